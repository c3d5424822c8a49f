package app.dock;

/**
 * The root views a docked screen reads under this name; RootHolder is the one kept per screen.
 */
public class DockHost extends FragmentLayout {
}
