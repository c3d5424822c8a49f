package app.table2;

import android.view.View;

import app.model.OrderField;
import app.types.SortOrder;

/**
 * Screen told of the events of its table: a cell is clicked, the sort changes, or an item is
 * clicked. The table calls onCellClick, onSortChanged and onItemClick; each default hands the call
 * on to the next name the screens use for it, until one is overridden.
 */
public interface ContentListener {
    default void onCellClick(View view, int column, OrderField field) {
        onCellClicked(view, column, field);
    }

    default void onCellClicked(View view, int column, OrderField field) {
        onColumnClick(view, column, field);
    }

    default void onColumnClick(View view, int column, OrderField field) {
        onColumnAction(view, column, field);
    }

    default void onColumnAction(View view, int column, OrderField field) {
        onHeaderClick(view, column, field);
    }

    default void onHeaderClick(View view, int column, OrderField field) {
        onRowAction(view, column, field);
    }

    default void onRowAction(View view, int column, OrderField field) {
        onItemSelected(view, column, field);
    }

    default void onItemSelected(View view, int column, OrderField field) {
        onItemLongClick(view, column, field);
    }

    default void onItemLongClick(View view, int column, OrderField field) {
    }

    default void onSortChanged(OrderField field, SortOrder order) {
        onDataSortChanged(field, order);
    }

    default void onDataSortChanged(OrderField field, SortOrder order) {
        onSort(field, order);
    }

    default void onSort(OrderField field, SortOrder order) {
        setSortMode(field, order);
    }

    default void setSortMode(OrderField field, SortOrder order) {
        onStateChanged(field, order);
    }

    default void onStateChanged(OrderField field, SortOrder order) {
        onFieldChanged(field, order);
    }

    default void onFieldChanged(OrderField field, SortOrder order) {
    }

    default void onItemClick(View view, int section, int row) {
        onItemSelected(view, section, row);
    }

    default void onItemSelected(View view, int section, int row) {
        onItemCommand(view, section, row);
    }

    default void onItemCommand(View view, int section, int row) {
        onCellClick(view, section, row);
    }

    default void onCellClick(View view, int section, int row) {
        onTableScroll(view, section, row);
    }

    default void onTableScroll(View view, int section, int row) {
        onScrollChanged(view, section, row);
    }

    default void onScrollChanged(View view, int section, int row) {
        onScrolled(view, section, row);
    }

    default void onScrolled(View view, int section, int row) {
    }

    /** The table's rows were given new data. */
    default void onDataChanged() {
    }

    /** The table was emptied and set up again. */
    default void onTableReset() {
    }
}
