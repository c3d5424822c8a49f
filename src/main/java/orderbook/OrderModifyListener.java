package orderbook;

import android.view.View;

import model.LimitInfo;
import types.ChartPage;

/**
 * The order dialog's button that opens the order's amend ticket page from the equity portfolio.
 */
public final class OrderModifyListener implements View.OnClickListener {
    public final PortfolioEquityFragment fragment;
    public final LimitInfo info;

    public OrderModifyListener(PortfolioEquityFragment fragment, LimitInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        fragment.openPage(ChartPage.EquityAmendOrder, info);
    }
}
