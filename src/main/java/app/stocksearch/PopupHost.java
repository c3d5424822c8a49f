package app.stocksearch;

/**
 * A screen that opens the stock search popup. The popup asks it to search (requestHistory, for a
 * keyword and a result page) and to open the stock picked (onSymbolChanged), and closes through
 * closePopup.
 */
public interface PopupHost {
    default void onSymbolChanged(String code) {
    }

    default void requestHistory(String keyword, int page) {
    }

    /** The search popup was closed. */
    default void onSearchClosed(app.ui.popover.PopoverFragment popup) {
    }

    /** Closes the search popup. */
    void closePopup();
}
