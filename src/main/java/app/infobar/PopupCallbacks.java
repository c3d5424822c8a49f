package app.infobar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import app.ui.popover.PopoverFragment;

/**
 * A quote page told about its popups (shown, replaced, dismissed), its pull to refresh and taps on
 * its order queue rows.
 */
public interface PopupCallbacks extends OrderQueueCallback, SwipeRefreshLayout.OnRefreshListener {
    void showPopup();

    void onPopupDismissed();

    void onPageChanged(PopoverFragment popupWindow);

    void onRefreshRequested();

    void onStopRefresh();

    void onOrderQueueClick(UCOrderQueueView sender, int dataRowIndex);

    @Override
    default void onRowClick(UCOrderQueueView view, int position) {
        onOrderQueueClick(view, position);
    }
}
