/*
 * On each click, builds a LimitInfo naming the stock search tab in equity state and asks the
 * ticket fragment to open the stock search page with it.
 */
package app.derivatives;

import android.view.View;

import app.order.ticket.TicketEquityFragment;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/** Search button of the equity ticket: the stock search opens for equities. */
public final class DerivativesClickListener implements View.OnClickListener {
    public final int kind;
    public final TicketEquityFragment fragment;

    public DerivativesClickListener(int kind, TicketEquityFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A fresh info object per click means no state carries over between taps.
        LimitInfo info = new LimitInfo();
        info.clientTab = ClientTab.StockSearch;
        info.fragmentState = FragmentState.Equity;
        fragment.openPage(ChartPage.StockSearch, info);
    }
}
