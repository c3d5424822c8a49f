/*
 * Shows a fixed set of a quote's figures as labelled rows and keeps them up to date. bind turns
 * the mode into a list of row specs, copies their fields into the fields list and registers that
 * list with the quote, which then calls back with onFieldChanged. Each callback goes through
 * updateField, which formats the value and writes it into the field's cell. Open, high and low get
 * their change against the reference price, so a new reference price also redraws those three.
 * rebuildColumns attaches a tap handler to each value cell.
 */
package com.taltelin.mobilecore.workspace.info.dralatra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.format.FormatType;
import app.format.TextStyle;
import app.format.ValueFormatter;
import app.listeners.StringRes;
import app.model.OrderField;
import app.quote.Quote;
import app.quoteview.StockDataBaseView;
import app.table2.ContentListener;
import market.MarketInfo;
import table.DataChangeListener;
import ui.cells.ColumnSpec;

/**
 * Table of a Vietnamese quote's figures. The mode picks the rows: 2 to 4 an index, 5 to 9 a stock
 * (ceiling, floor and reference; open, high and low; volume, value and lot), 10 to 13 a derivative
 * (with open interest). Prices are coloured against the reference price.
 */
public class DralaTraStockDataView extends StockDataBaseView implements DataChangeListener {
    /** Told when a value cell is tapped. */
    public ContentListener listener;
    /** Embedded in a screen's own panel: the rows are not striped. */
    public boolean embedded;
    /**
     * Set only through setIsTicket, which also picks the row height.
     */
    public boolean isTicket;
    public Quote quote;
    public MarketInfo marketInfo;
    /**
     * The starting mode 5 has no case in buildSpecs, so it falls to the default branch and gives
     * the ceiling, floor and reference rows.
     */
    public int viewMode = 5;
    /**
     * The fields of the current rows, in row order, given to the quote on bind so it reports only
     * these. It is rebuilt whenever the rows are.
     */
    public final ArrayList<OrderField> fields = new ArrayList<OrderField>();

    public DralaTraStockDataView(Context context) {
        this(context, null);
    }

    public DralaTraStockDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This points the base view's own listener field at this view. It is separate from the
        // ContentListener field of the same name declared here.
        super.listener = this;
    }

    /** The ticket shows shorter rows. */
    public final void setIsTicket(boolean ticket) {
        isTicket = ticket;
        // A ticket row is 20 high and any other row 24. layoutCells then lays the cells out again
        // at the new height.
        rowHeight = ticket ? 20 : 24;
        layoutCells();
    }

    /** Binds a quote in a mode with its market; the quote then reports the fields of the mode's rows. */
    public final void bind(Quote data, int mode, MarketInfo info) {
        // The old quote is detached first, so it stops calling onFieldChanged on a view that may
        // now show another quote.
        if (quote != null) {
            quote.removeListener(this);
            quote = null;
        }
        marketInfo = info;
        stripingEnabled = !embedded;
        // Rows are rebuilt only on a mode change or on the first bind, when columnSpecs is still
        // empty. A new quote in the same mode keeps its cells and is only re-registered.
        if (viewMode != mode || columnSpecs.isEmpty()) {
            viewMode = mode;
            ArrayList<ColumnSpec> specs = buildSpecs(mode);
            // The same lock guards the loop over columnSpecs in rebuildColumns, so that loop never
            // sees a half-filled list.
            synchronized (columnSpecs) {
                columnSpecs.clear();
                columnSpecs.addAll(specs);
            }
            fields.clear();
            for (ColumnSpec spec : specs) {
                fields.add(spec.field);
            }
            rebuildColumns();
            layoutCells();
        }
        // A null quote leaves the view unbound. refreshAll still runs.
        if (data != null) {
            quote = data;
            quote.addListener(this, fields);
        }
        refreshAll();
    }

    /** A new market state (or a new quote of the same market): the rows are shown again. */
    public final void setMarketInfo(MarketInfo info, Quote data) {
        marketInfo = info;
        // A different quote is bound again in the current mode; the same quote only has its rows
        // redrawn.
        if (data != quote) {
            bind(data, viewMode, info);
        } else {
            refreshAll();
        }
    }

    @Override
    public void rebuildColumns() {
        super.rebuildColumns();
        synchronized (columnSpecs) {
            // Each handler keeps its own spec, so a tap reports that row's index and field.
            for (final ColumnSpec spec : columnSpecs) {
                View cell = fieldViews.get(spec.field);
                if (cell != null) {
                    cell.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onCellClick(v, spec.index, spec.field);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFieldChanged(OrderField field) {
        // With no quote bound, a blank Quote(null) supplies the values, so the cells show whatever
        // it holds by default.
        updateField(field, quote != null ? quote : new Quote(null));
    }

    public final void updateField(OrderField field, Quote data) {
        // The reference price against which open, high and low are compared.
        double ref = data.prevClose;
        switch (field) {
            case Ceiling:
                setCellValue(field, ValueFormatter.formatDefaultValue(FormatType.Ceiling, data.ceilingPrice), TextStyle.StyleVal, null, false);
                break;
            case Floor:
                setCellValue(field, ValueFormatter.formatDefaultValue(FormatType.Floor, data.floorPrice), TextStyle.StyleVal, null, false);
                break;
            case PrevClose:
                setCellValue(field, ValueFormatter.formatDefaultValue(FormatType.PrevClose, ref), TextStyle.StyleVal, null, false);
                // open, high and low are coloured against this price
                updateField(OrderField.Open, data);
                updateField(OrderField.High, data);
                updateField(OrderField.Low, data);
                break;
            case Open:
                setPrice(field, FormatType.Open, data.open, ref);
                break;
            case High:
                setPrice(field, FormatType.High, data.high, ref);
                break;
            case Low:
                setPrice(field, FormatType.Low, data.low, ref);
                break;
            case Volume:
                setCellValue(field, ValueFormatter.formatDefaultValue(FormatType.Volume, data.volume), TextStyle.StyleVal, null, false);
                break;
            case Value:
                setCellValue(field, ValueFormatter.formatDefaultValue(FormatType.Turnover, data.turnover), TextStyle.StyleVal, null, false);
                break;
            case OpenInterest:
                // Open interest is a contract count, so it uses the volume format.
                setCellValue(field, ValueFormatter.formatDefaultValue(FormatType.Volume, data.openInterest), TextStyle.StyleVal, null, false);
                break;
            case LotSize:
                long lot = data.lotSize;
                // Long.MIN_VALUE marks a missing lot size and leaves the cell empty.
                setCellValue(field, lot == Long.MIN_VALUE ? "" : ValueFormatter.formatDefaultValue(FormatType.FormatLotsize, lot), TextStyle.StyleVal, null, false);
                break;
            default:
                break;
        }
    }

    private void setPrice(OrderField field, FormatType format, double price, double ref) {
        // If either price is NaN the change is 0. For example, an open of 25.5 against a reference
        // of 25.0 gives a change of 0.5 for the up/down style.
        double change = Double.isNaN(price) || Double.isNaN(ref) ? 0.0 : price - ref;
        setCellValue(field, ValueFormatter.formatDefaultValue(format, price), TextStyle.StyleUpDown, change, updatesEnabled);
    }

    /**
     * The row counter is passed through the helpers, and each returns the next free row, so
     * indices run on without gaps. Mode 9, for example, gives Open 0, High 1, Low 2, Volume 3,
     * Value 4 and LotSize 5.
     */
    private static ArrayList<ColumnSpec> buildSpecs(int mode) {
        ArrayList<ColumnSpec> specs = new ArrayList<ColumnSpec>();
        int row = 0;
        switch (mode) {
            case 2:
                row = addPrices(specs, row);
                break;
            case 3:
                // The same PrevClose field as in addLimits, but with the previous-close label
                // rather than the reference-price label.
                specs.add(new ColumnSpec(StringRes.LBL_PREV_CLOSE, OrderField.PrevClose, row++, false));
                row = addTrading(specs, row, false);
                break;
            case 4:
                specs.add(new ColumnSpec(StringRes.LBL_PREV_CLOSE, OrderField.PrevClose, row++, false));
                row = addPrices(specs, row);
                row = addTrading(specs, row, false);
                break;
            case 6:
                row = addPrices(specs, row);
                break;
            case 7:
                row = addTrading(specs, row, true);
                break;
            case 8:
            case 12:
                row = addLimits(specs, row);
                row = addPrices(specs, row);
                break;
            case 9:
                row = addPrices(specs, row);
                row = addTrading(specs, row, true);
                break;
            case 10:
                row = addLimits(specs, row);
                break;
            case 11:
                specs.add(new ColumnSpec(StringRes.LBL_OI, OrderField.OpenInterest, row++, false));
                row = addTrading(specs, row, false);
                break;
            case 13:
                specs.add(new ColumnSpec(StringRes.LBL_OI, OrderField.OpenInterest, row++, false));
                row = addPrices(specs, row);
                row = addTrading(specs, row, false);
                break;
            // Covers mode 5 and any mode not listed above.
            default:
                row = addLimits(specs, row);
                break;
        }
        return specs;
    }

    private static int addLimits(ArrayList<ColumnSpec> specs, int row) {
        specs.add(new ColumnSpec(StringRes.LBL_CEILING_S, OrderField.Ceiling, row++, false));
        specs.add(new ColumnSpec(StringRes.LBL_FLOOR_S, OrderField.Floor, row++, false));
        specs.add(new ColumnSpec(StringRes.LBL_REF_PRICE, OrderField.PrevClose, row++, false));
        return row;
    }

    private static int addPrices(ArrayList<ColumnSpec> specs, int row) {
        specs.add(new ColumnSpec(StringRes.LBL_OPEN, OrderField.Open, row++, true));
        specs.add(new ColumnSpec(StringRes.LBL_HIGH, OrderField.High, row++, true));
        specs.add(new ColumnSpec(StringRes.LBL_LOW, OrderField.Low, row++, true));
        return row;
    }

    private static int addTrading(ArrayList<ColumnSpec> specs, int row, boolean lot) {
        specs.add(new ColumnSpec(StringRes.LBL_VOLUME, OrderField.Volume, row++, true));
        specs.add(new ColumnSpec(StringRes.LBL_TOVER, OrderField.Value, row++, true));
        // Only modes 7 and 9 ask for the lot size row.
        if (lot) {
            specs.add(new ColumnSpec(StringRes.LBL_LOT_SIZE, OrderField.LotSize, row++, false));
        }
        return row;
    }
}
