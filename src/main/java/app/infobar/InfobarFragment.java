package app.infobar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dock.BaseFragment;
import app.dock.DateListener;

/**
 * The info bar inside the bottom bar: it shows the primary item, or the secondary one while no
 * primary item is set. Items are InfoBarView display types.
 */
public final class InfobarFragment extends BaseFragment {
    public DateListener listener;
    public InfoBarView infoBar;
    public int primaryItem = Integer.MIN_VALUE;
    public int secondaryItem = Integer.MIN_VALUE;

    @Override
    public View j1(LayoutInflater inflater, ViewGroup container) {
        infoBar = new InfoBarView(activity);
        refreshItems();
        return infoBar;
    }

    public final void refreshItems() {
        if (infoBar == null) {
            return;
        }
        int item = primaryItem >= 0 ? primaryItem : secondaryItem;
        if (item >= 0) {
            infoBar.setDisplayType(item);
            infoBar.applyLabels();
            infoBar.applyTextColors();
        }
    }
}
