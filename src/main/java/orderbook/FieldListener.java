package orderbook;

import records.OrderRecord;

/**
 * A screen that shows an order book table: the order the user picks is handed to onSymbolSearch;
 * items and flags the table's pickers set come in through the other calls.
 */
public interface FieldListener extends IndexType {
    @Override
    default void onOrderSelected(OrderRecord order) {
        onSymbolSearch(order);
    }

    void onSymbolSearch(OrderRecord record);

    void onItemSet(Object item, boolean flag);

    void onItemSelected(Object value);

    void onBoolValue(Boolean value);

    void onBoolChanged(Boolean value);

    void onFlag(boolean flag);
}
