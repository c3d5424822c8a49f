/*
 * Builds a LimitInfo for a stock search and asks the derivatives portfolio screen to open that
 * page, choosing the stock options or futures state from the screen itself.
 */
package app.events;

import android.view.View;

import app.portfolio.derivatives.PortfolioDerivativesFragment;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/** Search button of the derivatives portfolio (kind 14): the stock search opens for its product. */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final PortfolioDerivativesFragment fragment;

    public SearchClickListener(int kind, PortfolioDerivativesFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LimitInfo info = new LimitInfo();
        info.clientTab = ClientTab.StockSearch;
        // The search follows the screen's own product: isStockOptions returning true gives
        // StockOpts, and false gives Futures.
        info.fragmentState = fragment.isStockOptions() ? FragmentState.StockOpts : FragmentState.Futures;
        fragment.openPage(ChartPage.StockSearch, info);
    }
}
