package app.tasks;

import app.infobar.TLogAdapter;

/** UI task of the trade log list: new trades arrived, so the list is redrawn. */
public final class ActionTask implements Runnable {
    public final int kind;
    public final TLogAdapter target;

    public ActionTask(int kind, TLogAdapter target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.refreshData();
    }
}
