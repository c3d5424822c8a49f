package app.index;

import app.dock.BaseFragment;

/**
 * The index page: it lists the indexes of the type picked in its selector (selectedIndex), and
 * its action buttons follow that type.
 */
public class LeftFragment extends BaseFragment {
    public final RowViews views = new RowViews(0);
    public IndexPicker selectedIndex;

    /** Picks the type of index listed; with reload the list is read again at once. */
    public void setIndexType(IndexPicker type, boolean reload) {
        selectedIndex = type;
        if (reload) {
            refreshData();
        }
    }

    /** Reads the list of the picked type again. */
    public void refreshData() {
        reload();
    }
}
