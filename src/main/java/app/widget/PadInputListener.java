package app.widget;

import app.order.pad.OrderPriceFragment;

/**
 * A screen whose pads type prices, quantities or a PIN: the number pad reports through
 * NumPadInputListener, the price pad through OrderPriceFragment, the quantity pad gives a
 * confirmed quantity or a cancel, and the lot pad a step of shares or lots.
 */
public interface PadInputListener extends NumPadInputListener, OrderPriceFragment {
    default void onQtyValue(long qty) {
    }

    default void onQtyCancelled() {
    }

    default void onQtyStep(int step) {
    }
}
