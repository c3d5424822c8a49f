package app.search;

import app.action.OrderTask;

/**
 * A trading-server entry to query: the task sent for it, whose reply comes back as its event.
 */
public final class StockEntry {
    public final OrderTask task;

    public StockEntry(OrderTask task) {
        this.task = task;
    }
}
