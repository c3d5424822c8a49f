/*
 * Sets the order ticket's bid/offer bar and trade log to GONE when futures is true and back to
 * VISIBLE when it is false. It skips either view that the layout lacks.
 */
package app.modes;

import android.view.View;

import app.ticket.OrderTicketFragment;
import app.ticket.StockGroup;

/** Futures quotes have no bid/offer ratio and no trade log on the ticket: those views hide. */
public final class FuturesModeTask implements Runnable {
    public final OrderTicketFragment fragment;
    public final boolean futures;
    public final int kind;

    public FuturesModeTask(OrderTicketFragment fragment, boolean futures, int kind) {
        this.fragment = fragment;
        this.futures = futures;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StockGroup group = fragment.views;
        // Because both directions are handled, running the task again with false restores the
        // views hidden for futures.
        int visibility = futures ? View.GONE : View.VISIBLE;
        if (group.bidOfferBar != null) {
            group.bidOfferBar.setVisibility(visibility);
        }
        if (group.tradeLogView != null) {
            group.tradeLogView.setVisibility(visibility);
        }
    }
}
