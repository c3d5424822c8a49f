package app.tasks;

import app.login2.LoginFragment;
import app.settings.SystemInfoFragment;

/**
 * UI task of the login and system information screens: kind 8 clears the password and shows the
 * change-password page (the session must change its password); any other kind brings the sync
 * order book button up to date.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            LoginFragment fragment = (LoginFragment) target;
            if (fragment.changePwdTask != null) {
                fragment.resetInputs();
                fragment.showFragment(fragment.changePwdTask);
            }
        } else {
            ((SystemInfoFragment) target).refreshSyncButton();
        }
    }
}
