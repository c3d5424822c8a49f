package table;

import android.widget.FrameLayout;

import app.ui.fragment.ContractSelectionListener;

/**
 * A table view's listener for list screens: a pull to refresh arrives as onRefreshRequest, and a
 * header frame laid out as onHeaderCreated.
 */
public interface TableViewListener extends ContractSelectionListener {
    void onTableReady();

    void onRefreshRequest();

    void onTableReset();

    void onHeaderCreated(FrameLayout frame, int index);

    @Override
    default void onRefreshRequested() {
        onRefreshRequest();
    }

    @Override
    default void onTableCellLayout(FrameLayout frame, int index) {
        onHeaderCreated(frame, index);
    }
}
