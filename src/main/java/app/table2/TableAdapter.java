/*
 * Base list adapter for a grouped table whose flat positions interleave one header row per group
 * with that group's child rows. getView maps a position to a header or a child, lets subclasses
 * build the view, and links row holders back to the adapter so child rows fit their columns to the
 * latest header holder. Horizontal scrolling of any row is passed on to the header and to every
 * visible row. Sort, size and refresh state is kept here for subclasses and the row holders.
 */
package app.table2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import app.format.UiUtils;
import app.dock.BaseFragment;
import app.ui.update.UiUpdateTask;

import tasks.BalanceRefreshTask;

import app.config.AppConfig;
import app.session.OrderManager;
import app.core.PrefHelper;

import app.model.OrderField;
import app.types.SortOrder;

public abstract class TableAdapter extends BaseAdapter {
	public final Activity 					activity;
	public final ListView 					listView;
	public final PrefHelper 					sizes = PrefHelper.getInstance();
	public final OrderManager 				metrics = OrderManager.getInstance();
	public final AppConfig 					colors = AppConfig.getInstance();
	public TableBaseView 		tableView;
	public int 						cellWidth;
	public int							cellHeight;
	/**
	 * Stays -1 until the first horizontal scroll; after that it is the clamped scrollX last sent
	 * to the rows.
	 */
	public int							scrollPos = -1;
	public ColumnConfig 					sortInfo = null;
	public SortOrder 						sortOrder = SortOrder.None;
	public OrderField 						filterType = OrderField.None;
	public int 						lastScrollX = Integer.MIN_VALUE;
	public int 						lastScrollY = Integer.MIN_VALUE;
	public boolean 						scrolling = false;
	public boolean 						fixedHeader = false;
	/**
	 * May be null until a header view has been built; child rows fitted before then receive null.
	 */
	public TableRowHolder 			rowHolder;
	public CustSwipeRefreshLayout refreshLayout = null;

    public TableAdapter(Activity act, ListView listView) {
		this.activity = act;
        this.listView = listView;
    }

    @Override public int getViewTypeCount() {
        return 1;
    }

    @Override public int getItemViewType(int position) {
		return 0;
	}

    @Override public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each group takes size+1 positions. With group sizes 2 and 3, position 0 is header 0,
     * positions 1 and 2 are children 0 and 1 of group 0, position 3 is header 1, and position 4 is
     * child 0 of group 1 (1 is subtracted for the header). A position past the last group leaves
     * childView null, and null is returned. With no groups, the position is used directly as a
     * child index in group 0.
     */
    @Override public final View getView(int position, View convertView, ViewGroup parent) {
		int currentGroup = 0;
		int currentItem = position;

		View childView = null;
		if (getGroupCount() != 0) {
			boolean found = false;
    		for (int groupTmp = 0; groupTmp < this.getGroupCount(); ++groupTmp) {
				if (currentItem == 0) { //group header
					childView = createHeaderView(groupTmp, convertView, parent);
					break;
				}
				int groupSize = getGroupSize(groupTmp);
				if (currentItem < groupSize + 1) {
					currentGroup = groupTmp;
					currentItem -= 1;
					found = true;
					break;
				}
				currentItem -= groupSize + 1;
			} //for
			if (found) {
				childView = createChildView(parent, convertView, currentGroup, currentItem);
			}
		} else {
			childView = createChildView(parent, convertView, currentGroup, currentItem);
		}

		if (childView != null) {
			Object tagX = childView.getTag();
			if (tagX instanceof TableRowHolder) {
				((TableRowHolder)tagX).adapter = this;
				// A group's head: the rows below it stand under its columns.
				rowHolder = (TableRowHolder)tagX;
			} else if (tagX instanceof BaseRowHolder) {
				BaseRowHolder baseRowHolder = (BaseRowHolder)tagX;
				baseRowHolder.fixedHeader = fixedHeader;
				baseRowHolder.adapter = this;
				baseRowHolder.fitColumns(rowHolder);
			}
		}

		return childView;
	}

    public abstract int getGroupCount();

    public abstract int getGroupSize(int groupPos);

    public abstract View createHeaderView(int groupPos, View convertView, ViewGroup parent);

    public abstract View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos);

    public abstract void setData(Object data);

    public final void setColumnSize(int width, int height) {
		if (width > 0 && height > 0) {
			cellWidth = width;
			cellHeight = height;
		} else {
			// If either size is not positive, both values fall back to a 1280 by 50 default.
			cellWidth = 1280;
			cellHeight = 50;
		}

	}

    public final void setSortInfo(ColumnConfig info) {
		sortInfo = info;
		if (rowHolder != null) {
			// Marks the header's recorded scroll as unset after the sort info changes.
			rowHolder.lastScrollX = Integer.MIN_VALUE;
		}
	}

    public final void onScrollChanged(CustHorizontalScrollView horizontalScrollView) {
		if (horizontalScrollView != null) {
			scrollPos = horizontalScrollView.getScrollX();
			// A negative scrollX is clamped to 0 before it is pushed to the header and to each
			// visible row's holder.
			if (scrollPos < 0) {
				scrollPos = 0;
			}

			if (rowHolder != null) {
				rowHolder.setScrollPosition(scrollPos);
			}

			for (int i = 0; i < listView.getChildCount(); ++i) {
				View child = listView.getChildAt(i);
				if (child != null) {
					Object tag = child.getTag();
					if (tag != null) {
						if (tag instanceof TableRowHolder) {
							((TableRowHolder)tag).setScrollPosition(scrollPos);
						} else if (tag instanceof BaseRowHolder) {
							((BaseRowHolder)tag).setScrollPosition(scrollPos);
						}
					}
				}
			}

		}

	}

    /**
     * Walks the groups the same way as getView, but counts the header position as part of its
     * group. With sizes 2 and 3, positions 0 to 2 give 0, positions 3 to 6 give 1, and 7 or more
     * give -1.
     */
    public final int getGroupForPosition(int position) {
		int currentGroup = 0;
		int currentGroupSize = 0;

		for (int groupNo = 0; groupNo < getGroupCount(); ++groupNo) {
    		currentGroupSize = getGroupSize(groupNo);
    		if (position < currentGroupSize + 1) {
				return currentGroup;
			}

			position -= currentGroupSize + 1;
			currentGroup++;
		}

		return -1;
	}

    public final void dispatchCellClick(View view, int row, int column, OrderField field, int extra) {
		if (tableView != null) {
			BaseFragment fragment = tableView.fragment;
			if (fragment != null) {
				((ContentListener)fragment).onCellClick(view, column, field);
			}

		}

	}

    @Override public final void notifyDataSetChanged() {
		if (tableView != null) {
			android.support.v4.media.c_2 overlay = tableView.overlay;
			if ((View) overlay.e != null) {
				((RelativeLayout) overlay.d).removeAllViews();
				overlay.e = null;
			}

			if (tableView.headerRow != null) {
				// The header's recorded scroll is reset before the list rebinds.
				tableView.headerRow.lastScrollX = Integer.MIN_VALUE;
			}
		}

		super.notifyDataSetChanged();
		// After the notification, a UI update task is posted 50 ms later on the refresh layout,
		// but only when a refresh layout exists and there is at least one row.
		if (refreshLayout != null && this.getCount() > 0) {
			refreshLayout.postDelayed(new UiUpdateTask(24, this), 50);
		}
	}

    public final void refreshData() {
		// Runs a balance refresh task for this adapter on the activity's UI thread.
		UiUtils.runOnUiThread(new BalanceRefreshTask(25, this), activity);
	}



}
