package app.stocksearch;

/**
 * A screen that opens the stock search popup. The popup asks it to search (searchStocks, for a
 * keyword and a result page) and to open the stock picked (openStock), and closes through
 * closePopup. Each default hands the call on to the next name the screens use for it, until one is
 * overridden.
 */
public interface PopupHost {
    default void openStock(String code) {
        onStockCodeSelected(code);
    }

    default void onStockCodeSelected(String code) {
        onSymbolChanged(code);
    }

    default void onSymbolChanged(String code) {
        onStockPadSymbol(code);
    }

    default void onStockPadSymbol(String code) {
        onStockSelected(code);
    }

    default void onStockSelected(String code) {
    }

    default void searchStocks(String keyword, int page) {
        onRequestPage(keyword, page);
    }

    default void onRequestPage(String keyword, int page) {
        requestHistory(keyword, page);
    }

    default void requestHistory(String keyword, int page) {
        loadTLogPage(keyword, page);
    }

    default void loadTLogPage(String keyword, int page) {
        onSymbolAdded(keyword, page);
    }

    default void onSymbolAdded(String keyword, int page) {
    }

    /** The search popup was closed. */
    default void onSearchClosed(app.ui.popover.PopoverFragment popup) {
    }

    /** Closes the search popup. */
    void closePopup();
}
