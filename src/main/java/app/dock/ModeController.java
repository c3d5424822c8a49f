package app.dock;

import android.view.View;

/**
 * The busy state of a screen root: while active, the root's loading view shows. reset ends it.
 */
public final class ModeController {
    public final RootHolder holder;
    public boolean active;

    public ModeController(RootHolder holder) {
        this.holder = holder;
    }

    public final void reset() {
        active = false;
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.GONE);
        }
    }
}
