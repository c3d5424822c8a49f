/*
 * Holds a host and four int values (left, top, right, bottom) as a Runnable whose run changes no
 * state and reads none of them.
 */
package app.listeners;

public final class ReleaseTask implements Runnable {
    public final ContextHolder host;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;


    public ReleaseTask(ContextHolder host, int left, int top, int right, int bottom) {
        this.host = host;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void run() {
        // Intentionally does nothing.
    }
}
