package orderbook;

import records.OrderRecord;

/** Told when the user picks an order in an order book; by default it shows the order's actions. */
public interface IndexType {
    default void onOrderSelected(OrderRecord order) {
        showOrderActions(order);
    }

    default void showOrderActions(OrderRecord order) {
    }
}
