/*
 * setActive records the flag, then shows or hides the first loading view it finds in the screen's
 * root.
 */
package app.dock;

import android.view.View;

import app.listeners.ViewIds;

/**
 * The loading view of a screen (iconLoading, viewLoading or progressBar in its layout), shown
 * while active.
 */
public final class LoadingIndicator {
    public final BaseFragment owner;
    public boolean active;

    public LoadingIndicator(BaseFragment owner) {
        this.owner = owner;
    }

    public final void setActive(boolean active) {
        // The flag is stored before the view check, so it is recorded even when the screen has no
        // view yet.
        this.active = active;
        View root = owner.getView();
        if (root == null) {
            return;
        }
        // Only one view is toggled: iconLoading wins over viewLoading, which wins over
        // progressBar.
        View view = root.findViewById(ViewIds.iconLoading);
        if (view == null) {
            view = root.findViewById(ViewIds.viewLoading);
        }
        if (view == null) {
            view = root.findViewById(ViewIds.progressBar);
        }
        if (view != null) {
            view.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }
}
