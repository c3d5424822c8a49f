package app.ui.update;

/**
 * Posted update of a screen's tab controls after the tab changed; it runs the UiUpdateTask of the
 * same kind (17: the equity portfolio's pager buttons and page indicator).
 */
public final class RefreshTabTask implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshTabTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        new UiUpdateTask(kind, target).run();
    }
}
