package ui.select;

/**
 * How many items a selection list allows.
 */
public enum SelectMode {
    None,
    Single,
    Double
}
