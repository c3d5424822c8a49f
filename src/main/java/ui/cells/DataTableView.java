package ui.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.AppConfig;
import app.format.ColorHelper;
import app.format.TextStyle;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.ui.update.UiUpdateTask;
import table.DataChangeListener;

/**
 * Label/value table: one row per ColumnSpec index, with the label on the left and the value on
 * the right. A second spec on the same index adds a second value to the row; a spec of kind 2
 * (a pair) holds the caption's second figure, so the value after it is laid out before it. A spec
 * of kind 5 puts its value on a line under the label, and kind 4 is a free text cell over several
 * lines. Rows are striped; values are coloured by their text style. Subclasses fill columnSpecs,
 * call rebuildColumns and layoutCells, and write values through the set/update cell methods,
 * which may be called from data threads. Data changes arrive at onDataChanged.
 */
public class DataTableView extends FrameLayout implements DataListener {

    public DataChangeListener listener;
    public DataTableView dataView;

    public final ArrayList<ColumnSpec> columnSpecs = new ArrayList<>();
    public final ArrayList<ColumnSpec> specs = columnSpecs;

    /** Views keyed by row index plus one. */
    public final HashMap<Integer, View> cellViews = new HashMap<>();
    public final HashMap<Integer, TextView> cellTexts = new HashMap<>();
    public final HashMap<Integer, TextView> footerTexts = new HashMap<>();
    public final HashMap<Integer, TextView> headerTexts = new HashMap<>();
    public final HashMap<Integer, View> rowBackgrounds = new HashMap<>();
    /** The value view of each field. */
    public final HashMap<OrderField, TextView> fieldViews = new HashMap<>();

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final LinearLayout rowsLayout;

    public int rowColor = ColorIds.BGCOLOR_ROW_NORMAL_EVEN;
    public int stripeColor = ColorIds.BGCOLOR_ROW_NORMAL_ODD;
    public int textColor = ColorIds.FGCOLOR_TEXT_CAP;
    public boolean stripeOddRows = false;
    public boolean stripingEnabled = true;

    public int m_textSize;
    /** Rows at the top whose labels are shown in bold. */
    public int m_headerRowsNum = 0;
    /** Share of the row width, in tenths, given to the label; displayMode when defaultSpan is 0. */
    public int defaultSpan = 0;
    public int displayMode = 5;
    public int leftMargin = 0;
    public int rightMargin = 0;
    public int rowHeight = 24;

    public ButtonLabelData language = AppConfig.getInstance().language;
    public boolean updatesEnabled = true;
    public boolean needsRefresh = false;
    public boolean hasFlag = false;

    public DataTableView(Context context) {
        this(context, null);
    }

    public DataTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataView = this;
        m_textSize = (int) getResources().getDimension(DimenIds.fontsize_medium);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rowsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // ---- specs ----

    public ColumnSpec getColumnSpec(OrderField field) {
        synchronized (columnSpecs) {
            for (ColumnSpec spec : columnSpecs) {
                if (spec.field == field) {
                    return spec;
                }
            }
        }
        return null;
    }

    public ColumnSpec findSpec(OrderField field) {
        return getColumnSpec(field);
    }

    public ColumnSpec findColumn(OrderField field) {
        return getColumnSpec(field);
    }

    // ---- building the rows ----

    /** Builds the rows for the current specs; the listener is told the table was reset. */
    public void rebuildColumns() {
        rowsLayout.removeAllViews();
        cellViews.clear();
        cellTexts.clear();
        footerTexts.clear();
        headerTexts.clear();
        rowBackgrounds.clear();
        fieldViews.clear();
        Context context = getContext();
        ArrayList<ColumnSpec> list;
        synchronized (columnSpecs) {
            list = new ArrayList<>(columnSpecs);
        }
        for (int i = 0; i < list.size(); i++) {
            ColumnSpec spec = list.get(i);
            Integer key = spec.index + 1;
            LinearLayout row = (LinearLayout) rowBackgrounds.get(key);
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(spec.secondRow || spec.custom ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                rowsLayout.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                rowBackgrounds.put(key, row);

                TextView label = new TextView(context);
                label.setSingleLine(true);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                label.setText(labelText(spec.label));
                row.addView(label);
                headerTexts.put(key, label);

                TextView value = createValue(context, spec);
                row.addView(value);
                cellTexts.put(key, value);
                cellViews.put(key, value);
                fieldViews.put(spec.field, value);
            } else {
                TextView value = createValue(context, spec);
                row.addView(value, list.get(i - 1).paired ? 1 : row.getChildCount());
                footerTexts.put(key, value);
                fieldViews.put(spec.field, value);
            }
        }
        onDataReset();
        if (listener != null) {
            listener.onReset();
        }
    }

    private TextView createValue(Context context, ColumnSpec spec) {
        TextView value = new TextView(context);
        value.setTag(spec.field);
        value.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (spec.custom) {
            value.setGravity(Gravity.LEFT | Gravity.TOP);
            value.setMaxLines(4);
        } else {
            value.setSingleLine(true);
        }
        value.setEllipsize(TextUtils.TruncateAt.END);
        return value;
    }

    private String labelText(Object label) {
        if (label instanceof Integer) {
            int id = (Integer) label;
            return id == 0 ? "" : UiUtils.getString(id);
        }
        return label == null ? "" : label.toString();
    }

    public void resetLayout() {
        rebuildColumns();
    }

    /** Sizes the rows: text size, row height, margins and the label's share of the width. */
    public void layoutCells() {
        int span = defaultSpan > 0 ? defaultSpan : (displayMode > 0 ? displayMode : 5);
        span = Math.max(1, Math.min(9, span));
        int height = UiUtils.dpToPx(rowHeight);
        for (Integer key : rowBackgrounds.keySet()) {
            LinearLayout row = (LinearLayout) rowBackgrounds.get(key);
            row.setPadding(UiUtils.dpToPx(leftMargin + 4), 0, UiUtils.dpToPx(rightMargin + 4), 0);
            row.setMinimumHeight(height);
            boolean horizontal = row.getOrientation() == LinearLayout.HORIZONTAL;
            int values = row.getChildCount() - 1;
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView text = (TextView) row.getChildAt(i);
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_textSize);
                if (i == 0) {
                    text.setTypeface(key <= m_headerRowsNum ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
                text.setIncludeFontPadding(false);
                LinearLayout.LayoutParams params;
                if (!horizontal) {
                    params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                } else if (i == 0) {
                    params = new LinearLayout.LayoutParams(0, height, span);
                } else {
                    params = new LinearLayout.LayoutParams(0, height, (10f - span) / Math.max(1, values));
                }
                text.setLayoutParams(params);
            }
        }
        applyColors();
    }

    public void updateLayout() {
        layoutCells();
    }

    public void resetRows() {
        layoutCells();
        refreshAll();
    }

    /** Blanks every cell, so old values are not shown while new ones come in. */
    public void clear() {
        synchronized (cellTexts) {
            for (TextView text : cellTexts.values()) {
                if (text != null) {
                    text.setText("");
                }
            }
            for (TextView text : footerTexts.values()) {
                if (text != null) {
                    text.setText("");
                }
            }
        }
    }

    // ---- refreshing ----

    /** Asks the listener for the value of every field. */
    public void refreshRows() {
        needsRefresh = false;
        if (listener == null) {
            return;
        }
        ArrayList<ColumnSpec> list;
        synchronized (columnSpecs) {
            list = new ArrayList<>(columnSpecs);
        }
        for (ColumnSpec spec : list) {
            listener.onFieldChanged(spec.field);
        }
    }

    public void refreshAll() {
        needsRefresh = false;
        refreshRows();
    }

    public void refresh() {
        refreshAll();
    }

    @Override
    public void onDataChanged(DataSource source, OrderField field) {
        if (updatesEnabled && listener != null) {
            listener.onFieldChanged(field);
        }
    }

    /** A field of the listener changed; its value is shown again at the next refresh. */
    public void onFieldChanged(OrderField field) {
        needsRefresh = true;
    }

    /** The rows were rebuilt, so every value has to be shown again. */
    public void onReset() {
        needsRefresh = true;
    }

    public void onDataReset() {
        needsRefresh = true;
    }

    /** Rebinds values the table missed while it was away, and labels of a language changed meanwhile. */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ButtonLabelData current = AppConfig.getInstance().language;
        if (current != language) {
            onStateRestored(current);
        }
        if (needsRefresh) {
            refreshAll();
        }
    }

    // ---- writing cells ----

    private void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            uiHandler.post(task);
        }
    }

    /** Shows text in the field's cell, coloured by style and value; flash shows the update colour first. */
    public void setCellValue(final OrderField field, final String text, final TextStyle style,
                             final Number value, final boolean flash) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                final TextView view = fieldViews.get(field);
                if (view == null) {
                    return;
                }
                view.setText(text == null ? "" : text);
                if (style != null && style != TextStyle.None) {
                    ColorHelper.applyColorToView(view, style, value, flash && updatesEnabled);
                }
            }
        });
    }

    public void setCustomCellValue(OrderField field, String text, TextStyle style, Number value, boolean flash) {
        setCellValue(field, text, style, value, flash);
    }

    public void setCellStyled(OrderField field, String text, TextStyle style, Double value, boolean flash) {
        setCellValue(field, text, style, value, flash);
    }

    public void setCellText(OrderField field, boolean second, String text, TextStyle style, Double value, boolean flash) {
        setCellValue(field, text, style, value, flash);
    }

    public void updateCell(OrderField field, boolean second, String text, TextStyle style, Double value, boolean flash) {
        setCellValue(field, text, style, value, flash);
    }

    public void updateStyledCell(OrderField field, String text, TextStyle style, Double value, boolean flash) {
        setCellValue(field, text, style, value, flash);
    }

    public void updateStyledSecondRowCell(OrderField field, String text, TextStyle style, Double value, boolean flash) {
        setCellValue(field, text, style, value, flash);
    }

    /** Replaces the label of the row that shows field. */
    public void setLabel(OrderField field, final String text) {
        ColumnSpec spec = getColumnSpec(field);
        if (spec == null) {
            return;
        }
        final TextView label = headerTexts.get(spec.index + 1);
        if (label != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    label.setText(text == null ? "" : text);
                }
            });
        }
    }

    public void setFieldLabel(OrderField field, String text) {
        setLabel(field, text);
    }

    // ---- language and theme ----

    public void onStateRestored(ButtonLabelData labels) {
        if (labels != null) {
            language = labels;
        }
        synchronized (columnSpecs) {
            for (ColumnSpec spec : columnSpecs) {
                TextView label = headerTexts.get(spec.index + 1);
                if (label != null && spec.label != null) {
                    label.setText(labelText(spec.label));
                }
            }
        }
    }

    public void applyTheme(ThemeConfig theme) {
        applyColors();
        refreshAll();
    }

    private void applyColors() {
        UiUtils.runOnUiThread(new UiUpdateTask(21, this));
    }
}
