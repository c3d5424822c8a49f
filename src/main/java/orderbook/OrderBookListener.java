package orderbook;

/**
 * A derivatives screen showing an order book: the order the user picks is offered for amending,
 * and the screen is asked to refresh when its account or list changes.
 */
public interface OrderBookListener extends IndexType {
    void onRefreshRequested();

    void onAccountUpdated();
}
