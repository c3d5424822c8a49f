package watchlist;

import android.view.View;

/** Shows the snapshot footer of the watchlist while its quotes load, and hides it after. */
public final class LoadingStateTask implements Runnable {
    public final WatchlistFragment fragment;
    public final boolean loading;
    public final int kind;

    public LoadingStateTask(WatchlistFragment fragment, boolean loading, int kind) {
        this.fragment = fragment;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View footer = fragment.footerView;
        if (footer != null) {
            footer.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
