package app.tasks;

import app.settings.QuoteMeterFragment;

/** UI task of the quote meter screen: its limit message is written again in the new language. */
public final class UiTask implements Runnable {
    public final int kind;
    public final QuoteMeterFragment target;

    public UiTask(int kind, QuoteMeterFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.refreshExceedLimit();
    }
}
