package app.dock;

import android.view.View;

/**
 * Holds the content view of a docked screen: the view its layout was inflated into.
 */
public class DockContainer {
    public View contentView;
}
