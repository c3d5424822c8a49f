package app.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.login.LoginFragment2;
import app.settings.DemoModeFragment;

/**
 * Follows a password field: kind 0 shows the password's clear button of LoginFragment2 while
 * there is text; kind 1 keeps the demo password typed in DemoModeFragment and updates its state.
 */
public final class PasswordWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public PasswordWatcher(Object target) {
        this(target, 0);
    }

    public PasswordWatcher(Object target, int kind) {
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
        if (kind == 1) {
            DemoModeFragment fragment = (DemoModeFragment) target;
            fragment.account.demoPassword = s.toString();
            fragment.updateDemoState();
            return;
        }
        View button = ((LoginFragment2) target).viewHolder.clearPasswordButton;
        if (button != null) {
            button.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
