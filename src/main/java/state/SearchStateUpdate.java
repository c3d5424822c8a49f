package state;

import android.view.View;

import app.symbolsearch.SymbolSearchFragment;

/**
 * UI task of the symbol search screen (kind 1): while the symbol lists are not available (no
 * connection) the progress mark shows; once they are, it is hidden.
 */
public final class SearchStateUpdate implements Runnable {
    public final SymbolSearchFragment fragment;
    public final boolean loading;
    public final int kind;

    public SearchStateUpdate(SymbolSearchFragment fragment, boolean loading, int kind) {
        this.fragment = fragment;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.headerViews.progressBar != null) {
            fragment.headerViews.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
