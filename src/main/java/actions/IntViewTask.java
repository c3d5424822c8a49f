package actions;

import android.support.v4.media.e_2;
import android.view.View;

import app.login2.ForgotPasswordFragment;
import app.login2.LoginFragment2;

/**
 * UI task of the login screens: kind 14 shows the register token button only for a registered
 * device; any other kind empties the fields of the forgot password form.
 */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public IntViewTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 14) {
            LoginFragment2 fragment = (LoginFragment2) target;
            if (fragment.viewHolder.regTokenButton != null) {
                boolean registered = !e_2.n(fragment.state.device.deviceId);
                fragment.viewHolder.regTokenButton.setVisibility(registered ? View.VISIBLE : View.GONE);
            }
            return;
        }
        ForgotPasswordFragment fragment = (ForgotPasswordFragment) target;
        if (fragment.viewHolder.loginIdEdit != null) {
            fragment.viewHolder.loginIdEdit.setText("");
        }
        if (fragment.viewHolder.emailEdit != null) {
            fragment.viewHolder.emailEdit.setText("");
        }
        if (fragment.viewHolder.hkidEdit != null) {
            fragment.viewHolder.hkidEdit.setText("");
        }
        fragment.updateFieldErrors(false);
    }
}
