/*
 * Wraps one view for show/hide and redraw calls; hiding uses GONE, so the view gives up its layout
 * space, and a null view ignores both calls.
 */
package app.ui.update;

import android.view.View;

/**
 * A view a posted update shows again and redraws.
 */
public final class LeftFragment {
    public View view;

    public LeftFragment(View view) {
        this.view = view;
    }

    public void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void invalidateSelf() {
        if (view != null) {
            view.invalidate();
        }
    }
}
