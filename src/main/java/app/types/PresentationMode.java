package app.types;

/** How a screen is presented: full screen, over another screen, in a popover, in the drawer or in a table pane. */
public enum PresentationMode {
    None,
    Full,
    Overlay,
    Popover,
    Drawer,
    Table
}
