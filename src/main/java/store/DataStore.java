package store;

import java.util.Map;

import app.model.OrderField;
import app.session.OrderManager;
import records.OrderRecord;

/**
 * Session data kept for the derivatives login. reset drops the futures and stock-option orders
 * when that session signs out, and tells the order screens.
 */
public final class DataStore {
    public DataStore() {
    }

    public static void reset() {
        OrderManager manager = OrderManager.getInstance();
        clear(manager, manager.futuresOrders);
        clear(manager, manager.stockOptionOrders);
        manager.notifyChanged(OrderField.Orders);
    }

    private static void clear(OrderManager manager, Map<String, OrderRecord> book) {
        synchronized (book) {
            synchronized (manager.orders) {
                manager.orders.removeAll(book.values());
            }
            book.clear();
        }
    }
}
