package watchlist;

import android.view.View;

import app.dock.BaseFragment;

/**
 * Header state of the watchlist (kind 0): the profile selector is shown or hidden, and in a wide
 * layout the symbol input and search button that add stocks are enabled or disabled.
 */
public final class ButtonStateTask implements Runnable {
    public final WatchlistFragment fragment;
    public final boolean profileVisible;
    public final boolean addEnabled;
    public final int kind;

    public ButtonStateTask(WatchlistFragment fragment, boolean profileVisible, boolean addEnabled, int kind) {
        this.fragment = fragment;
        this.profileVisible = profileVisible;
        this.addEnabled = addEnabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OtherViews holder = fragment.views;
        if (holder.selectProfileContainer != null) {
            holder.selectProfileContainer.setVisibility(profileVisible ? View.VISIBLE : View.GONE);
        }
        if (!BaseFragment.wideLayout) {
            return;
        }
        if (holder.txtSymbol != null) {
            holder.txtSymbol.setEnabled(addEnabled);
        }
        if (holder.btnStockSearch != null) {
            holder.btnStockSearch.setEnabled(addEnabled);
        }
    }
}
