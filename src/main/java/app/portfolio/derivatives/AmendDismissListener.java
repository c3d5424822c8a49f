/*
 * Click handler for the cancel button of the derivatives portfolio's order dialog. It opens a
 * cancel-order page for the order's LimitInfo.
 */
package app.portfolio.derivatives;

import android.view.View;

import model.LimitInfo;
import types.ChartPage;

/** The order dialog's cancel button of the derivatives portfolio: opens the order's cancel page. */
public final class AmendDismissListener implements View.OnClickListener {
    public final PortfolioDerivativesFragment fragment;
    public final LimitInfo params;
    public final int kind;

    public AmendDismissListener(PortfolioDerivativesFragment fragment, LimitInfo params, int kind) {
        this.fragment = fragment;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The stock-options cancel page opens when the fragment is in stock-options mode, and the
        // derivatives cancel page otherwise.
        fragment.openPage(fragment.isStockOptions() ? ChartPage.StockOptionsCancelOrder : ChartPage.DerivativesCancelOrder, params);
    }
}
