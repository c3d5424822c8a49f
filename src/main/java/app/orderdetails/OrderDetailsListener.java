package app.orderdetails;

import records.OrderRecord;

/**
 * The screen that shows an order's details and queries them for it, under the names the order
 * history screen gives the two queries: the instructions of an order (onSymbolPicked) and its
 * executions by order number (onSymbolEntered). Each returns true when a request went out.
 */
public interface OrderDetailsListener extends TransferFragment {
    boolean onSymbolPicked(OrderDetailsFragment details, OrderRecord order);

    boolean onSymbolEntered(OrderDetailsFragment details, String orderNo);

    @Override
    default boolean queryOrderInstrs(OrderDetailsFragment details, OrderRecord order) {
        return onSymbolPicked(details, order);
    }

    @Override
    default boolean queryOrderExecs(OrderDetailsFragment details, String orderNo) {
        return onSymbolEntered(details, orderNo);
    }
}
