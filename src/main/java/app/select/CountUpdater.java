/*
 * Marks entry index as selected in the trade history's side select.
 */
package app.select;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.tradehistory.TradeHistoryFragment;

/** Shows the chosen buy/sell side in the trade history's side select (kind 3). */
public final class CountUpdater implements Runnable {
    public final int index;
    public final int kind;
    public final TradeHistoryFragment fragment;

    public CountUpdater(int index, int kind, TradeHistoryFragment fragment) {
        this.index = index;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The view is cast to UCTextSelectView; when it is null the task does nothing.
        UCTextSelectView select = (UCTextSelectView) fragment.views.sideSelect;
        if (select != null) {
            select.setSelected(index);
        }
    }
}
