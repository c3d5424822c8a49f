package app.ui.popover;

/** Side of its anchor a popover opens on, and where its arrow points. */
public enum Alignment {
    None,
    Any,
    Up,
    Down,
    Left,
    Right,
    Center
}
