package app.events;

import app.event.BaseEvent;
import app.tradehistory.TradeHistoryFragment;
import model.LimitInfo;
import records.OrderRecord;
import types.ChartPage;

/**
 * The order history screen's request cycle: it asks for the history, hears the reply, and a
 * row the user picks opens that order's details.
 */
public interface LifecycleListener {
    void requestHistory();

    void onOrderStatusChanged(BaseEvent event);

    default void goToPage(int row) {
        TradeHistoryFragment screen = (TradeHistoryFragment) this;
        OrderRecord order = null;
        synchronized (screen.filteredOrders) {
            if (row >= 0 && row < screen.filteredOrders.size()) {
                order = (OrderRecord) screen.filteredOrders.get(row);
            }
        }
        if (order != null) {
            LimitInfo info = new LimitInfo();
            info.ticketRequest = order.ticketRequest;
            info.payload = order;
            screen.openPage(ChartPage.EquityOrderDetails, info);
        }
    }
}
