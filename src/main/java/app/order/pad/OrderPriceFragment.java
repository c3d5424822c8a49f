package app.order.pad;

/**
 * A screen that takes a price from the price pad: the confirmed price, or a cancel.
 */
public interface OrderPriceFragment {
    default void onPriceConfirmed(double price) {
    }

    default void onPriceCancelled() {
    }
}
