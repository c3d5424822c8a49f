package app.common;

import app.login.LoginFragment;
import app.ui.tasks.FlagTask;

/** Shows the login screen's remember-me flag on its switch (kind 3), on the UI thread. */
public final class FragmentTask implements Runnable {
    public final LoginFragment fragment;
    public final boolean flag;
    public final int kind;

    public FragmentTask(LoginFragment fragment, boolean flag, int kind) {
        this.fragment = fragment;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new FlagTask(fragment, flag, kind).run();
    }
}
