package dispatch;

import app.tlog.TLogFragment;

/** Posted when the trade log screen is activated: the log table is shown for the chosen day. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final TLogFragment target;

    public DelayedTask(int kind, TLogFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.refreshTable();
    }
}
