/*
 * Runnable that, when run, hands its stored portfolio to the group table adapter through
 * setPortfolio.
 */
package app.landalix;

import app.portfolio.Portfolio;
import ui.autoportfolio.GroupTableAdapter;

/** Hands the auto portfolio summary its portfolio and redraws it (kind 5). */
public final class PortfolioUpdateTask implements Runnable {
    public final GroupTableAdapter adapter;
    public final Portfolio portfolio;
    public final int kind;

    /**
     * Arguments are stored as given, with no null check, so a null adapter fails only when run is
     * called.
     */
    public PortfolioUpdateTask(GroupTableAdapter adapter, Portfolio portfolio, int kind) {
        this.adapter = adapter;
        this.portfolio = portfolio;
        this.kind = kind;
    }

    @Override
    public final void run() {
        adapter.setPortfolio(portfolio);
    }
}
