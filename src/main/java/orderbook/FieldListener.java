package orderbook;

/**
 * A screen that shows an order book table: the order the user picks is handed to onOrderSelected;
 * items and flags the table's pickers set come in through the other calls.
 */
public interface FieldListener extends IndexType {
    void onItemSet(Object item, boolean flag);

    void onItemSelected(Object value);

    void onBoolValue(Boolean value);

    void onBoolChanged(Boolean value);

    void onFlag(boolean flag);
}
