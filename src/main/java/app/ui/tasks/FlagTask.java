package app.ui.tasks;

import app.dock.BaseFragment;
import app.login.LoginFragment;

/**
 * Posted update of a screen by a flag. Kind 3 shows the flag on the screen: the login screen's
 * remember-me switch is activated by it, any other screen takes it as its delayed-quote state.
 */
public final class FlagTask implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public FlagTask(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 3) {
            return;
        }
        if (target instanceof LoginFragment) {
            LoginFragment fragment = (LoginFragment) target;
            if (fragment.switchButton != null) {
                fragment.switchButton.setActivated(flag);
            }
        } else if (target instanceof BaseFragment) {
            ((BaseFragment) target).setDelayedFlag(flag);
        }
    }
}
