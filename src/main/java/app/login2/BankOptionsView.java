package app.login2;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the current password typed into the password screen and clears its required marks. */
public final class BankOptionsView implements TextWatcher {
    public final ChangePasswordFragment fragment;

    public BankOptionsView(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.oldPassword = s.toString();
        fragment.updateSubmitState(false);
    }
}
