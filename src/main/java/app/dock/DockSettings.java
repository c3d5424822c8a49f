package app.dock;

/**
 * Switches shared by the docked screens. showAddNotice: a symbol added to the My Quote group is
 * confirmed with a message.
 */
public final class DockSettings {
    public static boolean showAddNotice = true;
}
