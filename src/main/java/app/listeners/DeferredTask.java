/*
 * Runnable that, when run, makes the stored context holder select the layout at the index fixed at
 * construction. The finished field is only ever set to false.
 */
package app.listeners;

public final class DeferredTask implements Runnable {
    public final int index;
    public final ContextHolder activity;
    public final boolean finished;

    public DeferredTask(ContextHolder contextHolder, int index) {
        this.activity = contextHolder;
        this.index = index;
        this.finished = false;
    }

    @Override
    public final void run() {
        ContextHolder contextHolder = this.activity;
        contextHolder.selectLayout(index);
    }
}
