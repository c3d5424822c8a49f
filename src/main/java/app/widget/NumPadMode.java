package app.widget;

/**
 * What a number pad enters: ordinal 0 is a price, 1 a quantity.
 */
public enum NumPadMode {
    Price,
    Qty,
    PIN
}
