/*
 * Copies the account's auto-login, remember-ID and remember-password flags onto the login options'
 * three switch images through setActivated; an image not yet bound is skipped.
 */
package app.common;

import app.session.Account;
import app.settings.LoginOptionsFragment;

/** UI task of the login options: the three switches show the account's current choices. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final LoginOptionsFragment target;

    public DelayedTask(int kind, LoginOptionsFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The account is read when the task runs, not when it is posted, so the switches show its
        // flags as they stand at that moment.
        Account account = target.account;
        if (target.views.imgAutoLogin != null) {
            target.views.imgAutoLogin.setActivated(account.autoLogin);
        }
        if (target.views.imgRememberLoginId != null) {
            target.views.imgRememberLoginId.setActivated(account.rememberLoginId);
        }
        if (target.views.imgRememberPassword != null) {
            target.views.imgRememberPassword.setActivated(account.rememberPassword);
        }
    }
}
