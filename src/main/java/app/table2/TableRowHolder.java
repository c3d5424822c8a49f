/*
 * Builds and maintains a table's header row. The inflated layout is split into a locked container
 * for frozen columns and a horizontally scrolling container for the rest, with one box per column
 * holding a sort arrow followed by a title. bindRows creates the boxes for a ColumnConfig and
 * layoutColumns sizes them to the available width. applyTheme, refreshTexts and updateSortIcons
 * later restyle the same boxes by position, so they do nothing until bindRows has supplied a
 * ColumnConfig. The adapter keeps the header's horizontal scroll aligned with the rows through
 * setScrollPosition.
 */
package app.table2;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;

import java.util.ArrayList;

import app.callbacks.ScrollCallback;

import app.format.UiUtils;

import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.config.AppConfig;

import app.model.OrderField;
import app.types.SortOrder;

public final class TableRowHolder {
	public final RowViews views = new RowViews();
	public final Activity activity;
	public final AppConfig dimens;
	public final int minPadding = 1;
	public final int maxPadding = 4;
	public final int fontSize = DimenIds.fontsize_medium;
	public int rowHeight = 35;
	/**
	 * Integer.MIN_VALUE means no scroll has been recorded; bindRows stores the latest value and
	 * the adapter resets it.
	 */
	public int lastScrollX = Integer.MIN_VALUE;
	/**
	 * Holds each column's sort arrow ImageView in column order, rebuilt by bindRows.
	 */
	public final ArrayList childViews;
	public ColumnConfig sortInfo;
	public boolean hidden;
	/**
	 * Set by layoutColumns to the unscaled pixel width of the first visibleCount columns, while
	 * contentWidth holds the width of all columns.
	 */
	public int frozenWidth;
	public int contentWidth;
	public int prevContentWidth;
	public int maxWidth;
	public int maxHeight;
	public TableAdapter adapter;
	/**
	 * When false, layoutColumns gives every column, the row and its containers a height of 0.
	 */
	public Boolean showFrozen;

    public TableRowHolder(Activity act, ViewGroup root) {
		super();
		this.childViews = new ArrayList();
		this.hidden = false;
		this.frozenWidth = 0;
		this.contentWidth = 0;
		this.prevContentWidth = 0;
		this.maxWidth = 0;
		this.maxHeight = 0;
		this.showFrozen = true;
		this.dimens = AppConfig.getInstance();

		activity = act;
		// The row is inflated without attaching to root and tagged with this holder, which is how
		// TableAdapter.getView recognises it as the header.
		ViewGroup row = (ViewGroup)act.getLayoutInflater().inflate(LayoutIds.table_base_row, root, false);
		views.root = row;

		row.setTag(this);
		views.header = (RelativeLayout)row;
		views.lockedCols = (RelativeLayout)row.findViewById(ViewIds.view_LockCols);
		views.dynamicCols = (RelativeLayout)row.findViewById(ViewIds.view_DynamicCols);
		views.scrollView = (CustHorizontalScrollView)row.findViewById(ViewIds.scrollView_H);

		CustHorizontalScrollView scroll = (CustHorizontalScrollView) views.scrollView;
		// Scroll events of the header's scroll view go to a callback bound to this holder;
		// finalize removes that callback.
		scroll.scrollListener = new ScrollCallback(9, this);

		views.indicator = row.findViewById(ViewIds.view_Indicator);
		views.hLine = row.findViewById(ViewIds.view_HLineSep);
		views.vLine = row.findViewById(ViewIds.view_VLineSep);
	}

	@Override
	public final void finalize() throws Throwable {
		CustHorizontalScrollView row = (CustHorizontalScrollView) views.scrollView;
		if (row != null) {
			row.scrollListener = null;
		}
		super.finalize();
	}

    public final ViewGroup getRootView() {
		return (ViewGroup) views.root;
	}

	/**
	 * Both limits must be positive; otherwise both fall back to 1280 by 50.
	 */
	public final void setSizeLimits(int maxWidth, int maxHeight) {
		if (maxWidth > 0 && maxHeight > 0) {
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
		} else {
			this.maxWidth = 1280;
			this.maxHeight = 50;
		}
	}

    public final void setScrollPosition(int pos) {
		CustHorizontalScrollView scroll = (CustHorizontalScrollView) views.scrollView;
		// Both the scroll view's initial position and its current scrollX are set to the same
		// value.
		scroll.setInitScrollPos(pos);
		scroll.setScrollX(pos);
	}

    public final void setHidden(boolean hidden) {
		// Acts only on a change. The indicator becomes GONE when hidden, and layoutColumns then
		// leaves out the 10 dp it otherwise adds to the width.
		if (this.hidden != hidden) {
			this.hidden = hidden;
			if (views != null) {
				View indicator = views.indicator;
				if (indicator != null) {
					indicator.setVisibility(hidden ? 8 : 0);	// GONE : VISIBLE
				}
			}

		}

	}

    public final void applyTheme() {
		if (sortInfo != null) {
    		RowViews row = views;
    		row.header.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_TABLE_HEAD));
			row.vLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_V_SEPERATOR));
			row.hLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_H_SEPERATOR));
			// Column i sits at index i in the locked container when it is frozen, and otherwise at
			// i minus frozenCount in the scrolling one. With frozenCount 2, column 3 is box 1 of
			// the scrolling container. Child 1 of each box is the title.
			for (int i = 0; i < this.sortInfo.count; ++i) {
				int frozenCount = this.sortInfo.frozenCount;
				ViewGroup parentView = i < frozenCount
					? (ViewGroup)row.lockedCols
					: (ViewGroup)row.dynamicCols;
				int idx = i < frozenCount ? i : i - frozenCount;
				// each column box holds the sort arrow first, then the title
				View child = ((ViewGroup) parentView.getChildAt(idx)).getChildAt(1);
				if (child instanceof TextView) {
					TextView txtView = (TextView)child;
					// Sortable columns use the theme's head text color; the rest get a fixed
					// color.
					int txtColor = sortInfo.getCell(i).sortable
						? UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TABLE_HEAD)
						: Color.parseColor("#FFF5F5F5");
					txtView.setTextColor(txtColor);
				}
			}
		}
	}

    public final void refreshTexts() {
		if (sortInfo != null) {
			for (int i = 0; i < this.sortInfo.count; ++i) {
				CellInfo cellInfo = sortInfo.getCell(i);

				int frozenCount = this.sortInfo.frozenCount;
				RowViews row = views;
				ViewGroup parentView = i < frozenCount
					? (ViewGroup)row.lockedCols
					: (ViewGroup)row.dynamicCols;
				int idx = i < frozenCount ? i : i - frozenCount;
				View child = ((ViewGroup) parentView.getChildAt(idx)).getChildAt(1);
				if (child instanceof TextView) {
					TextView txtView = (TextView)child;
					// A positive string resource id takes precedence over the literal text.
					String title = cellInfo.textResId > 0
						? activity.getString(cellInfo.textResId)
						: cellInfo.text;
					txtView.setText(title);
				}
			}
		}
	}

	/**
	 * Maps the order's ordinal. 1 shows the ascending arrow with tag 1, and 2 shows the descending
	 * arrow with tag 2. 0 hides the arrow with tag 0 and resource 0, and any other ordinal hides
	 * it with tag -1.
	 */
	public static void setSortIcon(ImageView icon, SortOrder order) {
		int iconRes;
		int orderId;
		int visibility = 8;		// View.GONE
		switch (order.ordinal()) {
			case 1:
				visibility = 0;
				iconRes = DrawableRes.ic_sort_asc;
				orderId = 1;
				break;
			case 2:
				visibility = 0;
				iconRes = DrawableRes.ic_sort_des;
				orderId = 2;
				break;
			case 0:
				iconRes = 0;
				orderId = 0;
				break;
			default:
				iconRes = 0;
				orderId = -1;
				break;
		}

		icon.setTag(orderId);
		icon.setImageResource(iconRes);
		icon.setVisibility(visibility);
	}

	public final void updateSortIcons(final OrderField field, SortOrder order) {
		// find the column bound to the given field,
		// then show the sort icon on that column only
		int column = Integer.MIN_VALUE;
		// Nothing changes when there is no column config, the field is None, or no column has that
		// key; the first matching column is used.
		if (sortInfo != null && field != OrderField.None) {
			int i = 0;
			while (true) {
				if (i < this.sortInfo.count) {
					CellInfo cellInfo = sortInfo.getCell(i);
					if (cellInfo != null && cellInfo.key == field) {
						column = i;
						break;
					}
					i++;
				} else {
					break;
				}
			}

			if (column != Integer.MIN_VALUE && column > -1) {
				for (i = 0; i < this.sortInfo.count; ++i) {
					int frozenCount = this.sortInfo.frozenCount;
					RowViews row = views;
					ViewGroup container = i < frozenCount
						? (ViewGroup)row.lockedCols
						: (ViewGroup)row.dynamicCols;
					int idx = i < frozenCount ? i : i - frozenCount;
					View child = ((ViewGroup) container.getChildAt(idx)).getChildAt(0);

					if (child instanceof ImageView) {
						ImageView imgView = (ImageView)child;
						// The arrow of every other column, child 0 of its box, is reset to None,
						// so at most one column in this header shows a sort direction.
						SortOrder actualOrder = i == column ? order : SortOrder.None;
						setSortIcon(imgView, actualOrder);
					}
				}

			}
		}

	}

	public final void bindRows(int scrollX, ColumnConfig info) {
		lastScrollX = scrollX;
		// Rebuilding happens only for a different ColumnConfig instance, compared by reference;
		// binding the same one again keeps the existing boxes and only records the scroll.
		if (sortInfo != info) {
			sortInfo = info;
			// Re-applies the current limits, which turns unset zero limits into the 1280 by 50
			// default.
			setSizeLimits(maxWidth, maxHeight);
			childViews.clear();
			RowViews row = views;
			((RelativeLayout) row.lockedCols).removeAllViews();
			row.dynamicCols.removeAllViews();
			if (sortInfo != null) {
				// The separator after the locked columns is hidden when every column is frozen.
				row.vLine.setVisibility(sortInfo.count == sortInfo.frozenCount ? View.INVISIBLE : View.VISIBLE);
				View previous = null;
				for (int i = 0; i < sortInfo.count; i++) {
					CellInfo cellInfo = sortInfo.getCell(i);
					int minPadding = dimens.dpToPx(this.minPadding);
					dimens.dpToPx(this.maxPadding);
					dimens.dpToPx(cellInfo.width);
					int height = dimens.dpToPx(rowHeight);
					final int padding = UiUtils.dpToPx(2);

					TextView title = new TextView(activity);
					title.setId(cellInfo.textResId);
					// The title's tag is the column number counted from 1.
					title.setTag(i + 1);
					int gravity = cellInfo.gravity | Gravity.CENTER_VERTICAL;
					title.setGravity(gravity);
					title.setIncludeFontPadding(false);
					title.setPadding(minPadding, 0, minPadding, 0);
					title.setTextSize(0, activity.getResources().getDimension(fontSize));
					String titleTxt = cellInfo.textResId > 0 ? activity.getString(cellInfo.textResId) : cellInfo.text;
					title.setText(titleTxt);
					title.setMaxLines(1);
					title.setEllipsize(TextUtils.TruncateAt.END);
					title.setSingleLine(true);
					// This later padding of 2 dp replaces the minPadding set above.
					title.setPadding(padding, 0, padding, 0);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
					title.setLayoutParams(params);

					LinearLayout box = new LinearLayout(activity);
					// Box ids start at 1 so the next box can anchor to the right of this one; the
					// first box gets anchor 0.
					box.setId(i + 1);
					box.setOrientation(LinearLayout.HORIZONTAL);
					box.setGravity(gravity);

					ImageView arrow = new ImageView(activity);
					// The arrow is a square two thirds of the row height, hidden with tag 0 until
					// setSortIcon shows it.
					ViewGroup.LayoutParams arrowParams = new ViewGroup.LayoutParams((int)(height * 0.66), (int)(height * 0.66));
					arrow.setLayoutParams(arrowParams);
					arrow.setTag(0);
					arrow.setVisibility(View.GONE);

					if (cellInfo.sortable) {
						box.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_TABLE_HEAD));
						box.setClickable(true);
						// Only sortable columns get the head background and a click listener
						// carrying the arrow, cell and column index.
						box.setOnClickListener(new CellClickListener(this, arrow, cellInfo, i));
					}

					childViews.add(arrow);
					// The arrow is added first and the title second; the other methods find them
					// as child 0 and child 1.
					box.addView(arrow);
					box.addView(title);

					ViewGroup parent = i < sortInfo.frozenCount
						? (RelativeLayout) row.lockedCols
						: row.dynamicCols;

					int anchorId = previous != null ? previous.getId() : 0;
					// Boxes start at 0 by 0; layoutColumns sets their real size.
					RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(0, 0);
					rParams.addRule(RelativeLayout.RIGHT_OF, anchorId);
					box.setLayoutParams(rParams);

					parent.addView(box);
					previous = box;
				}

				((CustHorizontalScrollView)row.scrollView).setHorizontalFadingEdgeEnabled(false);
				row.header.setBackgroundResource(UiUtils.getDrawableId(ColorIds.DRAW_TABLE_HEAD));
				row.vLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_V_SEPERATOR));
				row.hLine.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_H_SEPERATOR));

				// Applies the same coloring as applyTheme right after the boxes are built.
				for (int index = 0; index < sortInfo.count; index++) {
					int frozenCount = sortInfo.frozenCount;
					RowViews rowsView = views;
					ViewGroup container1 = index < frozenCount ? (RelativeLayout) rowsView.lockedCols : rowsView.dynamicCols;
					int idx = index < frozenCount ? index : index - frozenCount;
					View child = ((ViewGroup) container1.getChildAt(idx)).getChildAt(1);

					if (child instanceof TextView) {
						int txtColor = sortInfo.getCell(index).sortable
							? UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TABLE_HEAD)
							: Color.parseColor("#FFF5F5F5");
						TextView txtView = (TextView)child;
						txtView.setTextColor(txtColor);
					}
				}
			}
		}
	}

	public final void layoutColumns(int maxWidth, int maxHeight) {
		if (this.sortInfo != null) {
    		setSizeLimits(maxWidth, maxHeight);
			// Holds the available width after defaulting, used below as the target width.
			prevContentWidth = this.maxWidth;
			int cellsInRow = 0;
			contentWidth = frozenWidth = 0;
			int currentRowCount = sortInfo.count;
			// This sum equals visibleCount, so frozenWidth here is the unscaled width of the
			// visible columns, not only the frozen ones.
			int frozenCellCount = sortInfo.frozenCount + (sortInfo.visibleCount - sortInfo.frozenCount);

			for (int i = 0; i < currentRowCount; i++) {
				int dps = sortInfo.getCell(i).width;
				int px = dimens.dpToPx(dps);
				contentWidth += px;
				if (i < frozenCellCount) {
					frozenWidth += px;
				}
			}

			int overflowRows = sortInfo.count - sortInfo.visibleCount;
			// When there are more columns than visibleCount, or all columns together are wider
			// than the target, the visible columns are fitted to the target width; otherwise all
			// columns are.
			int totalWidth =
				(overflowRows > 0 || this.contentWidth - prevContentWidth > 0) ?
					this.frozenWidth : this.contentWidth;

			boolean hasVScroll = hidden ? false : true;
			totalWidth += hasVScroll
				? UiUtils.dpToPx(10)
				: 0;

			int finalWidth = totalWidth;
			CustHorizontalScrollView scrollView = (CustHorizontalScrollView) views.scrollView;
			// Horizontal scrolling is enabled unless every column is visible.
			scrollView.canScroll = (sortInfo.count - sortInfo.visibleCount == 0) ? false : true;

			// Example at 1 px per dp: a target of 1000, three visible columns of 200, 300 and 300,
			// and a row that is not hidden give a base of 800 plus 10. The ratio is about 1.2346,
			// and the scaled widths are 246, 370 and 370 after truncation to int.
			float ratio = (float)prevContentWidth / (float)finalWidth;

            UiUtils.dpToPx(minPadding);

			int adjustedH = showFrozen ? rowHeight : 0;
			adjustedH = UiUtils.dpToPx(adjustedH);
			int dynamicWidth = 0;
			// This local shadows the field: it sums the scaled widths of the frozen columns only,
			// while the field keeps the unscaled sum from above.
			int frozenWidth = 0;

			for (int i = 0; i < sortInfo.count; ++ i) {
				int scaledWidth = (int) ((float) UiUtils.dpToPx(sortInfo.getCell(i).width) * ratio);

				cellsInRow += scaledWidth;
				if (i < sortInfo.frozenCount) {
					frozenWidth += scaledWidth;
				} else {
					dynamicWidth += scaledWidth;
				}

				View child = i < sortInfo.frozenCount
					? ((RelativeLayout) views.lockedCols).getChildAt(i)
					: views.dynamicCols.getChildAt(i - sortInfo.frozenCount);

				if (child != null) {
					RelativeLayout.LayoutParams params
						= (RelativeLayout.LayoutParams)child.getLayoutParams();
					params.width = scaledWidth;
					params.height = adjustedH;
					params.setMargins(0, 0, 0, 0);
					child.setLayoutParams(params);
				}
			}

			final ViewGroup.LayoutParams scrollViewParams = ((CustHorizontalScrollView) views.scrollView).getLayoutParams();
			if (scrollViewParams != null) {
    			// The scroll view is as wide as the scaled non-frozen columns.
    			scrollViewParams.width = cellsInRow - frozenWidth;
    			scrollViewParams.height = adjustedH;
                ((CustHorizontalScrollView) views.scrollView).setLayoutParams(scrollViewParams);
			}

			// The row, separator, indicator and both containers all take the same height, which is
			// 0 when showFrozen is false.
			final ViewGroup.LayoutParams rootParams = ((ViewGroup) views.root).getLayoutParams();
			if (rootParams != null) {
    			rootParams.height = adjustedH;
			}

			final ViewGroup.LayoutParams vLineParams = views.vLine.getLayoutParams();
			if (vLineParams != null) {
    			vLineParams.height = adjustedH;
			}

			final ViewGroup.LayoutParams indicatorParams = views.indicator.getLayoutParams();
			if (indicatorParams != null) {
    			indicatorParams.height = adjustedH;
			}

			final ViewGroup.LayoutParams lckColsParams = ((RelativeLayout) views.lockedCols).getLayoutParams();
			if (lckColsParams != null) {
    			lckColsParams.width = frozenWidth;
    			lckColsParams.height = adjustedH;
			}

			final ViewGroup.LayoutParams dynColsParams = views.dynamicCols.getLayoutParams();
			if (dynColsParams != null) {
    			dynColsParams.width = dynamicWidth;
    			dynColsParams.height = adjustedH;
			}
		}
	}

}
