/*
 * A click on the search button builds a new LimitInfo that asks for the stock search tab in the
 * derivatives state. It passes that LimitInfo, with the StockSearch page, to the ticket's
 * onWatchEvent.
 */
package actions;

import android.view.View;

import app.types.ClientTab;
import app.ui.derivatives.DerivativesTicketFragment;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/** Search button of the derivatives ticket: opens the symbol search for futures. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final DerivativesTicketFragment fragment;

    public ClickAction(int kind, DerivativesTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A fresh LimitInfo is made on every click, so settings from an earlier search do not
        // carry over.
        LimitInfo limitInfo = new LimitInfo();
        limitInfo.clientTab = ClientTab.StockSearch;
        limitInfo.fragmentState = FragmentState.Derivatives;
        fragment.onWatchEvent(ChartPage.StockSearch, limitInfo);
    }
}
