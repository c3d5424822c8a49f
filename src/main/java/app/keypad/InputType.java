package app.keypad;

/**
 * What the keypad edits: ordinal 0 is a price (a leading dot becomes "0."), 1 a quantity.
 */
public enum InputType {
    Price,
    Qty,
    PIN,
    MKT
}
