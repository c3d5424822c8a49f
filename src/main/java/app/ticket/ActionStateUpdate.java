package app.ticket;

/**
 * Shows the ticket busy or idle: the refresh spinner follows busy, and while blocking the symbol
 * input, side switch and refresh button take no input.
 */
public final class ActionStateUpdate implements Runnable {
    public final OrderTicketFragment fragment;
    public final boolean blocking;
    public final boolean busy;

    public ActionStateUpdate(OrderTicketFragment fragment, boolean blocking, boolean busy) {
        this.fragment = fragment;
        this.blocking = blocking;
        this.busy = busy;
    }

    @Override
    public final void run() {
        StockGroup group = fragment.views;
        if (group.swipeRefresh != null) {
            group.swipeRefresh.setRefreshing(busy);
        }
        if (group.symbolInput != null) {
            group.symbolInput.setEnabled(!blocking);
        }
        if (group.buySellButton != null) {
            group.buySellButton.setEnabled(!blocking);
        }
        if (group.refreshButton != null) {
            group.refreshButton.setEnabled(!blocking);
        }
    }
}
