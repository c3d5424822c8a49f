/*
 * Every edit of the watched field copies the field's whole text into the form's loginId. The
 * submit listener later checks loginId for emptiness before it sends a request.
 */
package actions;

import android.text.Editable;
import android.text.TextWatcher;

import app.login2.ForgotPasswordFragment;

/** Keeps the login ID typed in the forgot-password form (kind 1). */
public final class FieldWatcher implements TextWatcher {
    public final int kind;
    public final ForgotPasswordFragment target;

    public FieldWatcher(int kind, ForgotPasswordFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Only afterTextChanged acts. A cleared field leaves loginId as an empty string rather
        // than null.
        target.loginId = s.toString();
    }
}
