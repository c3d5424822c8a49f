/*
 * A TextWatcher that copies the field's whole text into the form's email field after every edit,
 * so the form holds the current text without reading the view.
 */
package app.login2;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the email typed in the forgot-password form (kind 0). */
public final class EmailWatcher implements TextWatcher {
    public final ForgotPasswordFragment target;
    public final int kind;

    public EmailWatcher(ForgotPasswordFragment target, int kind) {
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
        // Empty text stores an empty string, not null.
        target.email = s.toString();
    }
}
