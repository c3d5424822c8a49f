package app.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.login.LoginFragment;
import app.login.LoginFragment2;

/**
 * Follows a text field of a login form: kind 0 keeps the HKID of the forgot-password form, kind 1
 * shows the password's clear button of LoginFragment while there is text, kind 2 the login ID's
 * clear button of LoginFragment2.
 */
public final class LoginIdWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public LoginIdWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        int visibility = text.length() > 0 ? View.VISIBLE : View.INVISIBLE;
        switch (kind) {
            case 0:
                ((ForgotPasswordFragment) target).hkid = text;
                break;
            case 1: {
                View button = ((LoginFragment) target).clearPasswordButton;
                if (button != null) {
                    button.setVisibility(visibility);
                }
                break;
            }
            default: {
                View button = ((LoginFragment2) target).viewHolder.clearLoginIdButton;
                if (button != null) {
                    button.setVisibility(visibility);
                }
                break;
            }
        }
    }
}
