package app.viewctrl;

/**
 * Arrangement of the workspace cells. Callers pick icons and buttons by ordinal(), so the order is
 * fixed.
 */
public enum CellLayoutType {
    None,
    Overlay,
    Full,
    LeftRight,
    Three,
    CellAndTable,
    Four,
    Phone
}
