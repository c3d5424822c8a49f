/*
 * After every edit, copies the field's full text into the change-password fragment's
 * confirmPassword and then asks the fragment to update its submit state; the other two watcher
 * hooks do nothing.
 */
package app.login2;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the confirmed password typed into the password screen and clears its required marks. */
public final class PasswordTextWatcher implements TextWatcher {
    public final ChangePasswordFragment fragment;
    public final int kind;

    public PasswordTextWatcher(ChangePasswordFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole current text is copied each time, so confirmPassword tracks deletions as well
        // as insertions.
        fragment.confirmPassword = s.toString();
        // The copy happens first so that updateSubmitState runs after confirmPassword already
        // holds the new value.
        fragment.updateSubmitState(false);
    }
}
