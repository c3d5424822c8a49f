package apply;

import android.view.View;

import app.login2.LoginFragment2;

/**
 * UI task of the login screen (kind 2): shows the ID and password login (true), or leaves only
 * the biometric entry when biometric login is offered (false).
 */
public final class ApplyTask implements Runnable {
    public final LoginFragment2 target;
    public final boolean flag;
    public final int kind;

    public ApplyTask(LoginFragment2 target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int visibility = flag ? View.VISIBLE : View.GONE;
        if (target.viewHolder.userIdEdit != null) {
            target.viewHolder.userIdEdit.setVisibility(visibility);
        }
        if (target.viewHolder.passwordEdit != null) {
            target.viewHolder.passwordEdit.setVisibility(visibility);
        }
        if (target.viewHolder.loginButton != null) {
            target.viewHolder.loginButton.setVisibility(visibility);
        }
    }
}
