package app.orderdetail;

import app.session.OrderManager;
import records.OrderRecord;

/** Looks orders up in the app's order book. */
public final class OrderUtils {
    private OrderUtils() {
    }

    public static OrderRecord findOrder(String orderNo, boolean create, boolean futures, boolean stockOptions) {
        return OrderManager.getInstance().findOrder(orderNo, create, futures, stockOptions);
    }
}
