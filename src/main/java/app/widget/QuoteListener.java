package app.widget;

import app.order.pad.OrderStockFragment;

import app.types.CurrencyKind;

/**
 * Screen that takes a stock code from the stock pad. The pad calls onSymbolSubmitted when a code
 * is entered with a currency kind and onDataCleared when its code is cleared, onSearchClicked
 * when its search button is pressed; onPadOpened and onPadClosed tell that the pad was shown or
 * closed.
 */
public interface QuoteListener extends OrderStockFragment {
    default void onSymbolSubmitted(String code, CurrencyKind kind) {
    }

    default void onDataCleared() {
    }

    default void onSearchClicked() {
    }

    default void onPadOpened() {
    }

    default void onPadClosed() {
    }
}
