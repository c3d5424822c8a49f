/*
 * Moves the trade history screen's status select to a stored index when run. Nothing happens while
 * that select is not bound.
 */
package app.tasks;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.tradehistory.TradeHistoryFragment;

/** Selects the index in the order history's status select, on the UI thread. */
public final class SelectIndexTask implements Runnable {
    public final TradeHistoryFragment fragment;
    public final int index;
    public final int kind;

    public SelectIndexTask(TradeHistoryFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The view is held untyped, so it is cast here; a null view passes the cast and is caught
        // by the check below.
        UCTextSelectView select = (UCTextSelectView) fragment.views.statusSelect;
        if (select != null) {
            select.setSelected(index);
        }
    }
}
