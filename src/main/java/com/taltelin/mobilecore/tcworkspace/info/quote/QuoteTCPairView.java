/*
 * Shows a grid of labelled quote figures whose layout depends on a mode, bound to one main Quote
 * and an optional underlying Quote. setDataContext rebuilds the cell specs for the mode, splits
 * their fields into a main list and an underlying list, and subscribes each quote for its own
 * list. Change callbacks reach onDataChanged, which routes a field to updateField or
 * updateUdrlyField depending on which quote sent it. Both methods format a value and pass it to
 * showField, which picks a cell setter from the spec's paired flag and the text style. Rebuilding
 * the specs and splitting them both lock the specs list.
 */
package com.taltelin.mobilecore.tcworkspace.info.quote;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.format.TextStyle;
import app.format.UiUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.activity.b_2;
import androidx.fragment.app.c2_2;

import java.util.ArrayList;

import app.ui.update.g_2;

import l.y1_2;

import app.listeners.StringRes;

import app.ui.tasks.DataSource;

import table.DataChangeListener;
import ui.cells.DataTableView;
import ui.cells.ColumnSpec;

import app.quote.Quote;

import app.model.OrderField;

/**
 * Serves as its own DataChangeListener: setDataContext and setDataContextUdrly register this view
 * with the quotes, and the inherited callbacks onReset and onFieldChanged are left empty.
 */
public class QuoteTCPairView extends DataTableView implements DataChangeListener {

    public static final int DEFAULT_MODE = 0;

    /**
     * Fields read from the main quote. splitFields rebuilds this list from the current specs, and
     * setDataContext hands it to addListener as the set of fields this view subscribes to.
     */
    public final ArrayList<OrderField> quoteFields = new ArrayList<>();

    /**
     * Fields read from the underlying quote: ordinals 220 and 224, as sorted by splitFields. It is
     * registered with that quote in setDataContextUdrly, so it must be filled before that call.
     */
    public final ArrayList<OrderField> udrlyFields = new ArrayList<>();

    /**
     * Picks the layout in getPairs through c2_2.b. setDataContext(Quote) reuses the current value,
     * so the mode carries over between rebinds.
     */
    public int mode = 1;

    /**
     * Main data source, or null while unbound. When it is null, refresh methods use a new
     * Quote(null) placeholder instead.
     */
    public Quote quote = null;

    /**
     * Underlying data source. Whether it is null decides if the theoretical change and the
     * underlying percent change cells get text.
     */
    public Quote udrlyQuote = null;

    /**
     * Sets this view as the inherited listener and uses a default span of 5. Nothing is bound
     * until setDataContext runs.
     */
    public QuoteTCPairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listener = this;
        this.defaultSpan = 5;
    }

    /**
     * Writes one cell. The cell is found again by field through findSpec, so a field with no spec
     * in the current layout is ignored.
     */
    public final void showField(OrderField orderField, String text, TextStyle textStyle, Double value) {
        ColumnSpec spec = findSpec(orderField);
        // updateUdrlyField passes StyleUpDown for ordinal 224. updateField always passes None, so
        // its values go through the plain setCellText branches with a null numeric value.
        boolean hasStyle = textStyle != TextStyle.None;
        if (spec != null) {
            boolean highlighted = spec.highlighted;
            boolean paired = spec.paired;
            TextStyle valStyle = TextStyle.StyleVal;
            // Paired specs, which share a row with another spec, use setCellStyled or setCellText
            // with true. Unpaired specs use setCellValue or setCellText with false.
            if (paired) {
                if (hasStyle) {
                    setCellStyled(orderField, text, textStyle, value, highlighted);
                } else {
                    setCellText(orderField, true, text, valStyle, null, highlighted);
                }
            } else if (hasStyle) {
                setCellValue(orderField, text, textStyle, value, highlighted);
            } else {
                setCellText(orderField, false, text, valStyle, null, highlighted);
            }
        }
    }

    /**
     * Rebinds the view. It drops both quote subscriptions, rebuilds specs and layout for the new
     * mode, splits fields, then subscribes the new quote.
     */
    public final void setDataContext(Quote quote, int mode) {
        // The old main quote is detached first so its change callbacks no longer reach this view
        // once the specs are replaced.
        DataSource dataSource = this.quote;
        if (dataSource != null) {
            dataSource.removeListener(this);
            this.quote = null;
        }
        // Each rebind also unbinds the underlying quote. Callers must call setDataContextUdrly
        // again after this method, because udrlyFields is only current once splitFields below has
        // run.
        setDataContextUdrly(null);
        // Mode must be stored before getPairs, which reads it and also sets the margins.
        this.mode = mode;
        ArrayList<ColumnSpec> pairs = getPairs();
        // Uses the same lock as splitFields, so a split never reads a half-replaced spec list. An
        // empty result from getPairs leaves specs empty.
        synchronized (this.specs) {
            if (this.specs.size() > 0) {
                this.specs.clear();
            }
            if (pairs != null && pairs.size() > 0) {
                this.specs.addAll(pairs);
            }
        }
        // Layout is reset and rebuilt only after the new specs are in place.
        super.resetLayout();
        updateLayout();
        // With a null quote the view stays unbound. splitFields is skipped, so the field lists
        // keep their previous contents.
        if (quote != null) {
            this.quote = quote;
            // Splitting must come before addListener, since quoteFields is the subscription list
            // handed over.
            splitFields();
            this.quote.addListener(this, this.quoteFields);
        }
        // Posts a runnable built from this view to the view's message queue, so it runs after this
        // call returns.
        post(new b_2(8, this));
    }

    /**
     * Builds the spec list for the current mode and, as a side effect, sets the left and right
     * margins. Cases 0, 2, 4 and 6 get leftMargin 25; cases 1, 3, 5 and 7 get rightMargin 25. Each
     * spec carries a label, a field and a row number. Two specs with the same row, such as IEV and
     * IEP in row 10 of case 0, form a pair, and only the first has a label.
     */
    private ArrayList<ColumnSpec> getPairs() {
        ArrayList<ColumnSpec> arrayList = new ArrayList<>();
        // The switch runs on c2_2.b of the mode, not on the mode itself.
        switch (c2_2.b(this.mode)) {
            case 0:
                this.leftMargin = 25;
                this.rightMargin = 0;
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_OPEN), OrderField.Open, 0, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_HIGH), OrderField.High, 1, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_VOLUME), OrderField.Volume, 2, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_YEAR_HIGH), OrderField.YearHigh, 3, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_YEAR_LOW), OrderField.YearLow, 4, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MONTH_HIGH), OrderField.High1M, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MONTH_LOW), OrderField.Low1M, 6, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MA10), OrderField.EMA10, 7, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MA50), OrderField.EMA50, 8, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_RSI14), OrderField.Rsi14, 9, false));
                // This constructor form adds an extra int, 2 here, before the flag. The partner
                // spec on the same row is built without a label.
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_IEP_IEV), OrderField.IEV, 10, 2, false));
                arrayList.add(new ColumnSpec(OrderField.IEP, 10, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_REF_PRICE), OrderField.RefPriceHK, 11, false));
                arrayList.add(new ColumnSpec(OrderField.VCMState, 11, false));
                return arrayList;
            case 1:
                this.leftMargin = 0;
                this.rightMargin = 25;
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PREV_CLOSE), OrderField.PrevClose, 0, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOW), OrderField.Low, 1, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_TOVER), OrderField.Value, 2, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PBOOK), OrderField.PBook, 3, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PE), OrderField.PE, 4, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_EPS), OrderField.EPS, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_YIELD), OrderField.Yield, 6, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MARKET_CAP), OrderField.MktCap, 7, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_SPREAD), OrderField.AskSpread, 8, 2, false));
                arrayList.add(new ColumnSpec(OrderField.BidSpread, 8, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOT_SIZE), OrderField.LotSize, 9, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_IMBAL_QTY), OrderField.ImBalState, 10, 5, false));
                arrayList.add(new ColumnSpec(OrderField.ImBalQty, 10, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_UPPER_LOWER_PRICE), OrderField.LowerPrice, 11, 2, false));
                arrayList.add(new ColumnSpec(OrderField.UpperPrice, 11, false));
                return arrayList;
            case 2:
                this.leftMargin = 25;
                this.rightMargin = 0;
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_OPEN), OrderField.Open, 0, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_HIGH), OrderField.High, 1, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_VOLUME), OrderField.Volume, 2, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_UDRLY_PRICE), OrderField.Nominal, 3, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_UDRLY_CHG_PCT), OrderField.PctChg, 4, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_THEORE_CHG), OrderField.TheorePctChg, 5, false));
                // The blank label is filled at runtime: the premium branch of updateField calls
                // setLabel with a premium or discount string based on the sign.
                arrayList.add(new ColumnSpec("", OrderField.Premium, 6, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_OMV), OrderField.Omv, 7, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_CV_RATIO), OrderField.CvRatio, 8, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MONTH_HIGH), OrderField.High1M, 9, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MONTH_LOW), OrderField.Low1M, 10, false));
                return arrayList;
            case 3:
                this.leftMargin = 0;
                this.rightMargin = 25;
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PREV_CLOSE), OrderField.PrevClose, 0, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOW), OrderField.Low, 1, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_TOVER), OrderField.Value, 2, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_EX_PRICE), OrderField.ExPrice, 3, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_IV), OrderField.IV, 4, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_EFF_GEAR), OrderField.EffGear, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_DELTA), OrderField.Delta, 6, false));
                // LastTradeDate is built with a constructor that takes no boolean flag, unlike the
                // specs around it.
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LAST_TRADE_DATE), OrderField.LastTradeDate, 7, 5));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_SPREAD), OrderField.AskSpread, 8, 2, false));
                arrayList.add(new ColumnSpec(OrderField.BidSpread, 8, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOT_SIZE), OrderField.LotSize, 9, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_UDRLYING), OrderField.UdrlySymbolRaw, 10, false));
                return arrayList;
            case 4:
                this.leftMargin = 25;
                this.rightMargin = 0;
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_OPEN), OrderField.Open, 0, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_HIGH), OrderField.High, 1, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_VOLUME), OrderField.Volume, 2, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_UDRLY_PRICE), OrderField.Nominal, 3, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_UDRLY_CHG_PCT), OrderField.PctChg, 4, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_THEORE_CHG), OrderField.TheorePctChg, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PREMIUM), OrderField.Premium, 6, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_CV_RATIO), OrderField.CvRatio, 7, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MONTH_HIGH), OrderField.High1M, 8, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_MONTH_LOW), OrderField.Low1M, 9, false));
                return arrayList;
            case 5:
                this.leftMargin = 0;
                this.rightMargin = 25;
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PREV_CLOSE), OrderField.PrevClose, 0, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOW), OrderField.Low, 1, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_TOVER), OrderField.Value, 2, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_EX_PRICE), OrderField.ExPrice, 3, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_CALL_PRICE), OrderField.CallPrice, 4, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_EFF_GEAR), OrderField.EffGear, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LAST_TRADE_DATE), OrderField.LastTradeDate, 6, 5));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_SPREAD), OrderField.AskSpread, 7, 2, false));
                arrayList.add(new ColumnSpec(OrderField.BidSpread, 7, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOT_SIZE), OrderField.LotSize, 8, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_UDRLYING), OrderField.UdrlySymbolRaw, 9, false));
                return arrayList;
            case 6:
                this.leftMargin = 25;
                this.rightMargin = 0;
                // In cases 6 and 7, every spec except PctFluct passes the extra int 5.
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_OPEN), OrderField.Open, 0, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_HIGH), OrderField.High, 1, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_VOLUME), OrderField.Volume, 2, 5, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PCTFLUCT), OrderField.PctFluct, 3, false));
                return arrayList;
            case 7:
                this.leftMargin = 0;
                this.rightMargin = 25;
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_PREV_CLOSE), OrderField.PrevClose, 0, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOW), OrderField.Low, 1, 5, false));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_TOVER), OrderField.Value, 2, 5, true));
                arrayList.add(new ColumnSpec(Integer.valueOf(StringRes.LBL_LOT_SIZE), OrderField.LotSize, 3, 5, false));
                return arrayList;
            // An unknown result leaves the margins unchanged and yields an empty spec list, so the
            // grid ends up with no cells.
            default:
                return arrayList;
        }
    }

    /**
     * Formats one field from the underlying quote. Only ordinals 220 and 224 produce text; any
     * other field with a spec gets an empty string.
     */
    public final void updateUdrlyField(OrderField orderField, Quote quote) {
        // A null quote or the None field writes nothing. refreshUdrly avoids a null quote by
        // passing a placeholder.
        if (quote != null && !orderField.equals(OrderField.None)) {
            ColumnSpec spec = findSpec(orderField);
            TextStyle textStyle = TextStyle.None;
            String text = "";
            Double value = null;
            // Without a spec, text stays empty. showField then finds no spec either and does
            // nothing.
            if (spec != null) {
                int ordinal = orderField.ordinal();
                if (ordinal == 220) {
                    text = ValueFormatter.formatDefaultValue(FormatType.Nominal, quote.nominal);
                } else if (ordinal == 224) {
                    // The percent change text needs a bound underlying quote. With the placeholder
                    // used in refreshUdrly, the text stays empty but the style and value are still
                    // passed.
                    if (this.udrlyQuote != null) {
                        text = ValueFormatter.formatDefaultValue(FormatType.PctChg, quote.pctChange);
                    }
                    // The raw change goes to showField with StyleUpDown; for example, −1.2 is
                    // passed as the value next to its formatted text.
                    value = quote.pctChange;
                    textStyle = TextStyle.StyleUpDown;
                }
            }
            showField(orderField, text, textStyle, value);
        }
    }

    /**
     * Redraws every underlying field, then the theoretical change cell, which depends on whether
     * an underlying quote is bound.
     */
    public final void refreshUdrly() {
        // Clears the inherited refresh flag before writing, as refreshAll does.
        this.needsRefresh = false;
        Quote quote = this.udrlyQuote;
        if (quote == null) {
            // A placeholder with no source lets each underlying cell be written even when nothing
            // is bound.
            quote = new Quote(null);
        }
        for (OrderField orderField : this.udrlyFields) {
            updateUdrlyField(orderField, quote);
        }
        // Passes the main quote, which may be null. In that case updateField returns without
        // writing.
        updateField(OrderField.TheorePctChg, this.quote);
        // Hands a runnable built from this view to UiUtils.runOnUiThread after all cells are
        // written.
        UiUtils.runOnUiThread(new y1_2(14, this));
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onFieldChanged(OrderField orderField) {
    }

    /**
     * Redraws every main field, queues a UI-thread runnable, then redraws the underlying fields
     * through refreshUdrly.
     */
    @Override
    public final void refreshAll() {
        this.needsRefresh = false;
        Quote quote = this.quote;
        if (quote == null) {
            // When nothing is bound, a placeholder quote still drives every cell through
            // formatting.
            quote = new Quote(null);
        }
        for (OrderField orderField : this.quoteFields) {
            updateField(orderField, quote);
        }
        UiUtils.runOnUiThread(new g_2(12, this));
        // Called last, so the theoretical change cell reflects the current underlying binding.
        refreshUdrly();
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField orderField) {
        // Sources other than Quote are ignored. The identity check sends a change from the
        // underlying quote to updateUdrlyField and any other quote to updateField.
        if (dataSource instanceof Quote) {
            Quote quote = (Quote) dataSource;
            if (quote == this.udrlyQuote) {
                updateUdrlyField(orderField, quote);
            } else {
                updateField(orderField, quote);
            }
        }
    }

    /**
     * Rebinds a new main quote while keeping the current mode.
     */
    public void setDataContext(Quote quote) {
        setDataContext(quote, this.mode);
    }

    /**
     * Swaps the underlying quote. It detaches any old one, subscribes the new one for udrlyFields,
     * and redraws the cells that depend on it.
     */
    public void setDataContextUdrly(Quote quote) {
        DataSource dataSource = this.udrlyQuote;
        if (dataSource != null) {
            dataSource.removeListener(this);
            this.udrlyQuote = null;
        }
        if (quote != null) {
            this.udrlyQuote = quote;
            // Subscribes with the current udrlyFields, which setDataContext fills through
            // splitFields.
            quote.addListener(this, this.udrlyFields);
        }
        Quote quote2 = this.quote;
        // A placeholder is used when no main quote is bound, so the theoretical change cell is
        // still cleared.
        if (quote2 == null) {
            quote2 = new Quote(null);
        }
        // Must run after udrlyQuote is updated, because updateField checks that field for this
        // cell.
        updateField(OrderField.TheorePctChg, quote2);
        refreshUdrly();
    }

    /**
     * Rebuilds both field lists from the current specs. Specs with ordinal 0 go into neither list,
     * and a field appearing in two specs is added twice.
     */
    public final void splitFields() {
        // Holds the specs lock so setDataContext cannot replace the list during iteration.
        synchronized (this.specs) {
            if (this.quoteFields.size() > 0) {
                this.quoteFields.clear();
            }
            if (this.udrlyFields.size() > 0) {
                this.udrlyFields.clear();
            }
            for (ColumnSpec spec : (ArrayList<ColumnSpec>) this.specs) {
                OrderField orderField = spec.field;
                int ordinal = orderField.ordinal();
                if (ordinal != 0) {
                    // Ordinals 220 and 224 are taken from the underlying quote
                    if (ordinal != 220 && ordinal != 224) {
                        this.quoteFields.add(orderField);
                    } else {
                        this.udrlyFields.add(orderField);
                    }
                }
            }
        }
    }

    // Fields are matched by their enum ordinal.
    public final void updateField(OrderField orderField, Quote quote) {
        // Formats one main-quote field. Each branch either sets text directly or picks a
        // FormatType and number; the final check then formats that pair.
        if (quote != null && !orderField.equals(OrderField.None)) {
            TextStyle textStyle = TextStyle.None;
            // Null text means the branch chose a formatType and number, to be formatted below.
            String text = null;
            FormatType formatType = null;
            Number number = null;
            switch (orderField.ordinal()) {
                case 194:
                    text = ValueFormatter.formatDate(FormatType.LastTradeDate, quote.lastTradeDate);
                    break;
                case 214:
                    // This branch refreshes the Value and IndexValue cells, then blanks its own
                    // cell.
                    updateField(OrderField.Value, quote);
                    updateField(OrderField.IndexValue, quote);
                    text = "";
                    break;
                case 219:
                    formatType = FormatType.FormatLotsize;
                    number = quote.lotSize;
                    break;
                case 221:
                    // Besides formatting prevClose for its own cell, this branch also redraws the
                    // Open, High and Low cells.
                    updateField(OrderField.Open, quote);
                    updateField(OrderField.High, quote);
                    updateField(OrderField.Low, quote);
                    formatType = FormatType.PrevClose;
                    number = quote.prevClose;
                    break;
                case 233:
                    formatType = FormatType.Open;
                    number = quote.open;
                    break;
                case 234:
                    formatType = FormatType.High;
                    number = quote.high;
                    break;
                case 236:
                    formatType = FormatType.FormatMonthHigh;
                    number = quote.monthHigh;
                    break;
                case 238:
                    formatType = FormatType.Low;
                    number = quote.low;
                    break;
                case 240:
                    formatType = FormatType.FormatMonthLow;
                    number = quote.monthLow;
                    break;
                case 242:
                    formatType = FormatType.Volume;
                    number = quote.volume;
                    break;
                case 248:
                    formatType = FormatType.Turnover;
                    number = quote.turnover;
                    break;
                case 257:
                    formatType = FormatType.FormatSpread;
                    number = quote.askSpread;
                    break;
                case 258:
                    formatType = FormatType.FormatSpread;
                    number = quote.bidSpread;
                    break;
                case 277:
                    formatType = FormatType.FormatMktCap;
                    number = quote.mktCap;
                    break;
                case 278:
                    formatType = FormatType.IssuedSh;
                    number = quote.issuedShares;
                    break;
                case 286:
                    formatType = FormatType.FormatIndexYearHigh;
                    number = quote.yearHigh;
                    break;
                case 287:
                    formatType = FormatType.FormatYearLow;
                    number = quote.yearLow;
                    break;
                case 290:
                    formatType = FormatType.FormatRSI14;
                    number = quote.rsi14;
                    break;
                case 292:
                    formatType = FormatType.FormatPE;
                    number = quote.pe;
                    break;
                case 293:
                    formatType = FormatType.FormatYield;
                    number = quote.yieldValue;
                    break;
                case 294:
                    formatType = FormatType.FormatEPS;
                    number = quote.eps;
                    break;
                case 296:
                    formatType = FormatType.FormatMA10;
                    number = quote.ma10;
                    break;
                case 297:
                    formatType = FormatType.FormatMA50;
                    number = quote.ma50;
                    break;
                case 305:
                    formatType = FormatType.FormatPBook;
                    number = quote.pBook;
                    break;
                case 310:
                    formatType = FormatType.FormatDelta;
                    number = quote.delta;
                    break;
                case 311:
                    formatType = FormatType.ExPrice;
                    number = quote.exPrice;
                    break;
                case 312:
                    formatType = FormatType.CallPrice;
                    number = quote.callPrice;
                    break;
                case 313:
                    formatType = FormatType.FormatCVRatio;
                    number = quote.cvRatio;
                    break;
                case 314:
                    formatType = FormatType.FormatIV;
                    number = quote.iv;
                    break;
                case 315:
                    // Only shown while an underlying quote is bound
                    if (this.udrlyQuote != null) {
                        // Formatting uses the main quote's theorePctChg; the bound underlying
                        // quote only decides whether it appears.
                        formatType = FormatType.FormatTheorePChg;
                        number = quote.theorePctChg;
                    } else {
                        text = "";
                    }
                    break;
                case 316: {
                    // The label follows the sign, and the text shows the magnitude. For a premium
                    // of −3.5, the label is LBL_DISCOUNT and 3.5 is formatted.
                    setLabel(orderField, UiUtils.getString(quote.premium < 0.0 ? StringRes.LBL_DISCOUNT : StringRes.LBL_PREMIUM));
                    double premium = quote.premium;
                    double absPremium = premium < 0.0 ? premium * -1.0 : premium;
                    text = ValueFormatter.formatDefaultValue(FormatType.FormatPremium, absPremium);
                    break;
                }
                case 321:
                    formatType = FormatType.OMV;
                    number = quote.omv;
                    break;
                case 322:
                    formatType = FormatType.PctOmv;
                    number = quote.pctOmv;
                    break;
                case 323:
                    formatType = FormatType.FormatEffGear;
                    number = quote.effGear;
                    break;
                case 334:
                    // Rounds pctFluct to two decimals. If the result has no text, an empty string
                    // is used instead.
                    text = UiUtils.roundDecimal(quote.pctFluct, 2);
                    if (!UiUtils.hasText(text)) {
                        text = "";
                    }
                    break;
                case 395:
                case 422: {
                    short refPriceType = quote.refPriceType;
                    // Chooses the label from refPriceType: 1 gives LBL_REF_PRICE_EST, 2 gives
                    // LBL_REF_PRICE_VCM, 3 gives LBL_REF_PRICE_CAS, and any other value gives
                    // LBL_REF_PRICE.
                    setLabel(orderField, UiUtils.getString(refPriceType != 1
                            ? refPriceType != 2 ? refPriceType != 3 ? StringRes.LBL_REF_PRICE : StringRes.LBL_REF_PRICE_CAS
                            : StringRes.LBL_REF_PRICE_VCM : StringRes.LBL_REF_PRICE_EST));
                    formatType = FormatType.RefPrice;
                    number = quote.refPrice;
                    break;
                }
                case 397:
                case 398:
                    // Two ordinals share one hint string built from the VCM state and type.
                    text = ValueFormatter.formatQuoteHint(quote.vcmState, quote.vcmType);
                    break;
                case 399:
                    formatType = FormatType.IEV;
                    number = quote.iev;
                    break;
                case 400:
                    formatType = FormatType.IEP;
                    number = quote.iep;
                    break;
                case 423:
                    formatType = FormatType.UpperPrice;
                    number = quote.upperPrice;
                    break;
                case 424:
                    formatType = FormatType.LowerPrice;
                    number = quote.lowerPrice;
                    break;
                // Any ordinal not listed, including 220 and 224 when passed here, is shown as an
                // empty cell.
                default:
                    text = "";
                    break;
            }
            // Only branches that left text null reach the formatter, so branches that set an empty
            // string stay blank.
            if (text == null) {
                text = ValueFormatter.formatDefaultValue(formatType, number);
            }
            // The text style is None here, so showField writes plain text through setCellText.
            showField(orderField, text, textStyle, null);
        }
    }
}
