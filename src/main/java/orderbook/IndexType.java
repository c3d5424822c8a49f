package orderbook;

import records.OrderRecord;

/** Told when the user picks an order in an order book. */
public interface IndexType {
    void onOrderSelected(OrderRecord order);
}
