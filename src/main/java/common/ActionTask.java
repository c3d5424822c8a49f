package common;

import app.portfolio.derivatives.RowHolder;

/** UI task of a trade book row: once redrawn, later value changes animate again. */
public final class ActionTask implements Runnable {
    public final int kind;
    public final RowHolder target;

    public ActionTask(int kind, RowHolder target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.animateEnabled = true;
    }
}
