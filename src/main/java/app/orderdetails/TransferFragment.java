package app.orderdetails;

import records.OrderRecord;

/**
 * The screen hosting the order details, which queries the details for it: the instructions of an
 * order and its executions. Each query returns true when a request went out.
 */
public interface TransferFragment {
    boolean queryOrderInstrs(OrderDetailsFragment details, OrderRecord order);

    boolean queryOrderExecs(OrderDetailsFragment details, String orderNo);
}
