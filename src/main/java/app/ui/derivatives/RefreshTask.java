package app.ui.derivatives;

import ui.autoportfolio.AutoPortfolioFragment;

/**
 * Refresh request of the auto portfolio screen. value is the refresh interval; 0, sent while the
 * screen is not on screen, requests nothing.
 */
public final class RefreshTask implements Runnable {
    public final int value;
    public final int kind;
    public final AutoPortfolioFragment fragment;

    public RefreshTask(int value, int kind, AutoPortfolioFragment fragment) {
        this.value = value;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (value > 0) {
            fragment.loadPortfolio();
        }
    }
}
