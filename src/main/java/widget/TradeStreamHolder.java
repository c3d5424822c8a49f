/*
 * Whatever view was tapped, a click asks the fragment to dispatch the stock search page to the
 * activity, with a LimitInfo that names the search tab and the equity state.
 */
package widget;

import android.view.View;

import app.derivatives.EquityCompFragment;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/** Search button of the equity pages (kind 1): opens the stock search on the equity side. */
public final class TradeStreamHolder implements View.OnClickListener {
    public final int kind;
    public final EquityCompFragment fragment;

    public TradeStreamHolder(int kind, EquityCompFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A new LimitInfo is built on each tap, so no request data carries over from one click to
        // the next.
        LimitInfo limitInfo = new LimitInfo();
        limitInfo.clientTab = ClientTab.StockSearch;
        limitInfo.fragmentState = FragmentState.Equity;
        fragment.dispatchToActivity(ChartPage.StockSearch, limitInfo);
    }
}
