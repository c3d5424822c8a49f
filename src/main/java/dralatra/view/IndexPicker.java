package dralatra.view;

import android.view.View;

/**
 * Shows the sections of the current page of the quote screen: the stock data (quote page), the
 * bid/offer bars, the trade log and the two charts. The buttons of the trade log and the charts
 * show which of them is open.
 */
public final class IndexPicker implements Runnable {
    public final DralaTraFragment fragment;
    public final boolean quotePage;
    public final boolean barsPage;
    public final boolean tLogPage;
    public final boolean mtcChartPage;
    public final boolean mthChartPage;

    public IndexPicker(DralaTraFragment fragment, boolean quotePage, boolean barsPage, boolean tLogPage,
                       boolean mtcChartPage, boolean mthChartPage) {
        this.fragment = fragment;
        this.quotePage = quotePage;
        this.barsPage = barsPage;
        this.tLogPage = tLogPage;
        this.mtcChartPage = mtcChartPage;
        this.mthChartPage = mthChartPage;
    }

    @Override
    public void run() {
        show(fragment.views.stockDataView, quotePage);
        show(fragment.views.stockDataViewRight, quotePage);
        show(fragment.views.bidOfferContainer, barsPage);
        show(fragment.views.tLogTable, tLogPage);
        show(fragment.views.mtcChart, mtcChartPage);
        show(fragment.views.mthChart, mthChartPage);
        select(fragment.views.tLogButton, tLogPage);
        select(fragment.views.mtcButton, mtcChartPage);
        select(fragment.views.mthButton, mthChartPage);
    }

    private static void show(Object view, boolean visible) {
        if (view instanceof View) {
            ((View) view).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void select(Object view, boolean selected) {
        if (view instanceof View) {
            ((View) view).setSelected(selected);
        }
    }
}
