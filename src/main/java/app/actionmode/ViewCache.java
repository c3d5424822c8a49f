package app.actionmode;

import android.view.View;

/** Holds the inflated cell view of a table row controller. */
public final class ViewCache {
    public final int kind;
    public final int flags;
    public View view;

    public ViewCache(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }
}
