/*
 * Sends a click in the derivatives portfolio's order dialog to one of four pages. kind picks amend
 * or cancel, the fragment's stock-options flag picks which product's page, and params is passed
 * through unchanged.
 */
package app.actions;

import android.view.View;

import app.portfolio.derivatives.PortfolioDerivativesFragment;
import model.LimitInfo;
import types.ChartPage;

/** The order dialog's button of the derivatives portfolio: kind 1 opens the amend page, others the cancel page. */
public final class AmendConfirmListener implements View.OnClickListener {
    public final PortfolioDerivativesFragment fragment;
    public final LimitInfo params;
    public final int kind;

    public AmendConfirmListener(PortfolioDerivativesFragment fragment, LimitInfo params, int kind) {
        this.fragment = fragment;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Read on each click, not at construction, so the page matches the fragment's mode at the
        // moment of the click.
        boolean stockOptions = fragment.isStockOptions();
        if (kind == 1) {
            fragment.openPage(stockOptions ? ChartPage.StockOptionsAmendOrder : ChartPage.DerivativesAmendOrder, params);
        } else {
            fragment.openPage(stockOptions ? ChartPage.StockOptionsCancelOrder : ChartPage.DerivativesCancelOrder, params);
        }
    }
}
