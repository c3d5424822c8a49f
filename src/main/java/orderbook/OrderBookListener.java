package orderbook;

import records.OrderRecord;

/**
 * A derivatives screen showing an order book: the order the user picks is offered for amending,
 * and the screen is asked to refresh when its account or list changes.
 */
public interface OrderBookListener extends IndexType {
    @Override
    default void showOrderActions(OrderRecord order) {
        onAmendOrder(order);
    }

    void onAmendOrder(OrderRecord order);

    void onRefreshRequested();

    void onAccountUpdated();
}
