package app.types;

/**
 * Size of the cell a view is shown in. Callers choose layouts by ordinal(): 1 to 4 and 7 are wide
 * cells, 5 and 8 the compact ones.
 */
public enum AccountKind {
    None,
    Full,
    Half,
    Quarter,
    Table,
    Popover,
    Overlay,
    Drawer,
    Phone
}
