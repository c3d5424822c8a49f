/*
 * Run on the UI thread, it applies one visibility value to both the PIN row and the PIN text of
 * the amend ticket's views, so the two always show or hide together.
 */
package news;

import app.trade.amend2.AmendOrderFragment2;
import app.trade.amend2.AmendViewHolder;

/**
 * Shows or hides the PIN row of the amend ticket on the UI thread.
 */
public final class PinRowVisibilityTask implements Runnable {
    public final AmendOrderFragment2 fragment;
    /**
     * Passed straight to View.setVisibility, so it should be one of View's visibility constants.
     */
    public final int visibility;
    public final int kind;

    public PinRowVisibilityTask(AmendOrderFragment2 fragment, int visibility, int kind) {
        this.fragment = fragment;
        this.visibility = visibility;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AmendViewHolder views = fragment.views;
        // Each view is null-checked on its own, so a layout that has only one of them still
        // updates that one.
        if (views.pinRow != null) {
            views.pinRow.setVisibility(visibility);
        }
        if (views.txtPin != null) {
            views.txtPin.setVisibility(visibility);
        }
    }
}
