package app.dock;

import android.view.ViewGroup;

/**
 * The inflated root of a screen's layout, from which panels are moved into other controls.
 */
public class FragmentLayout extends DockContainer {
    public ViewGroup rootView;
}
