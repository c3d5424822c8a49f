/*
 * A TextWatcher on LoginFragment's login ID field. After each edit it shows clearLoginIdButton
 * while the field holds text and hides it once the field is empty.
 */
package app.login2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.login.LoginFragment;

/** Follows the login ID of LoginFragment (kind 1): its clear button shows while there is text. */
public final class InputWatcher implements TextWatcher {
    public final LoginFragment target;
    public final int kind;

    public InputWatcher(LoginFragment target, int kind) {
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
        View button = target.clearLoginIdButton;
        if (button != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
            // text comes and goes.
            button.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
