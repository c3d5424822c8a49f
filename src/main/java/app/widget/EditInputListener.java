package app.widget;

/**
 * Receives what the amend pads type: price text and steps, quantity text, and the pad's submit
 * and cancel keys.
 */
public interface EditInputListener {
    void onPriceText(String priceText);

    void onPriceStep(double step);

    void onQtyPadInput(String qtyText);

    void onQtyText(String qtyText);

    void onPadSubmit();

    void onPadCancel();
}
