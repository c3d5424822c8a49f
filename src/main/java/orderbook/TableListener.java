package orderbook;

/**
 * A screen that shows a holdings table: the holding the user picks is handed to onSymbolSelected,
 * and the table asks it to refresh or reset its list.
 */
public interface TableListener extends StockGroup {
    void onListRefresh();

    void onListReset();
}
