package app.types;

/**
 * Sort direction of a table column; ordinal 1 shows the ascending icon and 2 the descending one.
 */
public enum SortOrder {
    None,
    Ascending,
    Descending,
    Same
}
