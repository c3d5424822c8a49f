package app.action;

import app.format.UiUtils;
import app.listeners.StringRes;
import app.login2.LoginFragment;

/** Posted when the login screen shows its account page: the browser gets the account's title. */
public final class ActionTask implements Runnable {
    public final int kind;
    public final LoginFragment target;

    public ActionTask(int kind, LoginFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.loginTask != null) {
            target.loginTask.setTitle(UiUtils.getString(target.isStockOptions
                    ? StringRes.LBL_ACCOUNT_STOCKOPTS : StringRes.LBL_ACCOUNT_DERIVATIVES));
        }
    }
}
