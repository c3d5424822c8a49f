package app.table2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;

import java.util.ArrayList;

import app.config.AppConfig;
import app.enums.ColorSettings;
import app.format.TextStyle;
import app.labels.ButtonLabelData;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.ThemeConfig;

/**
 * Base of the data rows of a table: it inflates the row (locked and scrolling columns), creates a
 * cell per column, keeps the row's horizontal scroll in step with the table, and hands header
 * presses to the table. Subclasses bind their data through the hooks below, each handing on to the
 * next name a row may use.
 */
public class BaseRowHolder {
    public final Activity activity;
    public final AppConfig config = AppConfig.getInstance();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RowViews views = new RowViews();
    public final RowViews baseViews = views;
    public final ArrayList columns = new ArrayList();
    public final ArrayList cellViews = new ArrayList();
    public final int touchSlop;
    public TableAdapter adapter;
    public HeaderPressTask pendingPress;
    public float downX = -2.1474836E09F;
    public boolean fixedHeader;
    public boolean isRecycled;
    public boolean redrawEnabled = true;
    public boolean selectable = true;
    public boolean visible = true;
    public boolean showSideLabel;
    public int cellHeight = 35;
    public int rowHeight = 35;
    public int lineCount = 1;
    public int rows = 1;
    public int rowCount = 1;
    public int cellLayout;

    public BaseRowHolder(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        ViewGroup row = (ViewGroup) activity.getLayoutInflater().inflate(getLayoutId(), parent, false);
        row.setTag(this);
        views.root = row;
        views.rootView = row;
        views.lockedCols = row.findViewById(ViewIds.view_LockCols);
        views.dynamicCols = (ViewGroup) row.findViewById(ViewIds.view_DynamicCols);
        views.scrollView = row.findViewById(ViewIds.scrollView_H);
        views.indicator = row.findViewById(ViewIds.view_Indicator);
        views.hLine = row.findViewById(ViewIds.view_HLineSep);
        views.vLine = row.findViewById(ViewIds.view_VLineSep);
    }

    /** The layout the row is inflated from. */
    public int getLayoutId() {
        return LayoutIds.table_base_row;
    }

    public View getRootView() {
        return views.root;
    }

    /** Lays the row's cells out again: one cell per column, in the scrolling columns (fitColumns places them under the head); then binds the row's data to them. */
    public void updateLayout() {
        ViewGroup cols = views.dynamicCols;
        if (cols == null) {
            return;
        }
        cols.removeAllViews();
        if (views.lockedCols instanceof RelativeLayout) {
            ((RelativeLayout) views.lockedCols).removeAllViews();
        }
        cellViews.clear();
        int x = 0;
        for (int i = 0; i < columns.size(); i++) {
            Object c = columns.get(i);
            CellInfo info = c instanceof CellInfo ? (CellInfo) c : new CellInfo();
            View cell = bindCell(i, info);
            if (cell != null) {
                int width = info.width > 0 ? info.width : 100;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, rowHeight);
                lp.leftMargin = x;
                cols.addView(cell, lp);
                cellViews.add(cell);
                x += width;
            }
        }
        refreshAll();
    }

    /**
     * Places the row's cells as the table's head places its own, so each stands under its title:
     * the head's frozen columns in the locked part, the others in the scrolling part, each as wide
     * as its head cell.
     */
    public void fitColumns(TableRowHolder head) {
        ColumnConfig config = head != null ? head.sortInfo : null;
        if (config == null || !columns.equals(config.cells) || !(views.lockedCols instanceof RelativeLayout)) {
            return;
        }
        int x = 0;
        for (int i = 0; i < cellViews.size(); i++) {
            boolean locked = i < config.frozenCount;
            ViewGroup cols = locked ? (ViewGroup) views.lockedCols : views.dynamicCols;
            View title = (locked ? (ViewGroup) head.views.lockedCols : head.views.dynamicCols).getChildAt(locked ? i : i - config.frozenCount);
            View cell = (View) cellViews.get(i);
            if (title == null) {
                return;
            }
            x = i == config.frozenCount ? 0 : x;
            if (cell.getParent() != cols) {
                ((ViewGroup) cell.getParent()).removeView(cell);
                cols.addView(cell);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cell.getLayoutParams();
            lp.width = title.getLayoutParams().width;
            lp.leftMargin = x;
            cell.setLayoutParams(lp);
            x += lp.width;
        }
    }

    /** Gives a new row its first size, before its view is laid out. */
    public void setupSize(int width, int height) {
        updateSize(width, height);
    }

    public void updateSize(int width, int height) {
        if (height > 0) {
            rowHeight = height;
        }
        View root = views.root;
        if (root != null && root.getLayoutParams() != null) {
            root.getLayoutParams().height = rowHeight;
            root.requestLayout();
        }
    }

    /** The cell of column index, created for info. */
    public View bindCell(int index, CellInfo info) {
        return createView(index, info);
    }

    /** A column's cell: a button for the detail and retype columns, an icon for the instrument type, a text otherwise. */
    public View createView(int index, CellInfo info) {
        if (info.field == app.model.OrderField.BtnDetail || info.field == app.model.OrderField.BtnRetype) {
            android.widget.ImageButton button = new android.widget.ImageButton(activity);
            button.setTag(info);
            if (info.field == app.model.OrderField.BtnDetail) {
                button.setId(ViewIds.btn_Detail);
                button.setContentDescription(app.format.UiUtils.getString(app.listeners.StringRes.TT_ORDER_DETAILS));
            }
            return button;
        }
        if (info.field == app.model.OrderField.IndexType) {
            android.widget.ImageView icon = new android.widget.ImageView(activity);
            icon.setTag(info);
            return icon;
        }
        TextView cell = new com.taltelin.mobilecore.customctrl.CustTextView(activity);
        cell.setGravity(info.gravity != 0 ? info.gravity : android.view.Gravity.CENTER_VERTICAL);
        cell.setSingleLine(true);
        if (info.text != null) {
            cell.setText(info.text);
        }
        cell.setTag(info);
        return cell;
    }

    /** Sets the text of a cell (an empty one for null). */
    public void setCellText(TextView cell, String text) {
        if (cell != null) {
            cell.setText(text != null ? text : "");
        }
    }

    /** Sets the text of a cell that is shown in the given style. */
    public void setStyledText(TextView cell, String text, TextStyle style) {
        setTextStyled(cell, text, style, false);
    }

    /** Makes the row react to taps or not. */
    public void setClickable(boolean clickable) {
        View root = views.root;
        if (root != null) {
            root.setClickable(clickable);
        }
        selectable = clickable;
    }

    public void setScrollPosition(int pos) {
        CustHorizontalScrollView scroll = (CustHorizontalScrollView) views.scrollView;
        if (scroll != null) {
            scroll.setInitScrollPos(pos);
            scroll.setScrollX(pos);
        }
    }

    /** Scrolls the whole table of holder along with the holder's row. */
    public static void syncScroll(BaseRowHolder holder, int position) {
        if (holder == null) {
            return;
        }
        TableAdapter a = holder.adapter;
        if (a != null) {
            a.onScrollChanged((CustHorizontalScrollView) holder.views.scrollView);
        } else {
            holder.setScrollPosition(position);
        }
    }

    /** Hands a press on a header cell (down, up or cancel) to the table. */
    public void dispatchHeaderTouch(View view, int action, CellInfo column, int position) {
        if (action == MotionEvent.ACTION_UP && adapter != null && column != null && column.sortable) {
            adapter.setSortInfo(adapter.sortInfo);
            adapter.notifyDataSetChanged();
        }
        view.setPressed(action == MotionEvent.ACTION_DOWN);
    }

    /** Redraws the row's data on the UI thread. */
    public void postRefresh() {
        handler.post(this::refresh);
    }

    public void redraw() {
        if (redrawEnabled) {
            refresh();
        }
    }

    /** Binds the row's data to its cells. */
    public void refresh() {
        refreshAll();
    }

    public void refreshAll() {
        bindText();
    }

    public void bindText() {
    }

    /** Marks the row as reused for other data. */
    public void markRecycled() {
        isRecycled = true;
    }

    public void applyTheme(ThemeConfig theme) {
        onData(theme);
    }

    public void onData(ThemeConfig theme) {
        refresh();
    }

    public void applySettings(ColorSettings colors) {
        refresh();
    }

    public void setLanguage(ButtonLabelData labels) {
        onLocaleChanged(labels);
    }

    public void onLocaleChanged(ButtonLabelData labels) {
        refreshStatus(labels);
    }

    public void refreshStatus(ButtonLabelData labels) {
        refresh();
    }

    /** The row's root view, sized to the cell size set before. */
    public View createView() {
        View root = views.root;
        if (root != null) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp == null) {
                root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            } else {
                lp.height = rowHeight;
            }
        }
        return root;
    }

    public void setSize(int width, int height) {
        setCellSize(width, height);
    }

    /** The table's cell size: the row keeps its own cell height within it (a cell of 1 folds an empty row away). */
    public void setCellSize(int width, int height) {
        updateSize(width, Math.min(height, app.format.UiUtils.dpToPx(cellHeight)));
    }

    public void initSize(int width, int height) {
        setCellSize(width, height);
    }

    /** A compact row hides its side indicator. */
    public void setCompact(boolean compact) {
        View indicator = views.indicator;
        if (indicator != null) {
            indicator.setVisibility(compact ? View.GONE : View.VISIBLE);
        }
    }

    public int rowIndex;
    public int columnIndex;
    public ColumnConfig sortInfo;

    /** Where the row stands in its table, and the table's sort column; a new column set lays the row's cells out again. */
    public void setPosition(int row, int column, ColumnConfig sort) {
        rowIndex = row;
        columnIndex = column;
        if (sort != null && sort != sortInfo) {
            sortInfo = sort;
            columns.clear();
            columns.addAll(sort.cells);
            updateLayout();
        }
        sortInfo = sort;
    }

    public void setScrollX(int x) {
        setScrollPosition(x);
    }

    public void bindPosition(int row, int column, ColumnConfig sort) {
        setPosition(row, column, sort);
    }

    public void setScrollOffset(int x) {
        setScrollPosition(x);
    }

    public void setTextSafely(TextView cell, String text) {
        setCellText(cell, text);
    }

    /** Colours a cell in a style by value. */
    public void applyStyle(TextView cell, TextStyle style, double value) {
        if (cell != null) {
            app.format.ColorHelper.applyColorToView(cell, style, Double.isNaN(value) ? null : Double.valueOf(value), false);
        }
    }

    /** Sets a cell's text and colours it in a style of its own. */
    public void setTextStyled(TextView cell, String text, TextStyle style, boolean animate) {
        setCellText(cell, text);
        if (cell != null) {
            app.format.ColorHelper.applyColorToView(cell, style, null, animate);
        }
    }

    /** Sets a cell's text and colours it by its flags. */
    public void setColoredText(TextView cell, String text, TextStyle style, short flags) {
        setCellText(cell, text);
        if (cell != null) {
            app.format.ColorHelper.applyColorToView(cell, style, Short.valueOf(flags), false);
        }
    }

    /** Sets a cell's text and colours it by the order side. */
    public void setColoredText(TextView cell, String text, TextStyle style, app.model.BsType side) {
        setCellText(cell, text);
        if (cell != null) {
            app.format.ColorHelper.applyColorToView(cell, style, side, false);
        }
    }

    /** Marks a side cell (text or background) with the order side's colour. */
    public void setSideText(View cell, TextStyle style, app.model.BsType side) {
        app.format.ColorHelper.applyColorToView(cell, style, side, false);
    }

    public void setValueText(TextView cell, String text, TextStyle style, boolean animate) {
        setTextStyled(cell, text, style, animate);
    }

    /** Sets a cell's text and colours it in a style by value. */
    public void setTextColored(TextView cell, String text, TextStyle style, double value, boolean animate) {
        setCellText(cell, text);
        if (cell != null) {
            app.format.ColorHelper.applyColorToView(cell, style, Double.isNaN(value) ? null : Double.valueOf(value), animate);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        CustHorizontalScrollView scroll = (CustHorizontalScrollView) views.scrollView;
        if (scroll != null) {
            scroll.scrollListener = null;
        }
        super.finalize();
    }
}
