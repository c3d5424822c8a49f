/*
 * Configures a trade-log table on top of TableBaseView and connects a Quote to the table's
 * TLogAdapter. Three static column layouts are filled in the constructor and getRowParam picks one
 * by market mode. refreshAdapter pushes mode and highlight into the adapter and reloads the log
 * when the market changes; setDataContext moves the adapter's TLogs listener to a new quote,
 * reloads it and starts its timer. The timer is cancelled when the view leaves the window.
 */
package com.taltelin.mobilecore.uicomponent.wsview;

import android.content.Context;
import android.util.AttributeSet;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.Timer;

import app.listeners.StringRes;

import tasks.RefreshTask2;

import app.ui.tasks.DataSource;

import app.quote.Quote;

import app.types.MarketType;
import app.infobar.TLogAdapter;

import app.table2.ColumnConfig;
import app.table2.TableAdapter;

import app.model.OrderField;

public class UCTLogTableView extends TableBaseView {

    /**
     * These layouts are static and shared by every instance; each constructor resets and refills
     * the same objects.
     */
    public static final ColumnConfig defaultRowParam = new ColumnConfig();
    public static final ColumnConfig wideRowParam;
    public static final ColumnConfig compactRowParam;
    public MarketType mode = MarketType.HK;
    /**
     * Copied into the adapter on every refreshAdapter call.
     */
    public boolean highlightEnabled = false;

    static {
        new ColumnConfig();
        wideRowParam = new ColumnConfig();
        compactRowParam = new ColumnConfig();
    }

    public UCTLogTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Every setter takes one value per column, so each list must match columnCount: five here,
        // six for the wide layout and five for the compact one.
        ColumnConfig defaultParam = defaultRowParam;
        defaultParam.reset();
        defaultParam.columnCount = 5;
        defaultParam.visibleColumnCount = 5;
        defaultParam.dataColumnCount = 5;
        defaultParam.setColumnWidths(75, 4, 30, 85, 108);
        defaultParam.setColumnFlags(false, false, false, false, false);
        // The OrderField.None column with an empty header is a narrow spacer between time and
        // flag.
        defaultParam.setColumnFields(OrderField.TradeTime, OrderField.None, OrderField.Flag, OrderField.Volume, OrderField.Price);
        defaultParam.setColumnStyles(4, 4, 4, 4, 4);
        defaultParam.setColumnHeaders(StringRes.LBL_TL_TIME, "", StringRes.LBL_FLAG, StringRes.LBL_VOLUME_S, StringRes.LBL_PRICE);
        defaultParam.setColumnGravities(5, 17, 3, 5, 5);

        ColumnConfig wideParam = wideRowParam;
        wideParam.reset();
        wideParam.columnCount = 6;
        wideParam.visibleColumnCount = 6;
        wideParam.dataColumnCount = 6;
        wideParam.setColumnWidths(60, 60, 60, 2, 18, 57);
        wideParam.setColumnFlags(false, false, false, false, false, false);
        wideParam.setColumnFields(OrderField.TradeTime, OrderField.Volume, OrderField.Price, OrderField.None, OrderField.Flag, OrderField.NetChg);
        wideParam.setColumnStyles(4, 4, 4, 4, 4, 4);
        wideParam.setColumnHeaders(StringRes.LBL_TL_TIME, StringRes.LBL_VOLUME, StringRes.LBL_PRICE, "", "", StringRes.LBL_NETCHG);
        wideParam.setColumnGravities(3, 5, 5, 17, 3, 5);

        ColumnConfig compactParam = compactRowParam;
        compactParam.reset();
        compactParam.columnCount = 5;
        compactParam.visibleColumnCount = 5;
        compactParam.dataColumnCount = 5;
        compactParam.setColumnWidths(53, 70, 66, 2, 18);
        compactParam.setColumnFlags(false, false, false, false, false);
        compactParam.setColumnFields(OrderField.TradeTime, OrderField.Volume, OrderField.Price, OrderField.None, OrderField.Flag);
        compactParam.setColumnStyles(4, 4, 4, 4, 4);
        compactParam.setColumnHeaders(StringRes.LBL_TL_TIME, StringRes.LBL_VOLUME, StringRes.LBL_PRICE, "", "");
        compactParam.setColumnGravities(3, 5, 5, 17, 3);
    }

    @Override
    public final void updateLayout(int orientationHint, boolean positionScroll, boolean isLandscape) {
        // After the base layout runs, the adapter is brought in line with the current mode and
        // refreshed.
        super.updateLayout(orientationHint, positionScroll, isLandscape);
        refreshAdapter();
    }

    public final void refreshAdapter() {
        TableAdapter adapter = this.getAdapter();
        if (adapter != null && adapter instanceof TLogAdapter) {
            TLogAdapter logAdapter = (TLogAdapter) adapter;
            logAdapter.highlight = this.highlightEnabled;

            // The log reloads only when the market actually changes; a missing trade log is
            // replaced by an empty Quote so handleUpdate always gets a non-null source.
            if (logAdapter.market != this.mode) {
                logAdapter.market = this.mode;
                Quote data = logAdapter.tradeLog == null ? new Quote("") : logAdapter.tradeLog;
                logAdapter.handleUpdate(OrderField.TLogs, data);
            }

            // The timer is started on every call, whether or not the market changed.
            logAdapter.startTimer();
        }

        refreshTable();
    }

    public final void updateAdapterSize() {
        final int width = getMeasuredWidth();
        final int height = this.getMeasuredHeight();
        // The cast requires the adapter to be a TLogAdapter or null; sizes are measured values, so
        // they are 0 before the first measure pass.
        final TableAdapter adapter = (TLogAdapter) this.getAdapter();
        if (adapter != null) {
            adapter.setColumnSize(width, height);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted to run after attachment on the view's message queue rather than inside the attach
        // callback.
        this.post(new RefreshTask2(22, this));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TLogAdapter adapter = (TLogAdapter) this.getAdapter();
        if (adapter != null) {
            // Cancelled and cleared so the adapter's timer does not keep running while the view is
            // off screen.
            Timer timer = adapter.timer;
            if (timer != null) {
                timer.cancel();
                adapter.timer = null;
            }
        }
    }

    public void setMode(MarketType newMode) {
        // Setting the same mode does nothing.
        if (this.mode != newMode) {
            this.mode = newMode;
            this.refreshAdapter();
        }
    }

    public void setDataContext(Quote dataContext) {
        TableAdapter adapter = this.getAdapter();
        if (adapter != null && adapter instanceof TLogAdapter) {
            TLogAdapter logAdapter = (TLogAdapter) adapter;
            // Sort info comes from the column layout of the current mode, so mode should be set
            // before the data context.
            logAdapter.setSortInfo(this.getRowParam());

            DataSource current = logAdapter.tradeLog;
            if (current != null) {
                current.removeListener(logAdapter, OrderField.TLogs);
                logAdapter.tradeLog = null;
            }

            if (dataContext != null) {
                logAdapter.tradeLog = dataContext;
                dataContext.addListener(logAdapter, OrderField.TLogs);
            }

            // As in refreshAdapter, a null context loads an empty Quote, which clears the table.
            Quote data = logAdapter.tradeLog == null ? new Quote("") : logAdapter.tradeLog;
            logAdapter.handleUpdate(OrderField.TLogs, data);
            logAdapter.startTimer();
            this.updateAdapterSize();
        }
    }

    private ColumnConfig getRowParam() {
        // Ordinals 2 and 3 choose the wide and compact layouts and every other value the default
        // one, so this depends on MarketType's declaration order.
        int ordinal = this.mode.ordinal();
        switch (ordinal) {
            case 2:
                return wideRowParam;
            case 3:
                return compactRowParam;
            default:
                return defaultRowParam;
        }
    }

}
