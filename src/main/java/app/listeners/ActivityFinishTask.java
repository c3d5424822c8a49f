package app.listeners;

public final class ActivityFinishTask implements Runnable {
    public final int kind;
    public final ContextHolder activity;

    public ActivityFinishTask(ContextHolder contextHolder, int kind) {
        this.kind = kind;
        this.activity = contextHolder;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ContextHolder contextHolder = this.activity;
        switch (kind) {
            case 0:
                contextHolder.getClass();
                throw null;
            default:
                // For any kind other than 0, the holder is closed with true and false before the
                // remaining steps.
                contextHolder.close(true, false);
                contextHolder.getClass();
                throw null;
        }
    }
}
