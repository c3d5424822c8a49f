package app.order.pad;

/**
 * A screen that takes a stock code from the stock pad and is told each time the typed code grows.
 */
public interface OrderStockFragment {
    default void onCodeChanged() {
    }
}
