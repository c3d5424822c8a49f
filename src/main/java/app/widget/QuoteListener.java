package app.widget;

import app.order.pad.OrderStockFragment;

import app.types.CurrencyKind;

/**
 * Screen that takes a stock code from the stock pad. The pad calls onStockCodeEntered when a code
 * is entered with a currency kind and onStockCodeCleared when its code is cleared, onSearchClicked
 * when its search button is pressed; onPadOpened and
 * onPadClosed tell that the pad was shown or closed. Each default hands the call on to the next
 * name the screens use for it, until one is overridden.
 */
public interface QuoteListener extends OrderStockFragment {
    default void onStockCodeEntered(String code, CurrencyKind kind) {
        onCodeSelected(code, kind);
    }

    default void onCodeSelected(String code, CurrencyKind kind) {
        onSymbolSubmitted(code, kind);
    }

    default void onSymbolSubmitted(String code, CurrencyKind kind) {
        onSymbolInput(code, kind);
    }

    default void onSymbolInput(String code, CurrencyKind kind) {
        onSymbolSelected(code, kind);
    }

    default void onSymbolSelected(String code, CurrencyKind kind) {
        onSymbolSearch(code, kind);
    }

    default void onSymbolSearch(String code, CurrencyKind kind) {
    }

    default void onStockCodeCleared() {
        onPadCleared();
    }

    default void onPadCleared() {
        onSearchCleared();
    }

    default void onSearchCleared() {
        onDataCleared();
    }

    default void onDataCleared() {
    }

    default void onSearchClicked() {
        showStockSearch();
    }

    /** Opens the stock search popup. */
    default void showStockSearch() {
    }

    default void onPadOpened() {
        onInputStarted();
    }

    default void onInputStarted() {
    }

    default void onPadClosed() {
        onPadCancelled();
    }

    default void onPadCancelled() {
    }
}
