package app.table2;

import android.view.View;

import app.model.OrderField;
import app.types.SortOrder;

/**
 * Screen told of the events of its table: a cell is clicked (onCellClick), the sort changes
 * (onSortChanged), or an item is clicked (onItemClick).
 */
public interface ContentListener {
    default void onCellClick(View view, int column, OrderField field) {
    }

    default void onSortChanged(OrderField field, SortOrder order) {
    }

    default void onItemClick(View view, int section, int row) {
    }

    /** The table's rows were given new data. */
    default void onDataChanged() {
    }

    /** The table was emptied and set up again. */
    default void onTableReset() {
    }
}
