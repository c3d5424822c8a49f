package app.state;

import android.view.View;

import watchlist.OtherViews;
import watchlist.WatchlistFragment;

/**
 * Switches the watchlist header between its normal and its edit state: editing shows the edit
 * header (check all, delete, confirm, cancel) in place of the symbol input and the edit button.
 */
public final class ViewStateTask implements Runnable {
    public final WatchlistFragment fragment;
    public final boolean editing;
    public final int kind;

    public ViewStateTask(WatchlistFragment fragment, boolean editing, int kind) {
        this.fragment = fragment;
        this.editing = editing;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OtherViews holder = fragment.views;
        int normal = editing ? View.GONE : View.VISIBLE;
        int edit = editing ? View.VISIBLE : View.GONE;
        if (holder.normalHeader != null) {
            holder.normalHeader.setVisibility(normal);
        }
        if (holder.normalHeaderSep != null) {
            holder.normalHeaderSep.setVisibility(normal);
        }
        if (holder.editContainer != null) {
            holder.editContainer.setVisibility(normal);
        }
        if (holder.editHeader != null) {
            holder.editHeader.setVisibility(edit);
        }
        if (holder.editHeaderSep != null) {
            holder.editHeaderSep.setVisibility(edit);
        }
        if (holder.selectColTypeContainer != null) {
            holder.selectColTypeContainer.setEnabled(!editing);
        }
    }
}
