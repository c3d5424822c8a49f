package app.ui.deferred;

import app.landalix.TLogFragment;

/** Posted once the trade log screen has resumed: it is told it is shown. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final TLogFragment target;

    public DelayedTask(int kind, TLogFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.onFirstShow();
    }
}
