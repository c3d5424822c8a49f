package app.common;

import app.equity.hk.RowHolder;

/** UI task of an equity row: once redrawn, later value changes animate again. */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final RowHolder target;

    public IntViewTask(int kind, RowHolder target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.animateEnabled = true;
    }
}
