package watchlist;

import android.view.View;

/**
 * Updates the watchlist header on the UI thread after a group change. Fixed groups and the
 * index (5) and premium (6) profiles cannot be edited, so the edit button is hidden for them;
 * profiles 5 and 6 have fixed columns, so the column type selector is hidden too.
 */
public final class ColumnEntry implements Runnable {
    public final WatchlistFragment fragment;
    public final boolean kindFive;
    public final boolean kindSix;
    public final boolean fixedGroup;

    public ColumnEntry(WatchlistFragment fragment, boolean kindFive, boolean kindSix, boolean fixedGroup) {
        this.fragment = fragment;
        this.kindFive = kindFive;
        this.kindSix = kindSix;
        this.fixedGroup = fixedGroup;
    }

    @Override
    public final void run() {
        OtherViews views = fragment.views;
        boolean fixedColumns = kindFive || kindSix;
        int editVisibility = (fixedColumns || fixedGroup) ? View.GONE : View.VISIBLE;
        if (views.btnEdit != null) {
            views.btnEdit.setVisibility(editVisibility);
        }
        int selectorVisibility = fixedColumns ? View.GONE : View.VISIBLE;
        if (views.lblSelectColType != null) {
            views.lblSelectColType.setVisibility(selectorVisibility);
        }
        if (views.selectColTypeSep != null) {
            views.selectColTypeSep.setVisibility(selectorVisibility);
        }
    }
}
