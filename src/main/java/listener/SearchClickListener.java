/*
 * On click, asks the home screen fragment to open the stock search page, passing a LimitInfo that
 * names the stock search tab and the equity state.
 */
package listener;

import android.view.View;

import app.derivatives.MainCompFragment;
import app.types.ClientTab;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/** Click on the search bar of the home screen (kind 1): the equity stock search opens. */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final MainCompFragment fragment;

    public SearchClickListener(int kind, MainCompFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a new LimitInfo, so no arguments from an earlier navigation carry
        // over.
        LimitInfo info = new LimitInfo();
        info.clientTab = ClientTab.StockSearch;
        info.fragmentState = FragmentState.Equity;
        fragment.dispatchToActivity(ChartPage.StockSearch, info);
    }
}
