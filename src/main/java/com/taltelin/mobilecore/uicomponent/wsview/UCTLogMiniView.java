/*
 * Displays the latest trade-log entries of a Quote as a fixed stack of text rows, each split into
 * four weighted cells. The constructor reads rowCount and totalCount from XML attributes and
 * buildRows creates one TLogRowHolder per row in rowViews. setDataContext moves the TLogs listener
 * to a new Quote, and refreshRows walks that quote's log backwards so row 0 shows the newest
 * non-empty entry, row 1 the next, and so on. Both rebuild and refresh hold the rowViews lock, and
 * row contents are applied on the main thread.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;

import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.StyleableIds;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.infobar.TLogRowHolder;
import app.infobar.TLogRowUpdate;

import app.quote.Quote;
import app.model.TLogEntry;

import app.model.OrderField;

public class UCTLogMiniView extends LinearLayout implements DataListener {

    // Column weights of the cells in each row
    public static final float[] COLUMN_WEIGHTS = new float[]{5.0f, 1.5f, 5.0f, 5.0f};

    public static boolean sEnabled = false;

    /**
     * Keyed by row index from 0; the key is also how many non-empty log entries back from the
     * newest that row shows.
     */
    public final Hashtable<Integer, TLogRowHolder> rowViews = new Hashtable<>();

    public Context context;
    /**
     * Each row gets weight 1 against a parent weight sum of totalCount, so 5 rows in a sum of 5
     * fill the height, while 3 rows in a sum of 5 leave two fifths empty.
     */
    public int rowCount = 5;
    public int totalCount = 5;
    public Quote dataContext = null;

    public UCTLogMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Without attrs the defaults of 5 are kept; the TypedArray must be recycled once read.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.UCTLogMiniView);
            rowCount = array.getInt(StyleableIds.UCTLogMiniView_rowCount, 5);
            totalCount = array.getInt(StyleableIds.UCTLogMiniView_totalCount, 5);
            array.recycle();
        }

        buildRows();
    }

    /**
     * Rebuilds every row from scratch, so it must be called again after rowCount or totalCount
     * changes.
     */
    public final void buildRows() {
        removeAllViews();
        setWeightSum(totalCount);
        setOrientation(LinearLayout.VERTICAL);

        // compute total weight for inner rows
        float rowWeight = 0f;
        for (int i = 0; i < 4; i++) {
            rowWeight += COLUMN_WEIGHTS[i];
        }

        // Shares the lock with refreshRows so a refresh never iterates a half-built table.
        synchronized (rowViews) {
            rowViews.clear();

            for (int i = 0; i < rowCount; i++) {
                TLogRowHolder item = new TLogRowHolder();

                // Zero height with weight 1 gives every row an equal share of totalCount.
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        0,
                        1f
                );

                LinearLayout innerLayout = new LinearLayout(context);
                innerLayout.setLayoutParams(layoutParams);
                innerLayout.setWeightSum(rowWeight);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);

                item.rowLayout = innerLayout;
                item.firstCell = createCell(COLUMN_WEIGHTS[0], Gravity.RIGHT);
                item.secondCell = createCell(COLUMN_WEIGHTS[1], Gravity.LEFT);
                item.thirdCell = createCell(COLUMN_WEIGHTS[2], Gravity.RIGHT);
                item.fourthCell = createCell(COLUMN_WEIGHTS[3], Gravity.RIGHT);

                rowViews.put(i, item);
                item.rowLayout.addView(item.firstCell);
                item.rowLayout.addView(item.secondCell);
                item.rowLayout.addView(item.thirdCell);
                item.rowLayout.addView(item.fourthCell);

                addView(item.rowLayout);
            }
        }
    }

    /**
     * Width is 0 so the column weight alone decides it; height comes from the medium font-holder
     * dimension, and text starts blank until refreshRows fills it.
     */
    public final TextView createCell(float weight, int gravity) {
        int height = (int) getResources().getDimension(DimenIds.fontholder_medium);
        int padding = UiUtils.dpToPx(3);
        LayoutParams layoutParams = new LayoutParams(
                0,
                height,
                weight
        );

        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(gravity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.fontsize_medium));
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        textView.setText("");
        return textView;
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField updateType) {
        if (dataSource instanceof Quote) {
            Quote quote = (Quote) dataSource;
            int ordinal = updateType.ordinal();
            // Only Quote sources trigger a refresh, and only for the field whose ordinal is 123,
            // which ties this check to OrderField's declaration order.
            if (ordinal == 123) {
                refreshRows();
            }
        }
    }

    /**
     * Detaches from the previous quote before attaching so the view stops receiving that quote's
     * updates; passing null blanks every row.
     */
    public void setDataContext(Quote dataContext) {
        DataSource current = this.dataContext;
        if (current != null) {
            current.removeListener(this);
            this.dataContext = null;
        }

        if (dataContext != null) {
            this.dataContext = dataContext;
            dataContext.addListener(this, OrderField.TLogs);
        }

        refreshRows();
    }

    public final void refreshRows() {
        if (this.dataContext == null) {
            new Quote(null);
        }

        synchronized (rowViews) {
            Quote contextData = this.dataContext;

            // Hashtable key order is not numeric, but each row finds its own entry independently,
            // so visiting order does not change the result.
            for (Integer key : rowViews.keySet()) {

                int tableIdx = key;
                TLogEntry entry = null;

                if (contextData != null) {
                    int dataIdx = tableIdx;

                    // walk back from the newest log, skipping empty slots, to this row's entry
                    for (int maxTLCount = contextData.lastLogIndex; maxTLCount > 0; maxTLCount--) {
                        Quote current = contextData;
                        if (maxTLCount < current.firstLogIndex) {
                            break;
                        }
                        TLogEntry currentEntry = (TLogEntry) current.tradeLogs.get(maxTLCount);
                        if (currentEntry != null) {
                            if (dataIdx == 0) {
                                entry = currentEntry;
                                break;
                            }
                            dataIdx--;
                        }
                    }
                }

                TLogRowHolder holder = rowViews.get(tableIdx);

                // With no entry the time is null, the other texts empty and the icon
                // Integer.MIN_VALUE, which blanks the row.
                final String timeText = (entry == null) ? null : ValueFormatter.formatDate(FormatType.HrMin, entry.tradeTime);
                final String flagText = (entry == null) ? "" : entry.flag;
                final int iconId = (entry == null) ? Integer.MIN_VALUE : (int) entry.indicator;
                final String volText = (entry == null) ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatTLVol, Long.valueOf(entry.volume));
                final String priceText = (entry == null) ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, Double.valueOf(entry.price));

                final TLogRowUpdate useView = new TLogRowUpdate(holder, timeText, flagText, volText, priceText, iconId);

                // Tasks posted from a background thread run after this method has released the
                // rowViews lock.
                if (context != null) {
                    if (Thread.currentThread() == context.getMainLooper().getThread()) {
                        useView.run();
                    } else {
                        (new Handler(context.getMainLooper())).post(useView);
                    }
                }
            }
        }
    }

}
