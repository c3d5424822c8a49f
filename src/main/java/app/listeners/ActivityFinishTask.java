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
                contextHolder.saveLayout();
                return;
            default:
                // For any kind other than 0, the loading views close, and the first layout shows
                // when the loaded one selected none.
                contextHolder.close(true, false);
                if (contextHolder.selectedIndex < 0) {
                    contextHolder.selectLayout(0);
                }
                return;
        }
    }
}
