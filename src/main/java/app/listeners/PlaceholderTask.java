/*
 * Runnable holding a context holder and a kind. run throws a NullPointerException for every kind;
 * when the holder is null, it is thrown first by getClass().
 */
package app.listeners;

public final class PlaceholderTask implements Runnable {
    public final int kind;
    public final ContextHolder activity;

    public PlaceholderTask(ContextHolder contextHolder, int kind) {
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
                contextHolder.getClass();
                throw null;
        }
    }
}
