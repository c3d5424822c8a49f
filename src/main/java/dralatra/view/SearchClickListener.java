package dralatra.view;

import android.view.View;

import types.ChartPage;

/**
 * Click listener of the quote screen: kind 0 (search button) opens the stock search, any other
 * kind (the futures tab) shows page 3.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final DralaTraFragment fragment;
    public final int kind;

    public SearchClickListener(DralaTraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.openPage(ChartPage.StockSearch, null);
            return;
        }
        fragment.pageMode = 3;
        fragment.updateViewMode();
    }
}
