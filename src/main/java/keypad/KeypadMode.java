package keypad;

/**
 * Keypad shown for an input: the system keyboard, the number pad or the stock code pad.
 */
public enum KeypadMode {
    None,
    Default,
    NumPad,
    StockHKSESZ
}
