package watchlist;

import android.view.View;

import quote.StockGroup;

/** The edit button of the watchlist: the list is edited on a copy, with nothing selected. */
public final class EditClickListener implements View.OnClickListener {
    public final WatchlistFragment fragment;
    public final int kind;

    public EditClickListener(WatchlistFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        StockGroup group = fragment.currentList;
        if (group == null) {
            return;
        }
        fragment.resetEditing();
        fragment.selectedCodes.clear();
        group.setEditMode(true);
        fragment.setViewMode(2);
    }
}
