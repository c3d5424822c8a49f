package app.pool;

import android.view.View;

/** Holds the inflated cell view of a table header controller. */
public final class ViewPool {
    public final int kind;
    public View view;

    public ViewPool(int kind) {
        this.kind = kind;
    }
}
