package app.ui.fragment;

import uicomponent.SelectionHolder;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import android.widget.FrameLayout;

import app.model.OrderField;

/**
 * Told of the events of a table view: a cell is selected, a row's sort field changes, the user pulls
 * to refresh, or the list wants more rows. The table calls onCellSelected, onSortChanged,
 * onRefreshRequested and onLoadMore; each default hands the call on to the next name the screens
 * use for it, until one is overridden. The frame, scroll and show/hide hooks do nothing by default.
 */
public interface ContractSelectionListener extends SelectionHolder {
    default void onCellSelected(TCTableBaseView view, int index, int row) {
        onItemClick(view, index, row);
    }

    default void onItemClick(TCTableBaseView view, int index, int row) {
        onRowClick(view, index, row);
    }

    default void onRowClick(TCTableBaseView view, int index, int row) {
        onRowClicked(view, index, row);
    }

    default void onRowClicked(TCTableBaseView view, int index, int row) {
        onRowSelected(view, index, row);
    }

    default void onRowSelected(TCTableBaseView view, int index, int row) {
        onTableItemClick(view, index, row);
    }

    default void onTableItemClick(TCTableBaseView view, int index, int row) {
        onTableCellClick(view, index, row);
    }

    default void onTableCellClick(TCTableBaseView view, int index, int row) {
        onTableCellSelected(view, index, row);
    }

    default void onTableCellSelected(TCTableBaseView view, int index, int row) {
        onTableRowSelected(view, index, row);
    }

    default void onTableRowSelected(TCTableBaseView view, int index, int row) {
        onCellClicked(view, index, row);
    }

    default void onCellClicked(TCTableBaseView view, int index, int row) {
        onTablePageRequested(view, index, row);
    }

    default void onTablePageRequested(TCTableBaseView view, int index, int row) {
    }

    default void onSortChanged(int row, OrderField field) {
        onColumnChanged(row, field);
    }

    default void onColumnChanged(int row, OrderField field) {
        onColumnClick(row, field);
    }

    default void onColumnClick(int row, OrderField field) {
        onColumnSelected(row, field);
    }

    default void onColumnSelected(int row, OrderField field) {
        onFieldChanged(row, field);
    }

    default void onFieldChanged(int row, OrderField field) {
        onFieldSelected(row, field);
    }

    default void onFieldSelected(int row, OrderField field) {
        onTableFieldClick(row, field);
    }

    default void onTableFieldClick(int row, OrderField field) {
        onDataAction(row, field);
    }

    default void onDataAction(int row, OrderField field) {
        onEvent(row, field);
    }

    default void onEvent(int row, OrderField field) {
    }

    default void onRefreshRequested() {
        onRefresh();
    }

    default void onRefresh() {
        onTableReload();
    }

    default void onTableReload() {
    }

    default void onLayoutChanged(FrameLayout frame, int index) {
        onContainerLayout(frame, index);
    }

    default void onContainerLayout(FrameLayout frame, int index) {
        onAttach(frame, index);
    }

    default void onAttach(FrameLayout frame, int index) {
        onFrameAttached(frame, index);
    }

    default void onFrameAttached(FrameLayout frame, int index) {
        onTableCellLayout(frame, index);
    }

    default void onTableCellLayout(FrameLayout frame, int index) {
    }

    default void onScrollChanged(int first, int count) {
        onScroll(first, count);
    }

    default void onScroll(int first, int count) {
        onScrolled(first, count);
    }

    default void onScrolled(int first, int count) {
        onRowSelected(first, count);
    }

    default void onRowSelected(int first, int count) {
        onTableScroll(first, count);
    }

    default void onTableScroll(int first, int count) {
    }

    /** The user starts and stops scrolling the table. */
    default void onTableScrollStart() {
    }

    default void onTableScrollStop() {
    }

    default void onSelectionCleared() {
    }

    default void onClear() {
    }

    default void onViewReset() {
    }

    default void onViewShown() {
    }

    default void onResume() {
    }

    default void onStart() {
    }

    default void onViewHidden() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onDataReset() {
    }

    default void onLoadMore() {
        loadMore();
    }

    default void loadMore() {
    }
}
