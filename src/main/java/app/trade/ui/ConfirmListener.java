package app.trade.ui;

import android.view.View;

import watchlist.WatchlistFragment;

/** Confirm button of the watchlist while editing: the edited list is kept and saved. */
public final class ConfirmListener implements View.OnClickListener {
    public final WatchlistFragment fragment;
    public final int kind;

    public ConfirmListener(WatchlistFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.saveEditing();
    }
}
