package dock;

import app.dock.BaseFragment;

/**
 * Holds the screen a posted task acts on.
 */
public final class FragmentRef {
    public final BaseFragment fragment;

    public FragmentRef(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
