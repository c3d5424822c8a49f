package app.dock;

import android.widget.FrameLayout;

/**
 * Base of the market pages that list contracts in a table: the page loads its data while it is
 * resumed and stops its requests when paused.
 */
public class PageFragment extends BaseFragment {

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        reload();
    }

    @Override
    public void onPauseView() {
        stopRequests();
        releaseData();
        super.onPauseView();
    }

    /** Stops the page's pending requests. */
    public void stopRequests() {
    }

    /** Drops the quotes the page subscribed. */
    public void releaseData() {
        clearRequests();
    }

    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        resizePopup();
    }

    /** Fits an open popup to the page's new size. */
    public void resizePopup() {
    }

    /** Called when the contract picker of the page opens. */
    public void onPickerOpened() {
    }

    public void onPickerClosed() {
    }

    /** Called when the page's table has drawn its rows again. */
    public void onTableReloaded() {
    }

    /** Called when the table scrolls to show rows first to last. */
    public void onTableScrolled(int first, int last) {
    }

    /** Called when the table lays out a cell's frame. */
    public void onCellLayout(FrameLayout frame, int index) {
    }
}
