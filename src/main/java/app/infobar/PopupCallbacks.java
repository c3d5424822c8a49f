package app.infobar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.popover.PopoverFragment;

/**
 * A quote page told about its popups (shown, replaced, dismissed), its pull to refresh and taps on
 * its order queue rows.
 */
public interface PopupCallbacks extends OrderQueueCallback, SwipeRefreshLayout.OnRefreshListener {
    void onSearchClicked();

    void onPopupDismissed();

    void onPageChanged(PopoverFragment popupWindow);

    void onRefreshRequested();

    void onStopRefresh();
}
