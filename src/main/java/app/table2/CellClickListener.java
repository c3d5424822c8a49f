package app.table2;

import android.view.View;
import android.widget.ImageView;

import app.dock.BaseFragment;
import app.types.SortOrder;

/**
 * Click on a sortable header column: the column turns to ascending, or to descending when it was
 * ascending; its icon is shown, the others are cleared, and the table's screen is told.
 */
public final class CellClickListener implements View.OnClickListener {
	public final TableRowHolder holder;
	public final ImageView arrow;
	public final CellInfo column;
	public final int index;

	public CellClickListener(TableRowHolder holder, ImageView arrow, CellInfo column, int index) {
		this.holder = holder;
		this.arrow = arrow;
		this.column = column;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		TableAdapter adapter = holder.adapter;
		if (adapter != null && adapter.tableView != null && !adapter.tableView.sortEnabled) {
			return;
		}
		Object tag = arrow.getTag();
		SortOrder order = Integer.valueOf(1).equals(tag) ? SortOrder.Descending : SortOrder.Ascending;
		holder.updateSortIcons(column.key, order);
		if (adapter != null) {
			adapter.sortOrder = order;
			adapter.filterType = column.key;
			if (adapter.tableView != null) {
				BaseFragment fragment = adapter.tableView.fragment;
				if (fragment instanceof ContentListener) {
					((ContentListener) fragment).onSortChanged(column.key, order);
				}
			}
		}
	}
}
