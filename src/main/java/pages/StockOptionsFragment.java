/*
 * Builds a plain frame with a generated id. Once the view exists, it places the watchlist page
 * from the delegate's factory into that frame through the child fragment manager. Later loads of a
 * chart page make the attached watchlist refresh.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.types.ClientTab;
import app.ui.fragment.ContentFragment;
import types.ChartPage;
import types.FragmentState;

/**
 * The stock options information page of the root activity: it shows the stock options watchlist
 * in its frame, and refreshes it each time one of its pages is asked for.
 */
public class StockOptionsFragment extends ContentFragment {
    /**
     * The id is generated per instance, so the child transaction targets this frame and no other
     * view.
     */
    public final int frameId = View.generateViewId();
    public BaseFragment watchlistPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(frameId);
        frame.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page is created once and reused when the view is recreated; without a delegate,
        // nothing is shown.
        if (watchlistPage == null && delegate != null) {
            watchlistPage = (BaseFragment) delegate.fragmentFactory.create(ClientTab.Watchlist, FragmentState.StockOpts, true);
        }
        if (watchlistPage != null) {
            // commitAllowingStateLoss lets the replacement go through even after state was saved,
            // though it is then not restored.
            getChildFragmentManager().beginTransaction().replace(frameId, watchlistPage).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        // Only chart page data triggers a refresh, and only while the watchlist is added.
        if (data instanceof ChartPage && watchlistPage != null && watchlistPage.isAdded()) {
            watchlistPage.refreshData();
        }
    }
}
