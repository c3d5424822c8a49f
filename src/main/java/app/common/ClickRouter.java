package app.common;

import android.view.View;

import java.util.ArrayList;

import watchlist.WatchlistFragment;

/**
 * Check-all button of the watchlist while editing: with every row checked it unchecks them all,
 * otherwise it checks every row shown.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final WatchlistFragment fragment;

    public ClickRouter(int kind, WatchlistFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.viewMode != 2) {
            return;
        }
        ArrayList selected = fragment.selectedCodes;
        boolean allSelected = selected.size() == fragment.visibleCodes.size();
        selected.clear();
        if (!allSelected) {
            selected.addAll(fragment.visibleCodes);
        }
        if (fragment.stockListAdapter != null) {
            fragment.stockListAdapter.setSelectedCodes(selected);
            fragment.stockListAdapter.refresh();
        }
        fragment.updateSelectedCount();
    }
}
