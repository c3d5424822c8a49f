package app.tasks;

import android.widget.Button;
import android.widget.EditText;

import app.login2.OtpFragment;

/** The link dropped or ended during the OTP step (kind 16): the code field is emptied and login offered again. */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final OtpFragment fragment;

    public UiRunnable(int kind, OtpFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditText edit = fragment.views.pwdEdit;
        if (edit != null) {
            edit.setText("");
        }
        Button login = fragment.views.loginBtn;
        if (login != null) {
            login.setEnabled(true);
        }
    }
}
