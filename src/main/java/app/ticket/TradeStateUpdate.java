package app.ticket;

import android.view.View;

/**
 * While an order is being confirmed (or in futures mode) the price panels and queues take no taps;
 * in the compact layout the back button shows then.
 */
public final class TradeStateUpdate implements Runnable {
    public final OrderTicketFragment fragment;
    public final boolean locked;
    public final boolean compact;

    public TradeStateUpdate(OrderTicketFragment fragment, boolean locked, boolean compact) {
        this.fragment = fragment;
        this.locked = locked;
        this.compact = compact;
    }

    @Override
    public final void run() {
        StockGroup group = fragment.views;
        View[] panels = {group.directBuyView, group.directSellView, group.bidBackground, group.offerBackground};
        for (View panel : panels) {
            if (panel != null) {
                panel.setClickable(!locked);
            }
        }
        if (group.bidQueueView != null) {
            group.bidQueueView.setRowEnabled(!locked);
        }
        if (group.askQueueView != null) {
            group.askQueueView.setRowEnabled(!locked);
        }
        if (group.backButton != null) {
            group.backButton.setVisibility(compact && locked ? View.VISIBLE : View.GONE);
        }
    }
}
