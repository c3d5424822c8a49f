package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A screen refreshed by a pull on its swipe layout, which also re-lays its views on a size change. */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    void refreshData();

    void onLayoutChanged();
}
