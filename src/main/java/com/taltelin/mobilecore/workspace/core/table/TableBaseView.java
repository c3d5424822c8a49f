/*
 * Builds a table in code: a vertical layout holds a hidden header section, the column header row,
 * a pull-to-refresh layout filling the remaining height and a hidden footer section. Inside the
 * refresh layout, a frame stacks the list, an overlay for a pinned group header and a hidden empty
 * layout. setAdapter links the adapter and the header row both ways and posts relayout, which
 * sizes columns from the measured width and list height and rebinds rows. List clicks become a
 * group and row for the listener, and scrolling keeps the first visible group's header pinned in
 * the overlay.
 */
package com.taltelin.mobilecore.workspace.core.table;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.c_2;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StyleableIds;
import app.listeners.ViewUpdateTask;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.table2.ContentListener;
import app.table2.TableAdapter;
import app.table2.TableRowHolder;
import app.types.SortOrder;

/**
 * Table of the workspace screens: a column header row over a list of rows in a pull-to-refresh
 * layout, with optional header and footer sections, a pinned group header and an empty layout.
 * The adapter binds the rows; the table lays the columns out for its size, keeps the sort field
 * and order shown in the header, and tells its listener of row clicks and sort changes. A pull
 * asks the adapter to refresh its data.
 */
public class TableBaseView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Header row heights for normal and compact mode. setAdapter and relayout pick one according
     * to compact.
     */
    public static final int ROW_HEIGHT = 35;
    public static final int COMPACT_ROW_HEIGHT = 30;

    /**
     * Set only when the constructing context is an Activity. setAdapter needs it to create the
     * header row.
     */
    public Activity activity;
    public BaseFragment fragment;
    public ContentListener listener;
    /**
     * Used for clicks and for the fragment only while listener is null.
     */
    public ContentListener contentListener;
    /**
     * Bound to the main looper. uiHandler is the same object.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler uiHandler = handler;

    /**
     * Holds the views built in buildViews. The six fields after it are other names for this one
     * object.
     */
    public final TableViews views = new TableViews();
    public final TableViews listHolder = views;
    public final TableViews holder = views;
    public final TableViews content = views;
    public final TableViews contentHolder = views;
    public final TableViews listContainer = views;
    public final TableViews tableHolder = views;
    /** a list, b refresh layout, c empty layout, d overlay layout, e pinned header, f footer, g header. */
    public final c_2 layoutHolder = new c_2();
    /**
     * Other names for layoutHolder.
     */
    public final c_2 viewHolder = layoutHolder;
    public final c_2 overlay = layoutHolder;

    public TableRowHolder headerRow;
    public TableAdapter adapter;

    /**
     * Shown by the header's sort icons whenever relayout runs. resetState(true) puts both back to
     * None.
     */
    public OrderField sortField = OrderField.None;
    public SortOrder sortOrder = SortOrder.None;

    /**
     * Number of rows meant to fill the list's height. While it is 0, relayout does not call
     * setColumnSize.
     */
    public int totalRow = 0;
    /**
     * Group whose header is in the overlay, or -1 when no header is pinned.
     */
    public int pinnedGroup = -1;
    public boolean active = false;
    public boolean compact = false;
    public boolean fixedHeader = false;
    public boolean fixedLayout = false;
    public boolean showHeader = true;
    public boolean headerEnabled = true;
    public boolean sortEnabled = true;
    public boolean scrollEnabled = true;
    public boolean selectable = true;
    public boolean rowClickable = true;
    /**
     * One-shot flag: the next refresh() clears it and returns to the top.
     */
    public boolean needsReset = false;

    public TableBaseView(Context context) {
        this(context, null);
    }

    public TableBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        buildViews(context);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.TableBaseView);
            // -1 stands for an unset attribute, in which case the list keeps its own divider
            // height.
            int dividerHeight = (int) ta.getDimension(StyleableIds.TableBaseView_dividerHeight, -1);
            ta.recycle();
            if (dividerHeight != -1) {
                views.listView.setDividerHeight(dividerHeight);
            }
        }
    }

    private void buildViews(Context context) {
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Header section, hidden until addSection moves it into the list so it scrolls with the
        // rows.
        RelativeLayout header = new RelativeLayout(context);
        header.setVisibility(View.GONE);
        contentLayout.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Holder for the column header row that setAdapter creates.
        RelativeLayout headerLayout = new RelativeLayout(context);
        contentLayout.addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final CustSwipeRefreshLayout refreshLayout = new CustSwipeRefreshLayout(context);
        // Pull-to-refresh starts off; applyState turns it on.
        refreshLayout.setEnabled(false);
        // Height 0 with weight 1 makes the refresh layout take whatever height the header rows and
        // footer leave.
        contentLayout.addView(refreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        FrameLayout listFrame = new FrameLayout(context);
        refreshLayout.addView(listFrame, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final CustListView listView = new CustListView(context);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While scrolling is disabled, each move event is consumed so the list cannot
                // scroll. Down and up still reach it, so rows stay clickable.
                return !scrollEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
        });
        listFrame.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout overlayLayout = new RelativeLayout(context);
        // Added after the list inside the frame, so the pinned group header is drawn over the top
        // rows.
        listFrame.addView(overlayLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout emptyLayout = new RelativeLayout(context);
        emptyLayout.setVisibility(View.GONE);
        // Added last, so when shown it covers the list and the overlay.
        listFrame.addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout footer = new RelativeLayout(context);
        footer.setVisibility(View.GONE);
        contentLayout.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshLayout.setOnRefreshListener(this);
        // A pull starts a refresh only when the list cannot scroll further up, that is, when its
        // first row is showing.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return listView.canScrollVertically(-1);
            }
        });

        views.contentLayout = contentLayout;
        views.header = header;
        views.headerLayout = headerLayout;
        views.refreshLayout = refreshLayout;
        views.listView = listView;
        views.list = listView;
        views.a = listView;
        views.overlayLayout = overlayLayout;
        views.emptyLayout = emptyLayout;
        views.footer = footer;

        // The same views again, under the letters listed at layoutHolder. e stays empty until
        // onScroll pins a group header.
        layoutHolder.a = listView;
        layoutHolder.b = refreshLayout;
        layoutHolder.c = emptyLayout;
        layoutHolder.d = overlayLayout;
        layoutHolder.f = footer;
        layoutHolder.g = header;
    }

    private ContentListener target() {
        // listener wins when both are set.
        return listener != null ? listener : contentListener;
    }

    private void bindFragment() {
        ContentListener target = target();
        // fragment only changes when the target is a BaseFragment. Otherwise it keeps its previous
        // value.
        if (target instanceof BaseFragment) {
            fragment = (BaseFragment) target;
        }
    }

    // ---- adapter ----

    public void setAdapter(TableAdapter adapter) {
        bindFragment();
        // The old adapter is unlinked only if it still points at this table, so an adapter already
        // handed to another table keeps that link.
        if (this.adapter != null && this.adapter != adapter && this.adapter.tableView == this) {
            this.adapter.tableView = null;
        }
        this.adapter = adapter;
        // A pinned header built by the old adapter must not stay over the new rows.
        clearOverlay();
        if (adapter != null) {
            adapter.tableView = this;
            adapter.refreshLayout = views.refreshLayout;
            adapter.fixedHeader = fixedHeader;
            // The header row is made once, and only when the context was an Activity. Without one,
            // the table has no column header and applyHeaderVisibility keeps the header area
            // hidden.
            if (headerRow == null && activity != null) {
                headerRow = new TableRowHolder(activity, views.headerLayout);
                views.headerLayout.addView(headerRow.getRootView());
            }
            if (headerRow != null) {
                headerRow.rowHeight = compact ? COMPACT_ROW_HEIGHT : ROW_HEIGHT;
                headerRow.adapter = adapter;
                adapter.rowHolder = headerRow;
            }
        }
        // A null adapter is passed on too, which empties the list.
        views.listView.setAdapter(adapter);
        applyHeaderVisibility();
        if (adapter != null) {
            // relayout is posted so it runs after the next layout pass, when measured sizes are
            // known.
            post(new Runnable() {
                @Override
                public void run() {
                    relayout();
                }
            });
        }
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    public int getFooterViewsCount() {
        return views.listView.getFooterViewsCount();
    }

    public void addFooter(View footer) {
        if (footer != null) {
            // Footers added here cannot be selected or clicked as rows.
            views.listView.addFooterView(footer, null, false);
        }
    }

    /**
     * Moves one of the table's sections into the list, so it scrolls with the rows: the header
     * section goes above the rows, any other below them.
     */
    public void addSection(ViewGroup section) {
        if (section == null) {
            return;
        }
        // A view can have only one parent, so the section leaves its current one first.
        ViewParent parent = section.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(section);
        }
        section.setVisibility(View.VISIBLE);
        // Children of a list need AbsListView.LayoutParams, so the section's old layout params are
        // replaced.
        section.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (section == views.header) {
            views.listView.addHeaderView(section, null, false);
        } else {
            views.listView.addFooterView(section, null, false);
        }
    }

    // ---- layout ----

    /** Lays the header columns out for the table's size and rebinds the rows. */
    public void relayout() {
        bindFragment();
        TableAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = views.listView.getMeasuredHeight();
        // Row height is the list height divided by totalRow. For example, a list 700 px tall with
        // totalRow 20 gives 35. This is skipped before measuring, while the height is 0.
        if (totalRow > 0 && height > 0) {
            adapter.setColumnSize(width, height / totalRow);
        }
        TableRowHolder row = headerRow;
        if (row != null) {
            row.rowHeight = compact ? COMPACT_ROW_HEIGHT : ROW_HEIGHT;
            // A negative scroll position in the adapter binds from 0.
            row.bindRows(Math.max(0, adapter.scrollPos), adapter.sortInfo);
            row.layoutColumns(width, height);
            row.updateSortIcons(sortField, sortOrder);
            row.applyTheme();
            // Only a positive position is restored, so a fresh table stays at its first column.
            if (adapter.scrollPos > 0) {
                row.setScrollPosition(adapter.scrollPos);
            }
        }
        applyHeaderVisibility();
        // Makes the list rebind its rows with the new column sizes.
        adapter.notifyDataSetChanged();
    }

    public void redraw() {
        relayout();
    }

    public void refreshLayout() {
        relayout();
    }

    public void refreshColumns() {
        relayout();
    }

    /** Lays the table out again; without positionScroll it starts from the first row and column. */
    public void updateLayout(int orientationHint, boolean positionScroll, boolean isLandscape) {
        relayout();
        // Without positionScroll, the table returns to the first row and the first column.
        if (!positionScroll) {
            resetScroll(false);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped for a fixed layout or when the size did not change. Landscape means wider than
        // tall. The update is posted to run after this layout pass and keeps the scroll position.
        if (!fixedLayout && (w != oldw || h != oldh)) {
            final boolean landscape = w > h;
            post(new Runnable() {
                @Override
                public void run() {
                    updateLayout(getResources().getConfiguration().orientation, true, landscape);
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindFragment();
    }

    /** A table of groups shows no head of its own: each group's first row is its head. */
    private void applyHeaderVisibility() {
        boolean show = showHeader && headerEnabled && headerRow != null && (adapter == null || adapter.getGroupCount() == 0);
        views.headerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- refresh and reset ----

    public void refresh() {
        bindFragment();
        // The reset is consumed here, so it happens once per request.
        if (needsReset) {
            needsReset = false;
            resetScroll(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refresh(boolean toTop) {
        refresh();
        if (toTop) {
            // After the rebind, scrolls smoothly back to the first row.
            resetScroll(true);
        }
    }

    public void refreshTable() {
        refresh();
    }

    /** Rebinds the rows; animate scrolls back to the first row smoothly, otherwise at once. */
    public void reload(boolean animate) {
        refresh();
        post(new ViewUpdateTask(this, animate, 4));
    }

    private void resetScroll(boolean animate) {
        // Drops the pinned header and zeroes the scroll position held by the adapter and the
        // header row before the posted list update runs.
        clearOverlay();
        if (adapter != null) {
            adapter.scrollPos = 0;
        }
        if (headerRow != null) {
            headerRow.setScrollPosition(0);
        }
        post(new ViewUpdateTask(this, animate, 4));
    }

    /** Back to the first row and the first column, without the pinned group header. */
    public void clear() {
        resetScroll(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void reset() {
        clear();
    }

    public void resetState(boolean resetSort) {
        // Sort field and order are cleared only when asked. Otherwise, only the scroll is reset.
        if (resetSort) {
            sortField = OrderField.None;
            sortOrder = SortOrder.None;
            if (headerRow != null) {
                headerRow.updateSortIcons(OrderField.None, SortOrder.None);
            }
        }
        clear();
    }

    public void setActive(boolean active) {
        this.active = active;
        // Only activation triggers a relayout, posted until after layout. Deactivating just
        // records the flag.
        if (active) {
            post(new Runnable() {
                @Override
                public void run() {
                    relayout();
                }
            });
        }
    }

    // ---- settings ----

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public void setCompact(boolean compact) {
        // Relayout runs only on an actual change, because it rebinds every row.
        if (this.compact != compact) {
            this.compact = compact;
            relayout();
        }
    }

    public void setCompactMode(boolean compact) {
        setCompact(compact);
    }

    public void setFixedHeader(boolean fixedHeader) {
        this.fixedHeader = fixedHeader;
        if (adapter != null) {
            adapter.fixedHeader = fixedHeader;
        }
        // Turning the fixed header off removes any pinned one. Turning it on waits for the next
        // onScroll to pin a header.
        if (!fixedHeader) {
            clearOverlay();
        }
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
        applyHeaderVisibility();
    }

    public void setHeaderVisible(boolean visible) {
        showHeader = visible;
        applyHeaderVisibility();
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        // scrollEnabled is read by the list's touch listener, which blocks move events while it is
        // off. The scrollbar is hidden to match.
        views.listView.setVerticalScrollBarEnabled(enabled);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Single choice lets onItemClick mark the clicked row as checked.
        views.listView.setChoiceMode(selectable ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public void setRowClickable(boolean clickable) {
        rowClickable = clickable;
    }

    /** Pull-to-refresh follows state. */
    public void applyState(boolean state) {
        views.refreshLayout.setEnabled(state);
        if (!state) {
            // Disabling also stops a spinner that is already running.
            views.refreshLayout.setRefreshing(false);
        }
    }

    /** Shows or hides the rows; the column header follows headerVisible. */
    public void updateTableDisplay(int visibility, boolean headerVisible, boolean toTop) {
        views.listView.setVisibility(visibility);
        showHeader = headerVisible;
        applyHeaderVisibility();
        if (toTop) {
            resetScroll(false);
        }
    }

    // ---- theme and language ----

    public void applyTheme(ThemeConfig theme) {
        views.listView.setDivider(new ColorDrawable(UiUtils.getColor(ColorIds.BDCOLOR_TABLE_H_SEPERATOR)));
        // A divider height of 0 or less after the new drawable is set becomes 1 px. A positive
        // height is kept.
        int dividerHeight = views.listView.getDividerHeight();
        views.listView.setDividerHeight(dividerHeight > 0 ? dividerHeight : 1);
        views.emptyLayout.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_PANEL));
        if (headerRow != null) {
            headerRow.applyTheme();
        }
        // The pinned header was drawn with the old colours, so it is dropped and the next onScroll
        // builds it again.
        clearOverlay();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void applyLabels(ButtonLabelData labels) {
        if (headerRow != null) {
            headerRow.refreshTexts();
        }
        // The pinned header still has the old texts, so it is dropped and rebuilt on the next
        // scroll.
        clearOverlay();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // ---- list callbacks ----

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // The adapter's refreshData takes over the pull. With no adapter, the spinner is
            // stopped here so it does not stay on.
            adapter.refreshData();
        } else {
            views.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!rowClickable) {
            return;
        }
        // The list's position counts its header views, such as the header section, so they are
        // subtracted first.
        int flat = position - views.listView.getHeaderViewsCount();
        TableAdapter adapter = this.adapter;
        // Clicks outside the adapter's rows, such as on footers or sections, are ignored.
        if (adapter == null || flat < 0 || flat >= adapter.getCount()) {
            return;
        }
        if (selectable) {
            views.listView.setItemChecked(position, true);
        }
        int group = 0;
        int row = flat;
        // With groups, each group takes one header row plus its rows. For groups of 3 and 2 rows,
        // flat 5 is in group 1, start = 3 + 1 = 4, and row = 5 - 4 - 1 = 0. A group's own header
        // row gives row -1. Without groups, the group is 0 and the row is the flat position.
        if (adapter.getGroupCount() > 0) {
            group = adapter.getGroupForPosition(flat);
            int start = 0;
            for (int i = 0; i < group; i++) {
                start += adapter.getGroupSize(i) + 1;
            }
            row = flat - start - 1;
        }
        ContentListener target = target();
        if (target != null) {
            // Clicks go to listener if set, otherwise to contentListener.
            target.onItemClick(view, group, row);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** With a fixed header, the header of the first visible group stays pinned over the rows. */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TableAdapter adapter = this.adapter;
        if (!fixedHeader || adapter == null || adapter.getGroupCount() == 0) {
            return;
        }
        // Negative while header sections added to the list are still at the top. In that case,
        // nothing is pinned.
        int flat = firstVisibleItem - views.listView.getHeaderViewsCount();
        int group = flat < 0 ? -1 : adapter.getGroupForPosition(flat);
        if (group < 0) {
            clearOverlay();
            return;
        }
        // The header is rebuilt only when the first visible group changes or nothing is pinned, so
        // scrolling within one group keeps the same view.
        if (group != pinnedGroup || layoutHolder.e == null) {
            RelativeLayout overlayLayout = views.overlayLayout;
            // Built fresh each time, with no recycled view, because the overlay's children are
            // removed right after.
            View pinned = adapter.createHeaderView(group, null, overlayLayout);
            overlayLayout.removeAllViews();
            if (pinned != null) {
                overlayLayout.addView(pinned);
            }
            layoutHolder.e = pinned;
            views.overlayView = pinned;
            pinnedGroup = group;
        }
    }

    private void clearOverlay() {
        // Resetting pinnedGroup to -1 makes the next onScroll build a new header even if the same
        // group is first.
        if (layoutHolder.e != null) {
            views.overlayLayout.removeAllViews();
        }
        layoutHolder.e = null;
        views.overlayView = null;
        pinnedGroup = -1;
    }
}
