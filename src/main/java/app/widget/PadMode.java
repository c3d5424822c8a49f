package app.widget;

/**
 * What the stock pad's action button does with the typed code: Go (and Check) open it, Add adds it
 * to a list.
 */
public enum PadMode {
    Go,
    Add,
    Check
}
