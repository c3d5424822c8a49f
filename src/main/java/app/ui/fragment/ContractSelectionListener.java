package app.ui.fragment;

import uicomponent.SelectionHolder;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import android.widget.FrameLayout;

import app.model.OrderField;

/**
 * Told of the events of a table view: a row is tapped, a row's sort field changes, the user pulls
 * to refresh, or the list wants more rows. The frame, scroll and clear hooks do nothing by default.
 */
public interface ContractSelectionListener extends SelectionHolder {
    default void onRowClick(TCTableBaseView view, int index, int row) {
    }

    default void onSortChanged(int row, OrderField field) {
    }

    default void onRefresh() {
    }

    default void onLayoutChanged(FrameLayout frame, int index) {
    }

    default void onScrolled(int first, int count) {
    }

    default void onLoadMore() {
    }

    default void onClear() {
    }
}
