/*
 * Shows one symbol's trade log screen: the bid and ask prices, a buy, sell and other summary with
 * VWAP and trade counts, a tlog table and a chart, with an optional day selector in the VN build.
 * A symbol typed, picked from the stock pad or search dialog, or restored in requestQuotes goes
 * through searchSymbol, which sets pendingSymbol, turns loading on and calls requestQuote. The
 * reply comes back through onEvent to checkSymbolSearchResult, which installs the quote with
 * setQuote and may call hasMoreTlog to send a tlog request. setQuote calls refreshTable, which
 * binds tlogQuote to symbolQuote for today or to prevTlogQuote for an earlier day; after that,
 * onDataChanged sends field changes from tlogQuote to updateField. pendingSymbol, savedSymbol,
 * symbolQuote, tlogQuote, logCount, selectedDay and the loading flag are shared by all of these
 * steps.
 */
package app.tlog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import actions.ActionListener;
import app.dock.BaseFragment;
import chart.ChartUpdateTask;
import chart.FlagUpdateTask;
import app.dialog.DialogHelper;
import app.dialog.UrlBuilder;
import app.config.AppConfig;
import dispatch.DelayedTask;
import app.event.BaseEvent;
import events.SymbolEvent;
import app.actionmode.Delegate;
import app.labels.ButtonLabelData;
import app.infobar.InfoClickListener;
import infobar.SymbolLabelTask;
import app.infobar.TLogAdapter;
import app.infobar.ChartMode;
import app.widget.QuoteListener;
import market.MarketInfo;
import app.newsstory.ClickListener;
import app.text.ParseUtils;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import app.quote.Quote;
import quote.StockGroup;
import app.model.TLogEntry;
import quoteui.QuoteUpdateTask;
import app.navigation.ColumnEntry;
import model.LimitInfo;
import request.MessageInfo;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;
import app.listeners.ViewIds;
import app.stocksearch.PopupHost;
import app.stocksearch.StockSearchFragment;
import app.config.ConfigUtils;
import app.table2.ContentListener;
import app.table2.TableAdapter;
import app.trade.ui.ClearListener;
import app.trade.ui.ClickDispatcher;
import app.types.AccountKind;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.types.MarketType;
import app.model.OrderField;
import app.types.SortOrder;
import app.model.ThemeConfig;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.ui.tasks.AnchoredPopupDialog;
import widgets.BarDrawable;
import widgets.ChartModeTask;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;

/**
 * The TLog screen.
 */
public class TLogFragment extends BaseFragment implements QuoteListener, ContentListener, PopupHost, KeyboardListener {

    /**
     * Both flags are fixed once, when the class loads, from the configured market. They choose the
     * layouts, the extra request fields, the tlog URL format, the table mode and the label styles
     * used throughout the class.
     */
    public static final boolean isVietnam = AppConfig.getInstance().market == MarketType.VN;
    public static final boolean isHongKong = AppConfig.getInstance().market == MarketType.HK;

    /**
     * Filled by onCreateView from whichever layout was inflated; a view that layout does not
     * contain stays null, which is why most uses check for null first.
     */
    public final DetailViews viewHolder = new DetailViews();

    // the list of quote fields to request for the symbol
    public final ArrayList<OrderField> requestFields = new ArrayList<>();

    // the list of quote fields to request for the tlog data source
    public final ArrayList<OrderField> priceFields = new ArrayList<>();
    /**
     * Created lazily on the first onEditBegin that needs the pad, then reused.
     */
    public StockPadView stockPad = null;
    /**
     * Created lazily by onSearchClicked and reused; its host is this fragment.
     */
    public StockSearchFragment searchDialog = null;
    public UCTLogTableView tlogTable = null; // the tlog table
    /**
     * Set from symbolQuote.tlogCount when a search succeeds, and raised in onEvent for HK as more
     * tlogs arrive; hasMoreTlog uses it to size the next batch.
     */
    public int logCount = 1; // the total TLog count

    /**
     * Clamped into the range of dayOptions (0 to 2) by requestQuotes. refreshTable reads it to
     * pick today's quote or prevTlogQuote, and the VN tlog URL sends it as prevlog.
     */
    public int selectedDay = 0; // 0 for today, n for T - n

    /**
     * Whether tlogs are being loaded.
     */
    public boolean loading = false;
    /**
     * Listened on for requestFields; replaced only through setQuote, which also moves the
     * listeners.
     */
    public Quote symbolQuote = null; // the quote object containing price info
    /**
     * Created in the constructor and never replaced; setQuote and the previous-day event clear it
     * and refill it in place.
     */
    public Quote prevTlogQuote = null; // the quote on TLog table for previous date
    /**
     * the current tlog data source
     */
    public Quote tlogQuote = null;
    /**
     * The account's symbol list, watched so that the favourite icon follows changes; requestQuotes
     * and onClosed detach the old one so the fragment is never registered twice.
     */
    public StockGroup symbolList = null; // the symbol list used for the favourite flag
    /**
     * Market info for the quote's marketId; its status changes re-render bid and ask in
     * onDataChanged.
     */
    public MarketInfo marketStatus = null; // reference to the market info
    public final ArrayList<String> dayOptions = new ArrayList<>(); // labels for Today, T - 1..T - n
    /**
     * VN only: created in i1 and shown inside selectDayDialog, with this fragment as its listener.
     */
    public BankOptionsView tlogChart = null;
    public AnchoredPopupDialog selectDayDialog = null;

    /**
     * Class constructor.
     */
    public TLogFragment() {
        super();
        // The field lists are built here, before any view exists, so they stay the same whatever
        // layout is inflated later.
        screenType = ClientTab.TLog;
        // make up the request fields, this is independent of layout
        requestFields.clear();
        requestFields.add(OrderField.Symbol);
        requestFields.add(OrderField.UdrlySymbolRaw);
        requestFields.add(OrderField.LongName);
        priceFields.clear();
        priceFields.add(OrderField.BidPrice);
        priceFields.add(OrderField.AskPrice);
        priceFields.add(OrderField.TLogs);
        // VN asks for extra fields: the index type on the symbol quote, plus auction flags and the
        // previous close on the tlog source.
        if (isVietnam) {
            requestFields.add(OrderField.IndexType);
            // request some more ATC flags ONLY for VN
            priceFields.add(OrderField.ATFlagBid);
            priceFields.add(OrderField.ATFlagAsk);
            priceFields.add(OrderField.PrevClose);
        }
        // The field initializer has already set prevTlogQuote to null by the time this body runs,
        // so this always creates the previous-day holder.
        if (prevTlogQuote == null) prevTlogQuote = new Quote("_PREV_TLOG_");
    }

    /**
     * Bid/Ask click handler; opens the ticket with the clicked price.
     *
     * @param view the bid or ask label clicked
     */
    public static void onBidAskTagClick(TLogFragment frag, View view) {
        // The ticket opens only when a symbol is loaded, the orientation setting is 3 (the same
        // setting t1 uses to make the backgrounds clickable), and the clicked view has a tag.
        if (frag.symbolQuote == null
                || e_2.n(frag.symbolQuote.symbol)) return;
        if (frag.appConfig.orientation != 3) return;
        final String bs = (String) view.getTag();
        if (e_2.n(bs)) return;
        // t1 tags the bid background "B" and the ask background "S"; any tag that does not start
        // with "B" is treated as the sell side.
        final boolean isBid = bs.startsWith("B");
        // first, price and price2
        boolean price2 = isBid ? frag.symbolQuote.bidAuction : frag.symbolQuote.askAuction;
        double price = isBid ? frag.symbolQuote.bidPrice : frag.symbolQuote.askPrice;
        // "04" is kept unless the side is in auction, market status is known and the session code
        // maps to 3 or 4. For example, an ask in auction with a session that maps to 4 yields
        // "06".
        String pricetype = "04"; // default price type
        if (price2 && frag.marketStatus != null) {
            switch (c2_2.b(frag.marketStatus.session)) {
                case 3:
                    pricetype = "01";
                    break;
                case 4:
                    pricetype = "06";
                    break;
            }
        }
        // The entry carries the price and side from the click and a zero quantity, so the ticket
        // opens without a quantity filled in.
        ColumnEntry entryData = new ColumnEntry(frag.account.sessionId);
        entryData.symbol = frag.symbolQuote.symbol;
        entryData.isSell = !isBid;
        entryData.price = price;
        entryData.quantity = 0L;
        entryData.priceType = pricetype;
        // now tell the UI to show the ticket
        frag.showTicket(frag.viewHolder.bidAskView, ClientTab.Ticket, frag.symbolQuote.symbol, entryData);
    }

    /** Click on the bid price background: opens the ticket like onBidAskTagClick. */
    public static void handleClick(TLogFragment frag, View view) {
        onBidAskTagClick(frag, view);
    }

    @Override
    public final void requestQuotes() {
        // When a date is already set and a quote exists, the date handling runs first so the
        // delayed flag matches the saved symbol.
        isShown = true;
        if (!f_2.K(currentDate) && symbolQuote != null) onDateChanged(currentDate);
        // pendingSymbol and savedSymbol are reconciled. A first visit adopts the pending symbol as
        // saved; if nothing is pending outside demo mode, the saved one is searched again.
        String valid = UiUtils.formatSymbol(pendingSymbol, CurrencyKind.None, 2);
        if (e_2.n(savedSymbol)) // no saved symbol
            savedSymbol = valid;
        else if (e_2.n(valid) && !isDemo())
            valid = savedSymbol;
        // construct day options
        synchronized (dayOptions) {
            // The list is rebuilt on every call under its own lock, giving exactly three entries:
            // "Today", "T - 1" and "T - 2".
            dayOptions.clear();
            for (int i = 0; i <= 2; i++) {
                String one;
                if (i == 0) one = "Today";
                else one = "T - " + i;
                dayOptions.add(one);
            }
        }
        int dayIndex = selectedDay;
        // An out-of-range selection falls back to today; for example, a stored 5 becomes 0 and the
        // label shows "Today".
        if (dayIndex < 0 || dayIndex >= dayOptions.size()) dayIndex = 0;
        selectedDay = dayIndex;
        setLabelText(viewHolder.selectDayLabel, dayOptions.get(dayIndex));
        UiUtils.runOnUiThread(new DelayedTask(15, this));
        // force is true, so the symbol is requested again even when it matches savedSymbol.
        searchSymbol(valid, true);
        // The previous list's listener is removed before attaching to the current account's list,
        // so no list is registered twice.
        if (symbolList != null) {
            symbolList.removeListener(this);
            symbolList = null;
        }
        symbolList = account.getSymbolList();
        symbolList.addListener(this, OrderField.SymbolList);
        updateSymbolList();
    }

    @Override
    public final void refreshData() {
        // Loading is turned on first and switched straight off again when there is nothing to
        // reload. Otherwise the saved symbol is requested again, and pendingSymbol is set so the
        // reply passes the match in onEvent.
        setLoading(true);
        if (e_2.n(savedSymbol) || symbolQuote == null) setLoading(false);
        else requestQuote(pendingSymbol = UiUtils.formatSymbol(savedSymbol, CurrencyKind.None, 1), 2);
    }

    /** {@inheritDoc} */
    @Override
    public final void onEvent(BaseEvent event, Quote quote) {
        switch (c2_2.b(event.type)) {
            // Only the reply for the symbol currently pending is accepted; replies to older
            // searches fail the isSameCode test and are dropped.
            case 1: // symbol search result
                if (UiUtils.isSameCode(event.symbol, pendingSymbol)) {
                    checkSymbolSearchResult(event, quote);
                }
                break;
            case 11:
                if (searchDialog != null) searchDialog.onError(event);
                break;
            case 13:
                // Events for any symbol other than the loaded one are ignored.
                if (symbolQuote == null || e_2.n(symbolQuote.symbol)
                        || !event.symbol.equals(symbolQuote.symbol)) return;
                boolean keepLoading = false;
                // For HK, each successful reply that raises the quote's tlogCount above logCount
                // fetches one more batch and keeps loading on. For example, logCount 1 and
                // tlogCount 2500 set logCount to 2500 and request entries from 1500, 1000 of them.
                if (event.success && isHongKong) {
                    // keep loading while more tlogs are requested
                    if (symbolQuote != null && symbolQuote.tlogCount > logCount) {
                        logCount = symbolQuote.tlogCount;
                        keepLoading = logCount > 1 && hasMoreTlog();
                    }
                }
                // Loading ends only once no further batch was sent.
                if (keepLoading) return;
                applyLoading(false);
                break;
            case 14: // tlogs of a previous day
                if (symbolQuote == null) return;
                SymbolEvent tlogEvent = (SymbolEvent) event;
                // The logs replace the previous-day holder's contents only on success; loading
                // ends whether or not the reply succeeded.
                if (!UiUtils.isSameCode(tlogEvent.symbol, symbolQuote.symbol)) return;
                if (tlogEvent.success) {
                    prevTlogQuote.clearTLogs();
                    prevTlogQuote.mergeTLogs(tlogEvent.logs, true, true);
                }
                applyLoading(false);
                break;
        }
    }

    /** The reply to the symbol's quote request, handled with the screen's other events. */
    @Override
    public final void onQuoteLoaded(BaseEvent event, Quote quote) {
        onEvent(event, quote);
    }

    /** {@inheritDoc} */
    @Override
    public final void onClosed(boolean recreated) {
        super.onClosed(recreated);
        // The loading view is updated through a posted task before the listeners are released.
        UiUtils.post(new LoadingUpdateTask(this, 0), activity);
        if (symbolList != null) {
            symbolList.removeListener(this);
            symbolList = null;
        }
        // In demo mode without recreation the quote and its listeners are kept; in every other
        // case the quote is released through setQuote(null).
        if (!isDemo() || recreated) {
            setQuote(null);
            if (recreated) {
                savedSymbol = symbolQuote != null ? symbolQuote.symbol : null;
                f_2.c(currentDate);
            }
        }
        closePopup();
    }

    /** {@inheritDoc} */
    @Override
    public final void applyLabels(ButtonLabelData labels) {
        // update symbol header
        updateTitle();
        // update row and column headers
        setLabel(viewHolder.bidCaption, StringRes.LBL_BID);
        setLabel(viewHolder.askCaption, StringRes.LBL_ASK);
        setLabel(viewHolder.buyCaption, StringRes.LBL_TL_BUY);
        setLabel(viewHolder.sellCaption, StringRes.LBL_TL_SELL);
        setLabel(viewHolder.otherCaption, StringRes.LBL_TL_OTHER);
        setLabel(viewHolder.totalCaption, StringRes.LBL_TL_TOTAL);
        // refresh button labels as well
        setLabel(viewHolder.udrlyStockButton, StringRes.BTN_UNDRLY_STOCK);
        // With no quote, an empty Quote(null) is used so the symbol and name labels are cleared
        // instead of skipped.
        Quote updates = symbolQuote;
        if (updates == null) updates = new Quote(null);
        updateField(OrderField.Symbol, updates);
        updateField(OrderField.LongName, updates);
        if (stockPad != null) stockPad.refreshLayout();
        if (tlogChart != null) tlogChart.refreshPanels();
    }

    @Override
    public final void applyTheme(ThemeConfig data) {
        super.applyTheme(data);
        // uiReady stays false while colors are reapplied, so the bid/ask re-render at the end does
        // not run the update animation; it is set back to true at the end.
        uiReady = false;
        int bgColor = UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS); // common background for quote status info
        applyBackgroundColor(viewHolder.vwapRow, bgColor); // vwap line
        applyBackgroundColor(viewHolder.footerRow, bgColor); // footer line
        int bdColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        applyBackgroundColor(viewHolder.sepH1, bdColor); // separators
        applyBackgroundColor(viewHolder.sepH2, bdColor);
        applyBackgroundColor(viewHolder.sepV1, bdColor);
        applyBackgroundColor(viewHolder.containerSep, bdColor); // container separators
        applyBackgroundColor(viewHolder.containerSep2, bdColor);
        applyBackgroundColor(viewHolder.sep1, bdColor); // sep line
        applyBackground(viewHolder.tableView, ColorIds.BGCOLOR_VIEW_WS); // table background

        // color init for labels
        setTextColorId(viewHolder.bidCaption, TLogFragment.isVietnam ? ColorIds.FGCOLOR_TEXT_BID : ColorIds.FGCOLOR_TEXT_DEF_GRAY);
        setTextColorId(viewHolder.askCaption, TLogFragment.isVietnam ? ColorIds.FGCOLOR_TEXT_ASK : ColorIds.FGCOLOR_TEXT_DEF_GRAY);
        int capColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setTextColor(viewHolder.buyCaption, capColor); // buy caption
        setTextColor(viewHolder.sellCaption, capColor); // sell caption
        setTextColor(viewHolder.otherCaption, capColor); // other caption
        setTextColor(viewHolder.vwapCaption, capColor); // vwap caption
        setTextColor(viewHolder.totalCaption, capColor); // total caption
        int valColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        setTextColor(viewHolder.vwapValue, valColor); // vwap value
        setTextColor(viewHolder.totalValue, valColor); // total value
        setTextColorId(viewHolder.symbolNameLabel, ColorIds.FGCOLOR_TEXT_STOCK_INPUT); // symbol name
        setTextColorId(viewHolder.symbolText, ColorIds.FGCOLOR_TEXT_STOCK_INPUT); // symbol text
        setTextColorId(viewHolder.marketLabel, ColorIds.FGCOLOR_TEXT_DEF_WHITE); // market tag
        applyDrawable(viewHolder.bidAskView, ColorIds.DRAW_BG_BIDASK);
        applyDrawable(viewHolder.udrlyStockButton, ColorIds.DRAW_BTN_UDRLY);
        setTextColorId(viewHolder.udrlyStockButton, ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        applyDrawable(viewHolder.selectDayContainer, ColorIds.DRAW_BTN_DEFAULT_BG);
        if (viewHolder.marketLabel != null) {
            viewHolder.marketLabel.setBackgroundResource(DrawableRes.border_val_b);
        }
        // highlight border for bid/ask when they are clickable
        boolean def = (appConfig.orientation == 3);
        if (viewHolder.bidBackground != null)
            viewHolder.bidBackground.setBorderColors(Color.TRANSPARENT, def ? UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT) : Color.TRANSPARENT);
        if (viewHolder.askBackground != null)
            viewHolder.askBackground.setBorderColors(Color.TRANSPARENT, def ? UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT) : Color.TRANSPARENT);
        if (viewHolder.activeChart != null) {
            viewHolder.activeChart.buyColor = UiUtils.getColor(ColorIds.BGCOLOR_TLOG_BUY); // buy
            viewHolder.activeChart.sellColor = UiUtils.getColor(ColorIds.BGCOLOR_TLOG_SELL); // sell
            viewHolder.activeChart.otherColor = UiUtils.getColor(ColorIds.BGCOLOR_TLOG_OTHER); // other trades
            viewHolder.activeChart.captionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
            viewHolder.activeChart.valueColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
            // After new colors are set, the chart redraws its TLogs field from its own data
            // context, then a chart task is queued on the UI thread.
            viewHolder.activeChart.updateField(OrderField.TLogs, viewHolder.activeChart.dataContext, false);
            UiUtils.runOnUiThread(new ChartUpdateTask(4, viewHolder.activeChart));
        }
        if (tlogTable != null) {
            tlogTable.refreshAdapter();
        }
        if (tlogChart != null) {
            tlogChart.applyPanelBackground(data);
        }
        // color badges of the tlog chart
        setOvalBackground(viewHolder.colorBuy, UiUtils.getColor(ColorIds.BGCOLOR_TLOG_BUY));
        setOvalBackground(viewHolder.colorSell, UiUtils.getColor(ColorIds.BGCOLOR_TLOG_SELL));
        setOvalBackground(viewHolder.colorOther, UiUtils.getColor(ColorIds.BGCOLOR_TLOG_OTHER));
        // update the labels
        updateField(OrderField.BidPrice, symbolQuote);
        updateField(OrderField.AskPrice, symbolQuote);
        updateField(OrderField.TLogs, symbolQuote);
        uiReady = true;
    }

    @Override
    public final void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        // create the day selector popup for VN
        if (isVietnam) {
            if (tlogChart == null) {
                tlogChart = new BankOptionsView(activity);
                tlogChart.listener = this;
            }
            if (selectDayDialog == null) {
                selectDayDialog = new AnchoredPopupDialog(activity);
                selectDayDialog.setContentView(tlogChart);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // select the layout based on the account kind
        int layoutId;
        // accountKind ordinals 1 to 3 get the full layout and every other value gets the compact
        // one, each with a VN variant.
        switch (accountKind.ordinal()) {
            case 1:
            case 2:
            case 3:
                layoutId = isVietnam ? LayoutIds.tlog_vn_view_ctrl : LayoutIds.tlog_view_ctrl;
                break;
            default:
                layoutId = isVietnam ? LayoutIds.tlog_compact_vn_view_ctrl : LayoutIds.tlog_compact_view_ctrl;
                break;
        }
        // The view is inflated without being attached; the fragment container adds it.
        View view = inflater.inflate(layoutId, container, false);
        // stock searching panel
        viewHolder.symbolText = view.findViewById(ViewIds.txt_Symbol);
        viewHolder.symbolNameLabel = view.findViewById(ViewIds.lblVal_SymbolName);
        ImageButton clear = view.findViewById(ViewIds.btn_StockSearch);
        viewHolder.addToMyQuoteButton = view.findViewById(ViewIds.btn_AddToMyQuote);
        viewHolder.indexTypeImage = view.findViewById(ViewIds.img_IndexType); // index tag
        viewHolder.myQuoteImage = view.findViewById(ViewIds.img_myquote); // my quote icon
        viewHolder.udrlyStockButton = view.findViewById(ViewIds.btn_UdrlyStock);
        viewHolder.bidAskView = view.findViewById(ViewIds.view_BidAsk); // bid/ask panel
        viewHolder.bidCaption = view.findViewById(ViewIds.lbl_CapBid); // bid row
        viewHolder.askCaption = view.findViewById(ViewIds.lbl_CapAsk); // ask row
        viewHolder.bidValue = view.findViewById(ViewIds.lbl_ValBid);
        viewHolder.askValue = view.findViewById(ViewIds.lbl_ValAsk);
        viewHolder.sep1 = view.findViewById(ViewIds.view_sep1);
        // tlog table
        tlogTable = view.findViewById(ViewIds.tLogView);
        // tlog chart
        viewHolder.chartH = view.findViewById(ViewIds.tLogChartViewH);
        viewHolder.chartV = view.findViewById(ViewIds.tLogChartViewV);
        viewHolder.vwapCaption = view.findViewById(ViewIds.lbl_CapVWap);
        viewHolder.totalCaption = view.findViewById(ViewIds.lbl_CapTotal);
        viewHolder.vwapValue = view.findViewById(ViewIds.lbl_ValVWap);
        viewHolder.totalValue = view.findViewById(ViewIds.lbl_ValTotal);
        viewHolder.buyCaption = view.findViewById(ViewIds.lbl_CapBuy); // buy row
        viewHolder.sellCaption = view.findViewById(ViewIds.lbl_CapSell); // sell row
        viewHolder.otherCaption = view.findViewById(ViewIds.lbl_CapOther); // other row
        viewHolder.vwapRow = view.findViewById(ViewIds.viewVWap);
        viewHolder.footerRow = view.findViewById(ViewIds.viewFooter);
        viewHolder.ratioBar = view.findViewById(ViewIds.view_TLogRatioBar); // TLog ratio bar on the chart
        // the table view
        viewHolder.tableView = view.findViewById(ViewIds.viewTable);
        // separators
        viewHolder.sepH1 = view.findViewById(ViewIds.view_sepH1);
        viewHolder.sepH2 = view.findViewById(ViewIds.view_sepH2);
        viewHolder.sepV1 = view.findViewById(ViewIds.view_sepV1);
        viewHolder.containerSep = view.findViewById(ViewIds.view_Container_Sep);
        viewHolder.containerSep2 = view.findViewById(ViewIds.view_Container_Sep_2);
        // color badges for the tlog chart
        viewHolder.colorBuy = view.findViewById(ViewIds.view_ColorBuy);
        viewHolder.colorSell = view.findViewById(ViewIds.view_ColorSell);
        viewHolder.colorOther = view.findViewById(ViewIds.view_ColorOther);
        viewHolder.chartScrollH = view.findViewById(ViewIds.viewChartH);
        viewHolder.chartScrollV = view.findViewById(ViewIds.viewChartV);
        // market label on the stock searching panel
        viewHolder.marketLabel = view.findViewById(ViewIds.lblVal_Market);
        // progress bar
        viewHolder.loadingBar = view.findViewById(ViewIds.viewLoading);
        viewHolder.selectDayContainer = view.findViewById(ViewIds.view_selectDayContainer);
        viewHolder.selectDayLabel = view.findViewById(ViewIds.lbl_selectDay);
        // bg views for bid/ask price
        viewHolder.bidBackground = view.findViewById(ViewIds.view_bg_Bid);
        viewHolder.askBackground = view.findViewById(ViewIds.view_bg_Ask);
        return view;
    }

    /**
     * Requests the tlogs of the current symbol for the selected day.
     *
     * @return {@code true} if and only if a request was sent
     */
    public final boolean hasMoreTlog() {
        // has becomes true only when a non-empty URL was built and the request was sent; callers
        // use it to decide whether loading should stay on.
        boolean has = false;
        String url = "";
        if (symbolQuote != null && !e_2.n(symbolQuote.symbol)) {
            if (isVietnam) {
                String symbol = symbolQuote.symbol;
                int updateDay = selectedDay;
                StringBuilder sb = new StringBuilder();
                String tmpUrl = urlBuilder.tlogUrl;
                String seckey = UrlBuilder.account.getSecKey();
                // If the symbol, base URL or seckey fails the e_2.n check, the builder stays empty
                // and no request is sent.
                if (!e_2.n(symbol) && !e_2.n(tmpUrl)
                        && !e_2.n(seckey)) {
                    sb.append(String.format(Locale.US, "%s?", tmpUrl));
                    sb.append(String.format(Locale.US, "seckey=%s", seckey));
                    sb.append(String.format(Locale.US, "&item=%s", symbol));
                    // prevlog is added for every non-negative selection, today's 0 included. For
                    // example, selectedDay 1 gives "base?seckey=K&item=SYM&prevlog=1".
                    if (updateDay != Integer.MIN_VALUE && updateDay > -1)
                        sb.append(String.format(Locale.US, "&prevlog=%d", updateDay));
                }
                url = sb.toString();
            } else {
                // Other markets request the latest entries, at most 1000. logCount 300 gives batch
                // 300 from max(1, 0) = 1; logCount 2500 gives batch 1000 from 1500; logCount 0
                // gives batch 0, so nothing is sent.
                int batchSize = Math.min(logCount, 1000);
                int from = Math.max(1, logCount - batchSize);
                if (batchSize > 0)
                    url = urlBuilder.buildTLogUrl(from, batchSize, symbolQuote.symbol);
            }
            if (!e_2.n(url)) {
                has = true;
                LimitInfo aTlog = new LimitInfo();
                aTlog.url = url;
                // The reply's event type depends on whether today or an earlier day is selected.
                aTlog.eventType = selectedDay == 0 ? 14 : 15;
                aTlog.setSymbol(symbolQuote.symbol);
                sendRequest(aTlog.url, aTlog);
            }
        }
        return has;
    }

    /**
     * No op.
     *
     * @param command the selected command
     * @param field   the context
     */
    @Override
    public final void onSortChanged(OrderField field, SortOrder command) {
    }

    @Override
    public final void onKeyboardHidden() {
        // Hiding the keyboard also closes any open popup, such as the stock pad.
        closePopup();
    }

    /**
     * Updates the UI for the given field of the input quote data.
     *
     * @param field  the quote field to update
     * @param update the quote information to show
     */
    public final void updateField(OrderField field, Quote update) {
        // A null quote or the None field does nothing, so callers may pass a symbolQuote that is
        // not yet set.
        if (update == null || field == OrderField.None) return;
        // Price changes animate only while uiReady is true; setQuote, refreshTable and applyTheme
        // clear it around their bulk updates.
        boolean btnAnim = uiReady;
        String symbol = update.symbol;
        switch (field.ordinal()) {
            case 123: {
                // trade log summary: ratio bar, vwap and counts
                final int minLog = UiUtils.isDelayed(symbol)
                        ? Math.max(update.lastTlogIndex - 4 + 1, update.tlogCount) : update.tlogCount;
                // maxVol counts off-exchange entries, not volume; it becomes the first number of
                // the non-VN total label.
                int maxVol = 0;
                long sumVolume = 0, vwVol = 0, buyVol = 0, selVol = 0;
                double sumTrade = 0, vwTrade = 0;
                for (int i = update.lastTlogIndex; i > 0 && i >= minLog; i--) {
                    TLogEntry log = update.tlogs.containsKey(i)
                            ? (TLogEntry) update.tlogs.get(i) : null;
                    // Indexes with no stored entry are skipped, so gaps in the map do not stop the
                    // scan.
                    if (log == null) continue;
                    if (log.isOffExchange()) maxVol++;
                    // Only entries with a positive volume and side "B" or "S" feed the ratio;
                    // entries with any other side still count toward VWAP.
                    if (!e_2.n(log.side) && log.volume > 0) {
                        // buy side
                        if (log.side.equals("B"))
                            buyVol += log.volume;
                            // sell side
                        else if (log.side.equals("S"))
                            selVol += log.volume;
                    }
                    // Entries whose raw price is NaN are left out of both VWAP sums; the traded
                    // value uses log.price times volume.
                    if (!Double.isNaN(log.rawPrice)) {
                        long volume = log.volume;
                        if (volume > 0) {
                            final double tv = log.price * volume;
                            sumTrade += tv;
                            sumVolume += volume;
                            if (log.isOffExchange()) {
                                vwTrade += tv;
                                vwVol += volume;
                            }
                        }
                    }
                }
                final int totalVol = update.lastTlogIndex;
                // update the ratio bar
                final long total = buyVol + selVol;
                // The ratio is the buy share of buy plus sell volume; buy 300 and sell 100 give
                // 0.75. With no buy or sell volume it is NaN, and the bar is drawn half-filled in
                // the default bar color.
                double ratio = (total > 0) ? ((double) buyVol / (double) total) : Double.NaN;
                // VWAP is sumTrade / sumVolume over all priced entries, and offPrice is the same
                // over off-exchange entries only; each is NaN when its sums are zero.
                final double vwap = (sumVolume > 0 && sumTrade > 0)
                        ? (sumTrade / sumVolume) : Double.NaN;
                final double offPrice = (vwVol > 0 && vwTrade > 0)
                        ? (vwTrade / vwVol) : Double.NaN;
                boolean plain = Double.isNaN(ratio);
                View v = viewHolder.ratioBar;
                int tcBg = UiUtils.getColor(plain ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_TLOG_BUY);
                int tcFg = UiUtils.getColor(plain ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_TLOG_SELL);
                if (plain) ratio = 0.5;
                setBarDrawable(v, new BarDrawable(tcBg, tcFg, (float) ratio));
                String vns = ValueFormatter.formatDefaultValue(FormatType.VWap, offPrice);
                String hks = ValueFormatter.formatDefaultValue(FormatType.VWap, vwap);
                // VN shows only the overall VWAP; other markets show "off-exchange / overall".
                if (!isVietnam) hks = String.format(Locale.US, "%s / %s", vns, hks);
                setLabelText(viewHolder.vwapValue, hks);
                // update the total count
                String nowString = isVietnam ? String.format(Locale.US, "%d", totalVol)
                        : String.format(Locale.US, "%d / %d", maxVol, totalVol);
                setLabelText(viewHolder.totalValue, nowString);
            }
            break;
            case 181: {
                // symbol and its market label
                final String btn = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(symbol), false);
                // The second market label is used only when e_2.n does not hold for the market
                // label text and the quote is neither an index nor a derivative.
                boolean twoLabel = !e_2.n(btn) && !update.isIndex() && !update.isDerivative();
                UiUtils.post(new SymbolLabelTask(this, btn, twoLabel, 1), activity);
                setLabelText(viewHolder.symbolText,
                        ValueFormatter.formatDisplayText(FormatType.FormatSymbol, symbol));
                // A symbol change also refreshes the favourite icon, which depends on the symbol.
                updateSymbolList();
            }
            break;
            case 185:
                setLabelText(viewHolder.symbolNameLabel, update.getLongName(appConfig.language));
                break;
            case 221:
                // This field fans out into the nominal, bid and ask renderings, passing the same
                // quote to each.
                updateField(OrderField.Nominal, update);
                updateField(OrderField.BidPrice, update);
                updateField(OrderField.AskPrice, update);
                break;
            case 334: {
                // status text, shown only for index and derivative quotes
                boolean special = update.isIndex() || update.isDerivative();
                boolean hasStatus = UiUtils.hasText(update.statusText);
                // The status text is shown only for index or derivative quotes that have one;
                // otherwise the label becomes INVISIBLE with empty text, so it still takes up its
                // space.
                int visibility = special && hasStatus ? View.VISIBLE : View.INVISIBLE;
                String text = special && hasStatus ? update.statusText : "";
                UiUtils.post(new StatusLabelTask(this, text, visibility, 0), activity);
            }
            break;
            case 367:
                setImageByStyle(viewHolder.indexTypeImage, TextStyle.IndexType,
                        update.indexType, false);
                break;
            case 251:
            case 392:
                // A side in auction shows the market's auction label instead of a price. Otherwise
                // the price is drawn with its flag, and it animates only when the field is
                // BidPrice itself and uiReady is true.
                if (update.bidAuction) {
                    setStyledText(viewHolder.bidValue,
                            ValueFormatter.getAuctionLabel(update.marketId),
                            TextStyle.StyleVal);
                } else {
                    setFlaggedText(viewHolder.bidValue,
                            ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, update.bidPrice),
                            isVietnam ? TextStyle.FlagUpDownNoChg : TextStyle.StyleDefWhite, update.bidFlag,
                            field == OrderField.BidPrice && btnAnim);
                }
                break;
            case 252:
            case 393:
                // The same rules as the bid case, applied to the ask side and the ask flag.
                if (update.askAuction) {
                    setStyledText(viewHolder.askValue,
                            ValueFormatter.getAuctionLabel(update.marketId),
                            TextStyle.StyleVal);
                } else {
                    setFlaggedText(viewHolder.askValue,
                            ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, update.askPrice),
                            isVietnam ? TextStyle.FlagUpDownNoChg : TextStyle.StyleDefWhite, update.askFlag,
                            field == OrderField.AskPrice && btnAnim);
                }
                break;
        }
    }

    /**
     * Release the old quote object and set the input quote as the new symbolQuote;
     * the quote is cloned in simulation mode.
     *
     * @param newQuote the new quote to use
     */
    public final void setQuote(Quote newQuote) {
        // The old quote is released in full: its listener, its subscription, the previous-day
        // tlogs and the market info listener are all removed before anything new is attached.
        if (symbolQuote != null) {
            symbolQuote.removeListener(TLogFragment.this, requestFields);
            unsubscribeSymbol(symbolQuote.symbol, 2);
            // clear the prev tlog values
            prevTlogQuote.clearTLogs();
            symbolQuote = null;
            if (marketStatus != null) {
                marketStatus.removeListener(this);
                marketStatus = null;
            }
        }
        if (newQuote != null) {
            // In demo mode the fragment listens on its own clone of the quote, not on the object
            // it was given.
            symbolQuote = (isDemo()) ? (Quote) newQuote.clone() : newQuote;
            symbolQuote.addListener(TLogFragment.this, requestFields);
            // The market info is looked up by the quote's marketId; its status changes re-render
            // bid and ask through onDataChanged.
            marketStatus = account.getMarketInfo(symbolQuote.marketId);
            if (marketStatus != null) marketStatus.addListener(this, OrderField.MktStatus);
        }
        // clear all labels before data arrives
        uiReady = false;
        Quote empty = symbolQuote;
        if (empty == null) empty = new Quote(""); // to clear the main labels
        for (OrderField field : requestFields) updateField(field, empty);
        uiReady = true;
        // refresh the tlog table
        refreshTable();
    }

    /**
     * Method to refresh the whole quote table.
     */
    public final void refreshTable() {
        // Listeners on the old source are removed first, so only the current source can reach
        // updateField.
        if (tlogQuote != null) {
            tlogQuote.removeListener(this, priceFields);
            tlogQuote = null;
        }
        boolean isToday = (selectedDay == 0);
        // Today binds the live symbol quote; any earlier day binds prevTlogQuote. tlogQuote is
        // null when today is selected and no symbol is loaded.
        tlogQuote = (isToday) ? symbolQuote : prevTlogQuote;
        if (tlogQuote != null) tlogQuote.addListener(this, priceFields);
        uiReady = false;
        Quote empty = tlogQuote;
        if (empty == null) empty = new Quote(""); // empty quote data source to clear labels
        for (OrderField f : priceFields) updateField(f, empty);
        uiReady = true;
        boolean simpleLayout = (accountKind == AccountKind.Phone);
        // create a new table
        if (tlogTable != null) {
            // A new adapter is created only when the table's list holder and its list are present;
            // the reset and refresh run either way.
            if (tlogTable.listHolder != null
                    && (CustListView) tlogTable.listHolder.a != null) {
                TLogAdapter adapter = new TLogAdapter(activity,
                        (CustListView) tlogTable.listHolder.a);
                tlogTable.setAdapter(adapter);
            }
            tlogTable.needsReset = true;
            tlogTable.refreshAdapter();
            tlogTable.listener = this; // quote listener
            // VN uses VNNoChg on phones or for an earlier day and VN otherwise; other markets use
            // HKOMD when the account uses OMD and HK otherwise.
            MarketType mode = isVietnam ? ((simpleLayout || !isToday) ? MarketType.VNNoChg : MarketType.VN)
                    : (account.useOmd ? MarketType.HKOMD : MarketType.HK);
            tlogTable.setMode(mode);
            tlogTable.setDataContext(tlogQuote);
            UiUtils.post(new ChartUpdateTask(6, this), activity);
        }
        UiUtils.post(new QuoteUpdateTask(this, tlogQuote, 7),
                activity);
    }

    @Override
    public final void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);
        if (viewHolder.symbolText != null) {
            // VN allows symbols up to 20 characters and clears the box automatically when editing
            // starts.
            if (isVietnam) viewHolder.symbolText.setMaxChar(20);
            viewHolder.symbolText.listener = this;
            viewHolder.symbolText.autoClear = isVietnam;
        }
        // add ctrl listener
        if (viewHolder.addToMyQuoteButton != null) viewHolder.addToMyQuoteButton.setOnClickListener(new ActionListener(27, this));
        if (viewHolder.udrlyStockButton != null) viewHolder.udrlyStockButton.setOnClickListener(new ClearListener(this, 2));
        // bid/ask backgrounds are clickable only in orientation mode 3
        boolean landBidAsk = (appConfig.orientation == 3);
        if (viewHolder.bidBackground != null) {
            viewHolder.bidBackground.setTag("B");
            viewHolder.bidBackground.setClickable(viewHolder.bidBackground.highlightEnabled = landBidAsk);
            if (landBidAsk) viewHolder.bidBackground.setOnClickListener(new ClickListener(this, 2));
        }
        if (viewHolder.askBackground != null) {
            viewHolder.askBackground.setTag("S");
            viewHolder.askBackground.setClickable(viewHolder.askBackground.highlightEnabled = landBidAsk);
            if (landBidAsk) viewHolder.askBackground.setOnClickListener(new InfoClickListener(8, this));
        }
        // add listeners for prior date selector
        if (viewHolder.selectDayContainer != null) {
            viewHolder.selectDayContainer.setOnClickListener(new ClickDispatcher(this, 1));
        }
        if (selectDayDialog != null) {
            selectDayDialog.anchorView = viewHolder.selectDayContainer;
            selectDayDialog.position = 2;
        }
        ChartMode updateMode;
        // accountKind ordinals 1, 3, 4 and 7 use the horizontal chart and all others the vertical
        // one.
        switch (accountKind.ordinal()) {
            case 1:
            case 3:
            case 4:
            case 7:
                updateMode = ChartMode.TLogChartModeHorizontal;
                break;
            default:
                updateMode = ChartMode.TLogChartModeVertical;
                break;
        }
        Delegate d;
        FrameLayout subview;
        // The chosen chart becomes activeChart, and its delegate draws into the matching scroll
        // container; applyTheme later colors whichever chart was picked here.
        if (updateMode != ChartMode.TLogChartModeHorizontal) {
            d = (viewHolder.activeChart = viewHolder.chartV).delegate;
            subview = viewHolder.chartScrollV;
        } else {
            d = (viewHolder.activeChart = viewHolder.chartH).delegate;
            subview = viewHolder.chartScrollH;
        }
        d.target = subview;
        viewHolder.chartContainer = subview;
        // swap views as necessary
        UiUtils.runOnUiThread(new ChartModeTask(this, updateMode, 13));
        UiUtils.post(new UiUpdateTask(9, this), activity);
        // narrower tlog table on phones for VN
        if (isVietnam) {
            // The VN table is 225 dp wide on phones and 300 dp otherwise, converted to pixels for
            // the current density.
            boolean refreshSize = (accountKind == AccountKind.Phone);
            View tableView = viewHolder.tableView;
            if (tableView != null) {
                ViewGroup.LayoutParams mLP = tableView.getLayoutParams();
                if (mLP != null) {
                    int dp = refreshSize ? 225 : 300;
                    mLP.width = UiUtils.dpToPx(dp);
                }
            }
        }
    }

    /**
     * Sets a filled oval of the given color as the background of the view.
     */
    public static void setOvalBackground(View view, int color) {
        // The view gets a one-layer LayerDrawable holding a filled oval in the given color; the
        // view must not be null.
        Drawable[] drawables = new Drawable[1];
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawables[0] = drawable;
        view.setBackground(new LayerDrawable(drawables));
    }

    /**
     * Clears the symbol text box, or shows the stock pad for it.
     *
     * @param view the symbol text.
     */
    @Override
    public final void onEditBegin(CustEditText view) {
        setKeyboardVisible(view, true);
        // In stock pad mode, VN only clears the symbol box, while other markets open the pad above
        // it (320 by 300, created once) with an empty code. Without the pad, the box clears
        // itself.
        if (appConfig.useStockPad) {
            if (view != null) {
                if (isVietnam) {
                    if (view == viewHolder.symbolText) viewHolder.symbolText.setText("");
                } else if (activity != null) {
                    if (stockPad == null) {
                        stockPad = new StockPadView(activity, null);
                        stockPad.listener = this;
                    }
                    stockPad.setStockCode("");
                    showPopupView(320, 300,
                            stockPad, viewHolder.symbolText, Alignment.Up);
                }
            }
        } else {
            viewHolder.symbolText.autoClear = true;
            if (view == viewHolder.symbolText) viewHolder.symbolText.setText("");
        }
    }

    /**
     * Update quote symbol event handler: sends the symbol query request and hides the keyboard.
     */
    @Override
    public final void onEditDone(CustEditText view) {
        if (view == null) return;
        // The text is upper-cased with Locale.US so the result does not depend on the device
        // locale, and spaces are trimmed before the search.
        String requested = view.getText().toString();
        requested = requested.toUpperCase(Locale.US);
        requested = ParseUtils.trim(requested, " ");
        onSymbolSubmitted(requested, CurrencyKind.None);
        hideKeyboard(view, false);
    }

    @Override
    public final void onItemClick(View layout, int command, int index) {

    }

    @Override
    public final void onTextCleared(CustEditText view) {

    }

    @Override
    public final void onEditEnd(CustEditText view) {
        hideKeyboard(view, false);
        // When no search is pending, the symbol labels are redrawn from the current quote, so
        // edited but unsubmitted text is replaced.
        if (view == viewHolder.symbolText && e_2.n(pendingSymbol)) {
            updateSymbolLabels();
        }
    }

    @Override
    public final void onTextChanged(CustEditText view, String text) {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onCellClick(View layout, int command, OrderField index) {

    }

    @Override
    public final void onSymbolSubmitted(String symbol, CurrencyKind mode) {
        if (e_2.n(symbol)) return;
        // With the stock pad, the symbol is first formatted using the pad's currency mode;
        // searchSymbol formats it again in either case.
        searchSymbol((appConfig.useStockPad)
                ? UiUtils.formatSymbol(symbol, mode, 2)
                : symbol, false);
        closePopup();
    }

    @Override
    public final void onSearchClicked() {
        int cx, cy;
        // Screen mode 3 gets a full-width dialog 95 pixels shorter than the screen. Other modes
        // get 40% by 70% of the screen, centered; a 1000 by 800 screen gives 400 by 560.
        boolean simpleLayout = (appConfig.screenMode == 3);
        if (searchDialog == null) {
            searchDialog = new StockSearchFragment();
            searchDialog.host = this;
        }
        cx = (simpleLayout) ? FrameLayout.LayoutParams.MATCH_PARENT : (int) (appConfig.screenWidth * .4);
        cy = (simpleLayout) ? appConfig.screenHeight - 95 : (int) (appConfig.screenHeight * .7);
        showPopupFragment(cx, cy, null,
                searchDialog, (simpleLayout) ? Alignment.Any : Alignment.Center);
    }

    @Override
    public final void onPageClosed(PopoverFragment target) {
        if (viewHolder.symbolText != null) viewHolder.symbolText.resetFocus();
    }

    /**
     * Input from the stock pad view; searches the given symbol.
     *
     * @param symbol the input symbol
     */
    @Override
    public final void onSymbolChanged(String symbol) {
        if (e_2.n(symbol)) return;
        searchSymbol(symbol, false);
        closePopup();
    }

    @Override
    public final void requestHistory(String symbol, int flag) {
        // skip if symbol is empty or flag is not positive
        if (e_2.n(symbol) || flag == Integer.MIN_VALUE || flag < 1)
            return;
        String url = account.buildKey(symbol, flag);
        if (!e_2.n(url)) {
            MessageInfo aTlog = new MessageInfo();
            aTlog.eventType = 12;
            aTlog.symbol = symbol;
            aTlog.page = flag;
            ButtonLabelData language = appConfig.language;
            sendRequest(url, aTlog);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void onLayoutChanged() {
        // Column sizes come from the table's measured size, so this has effect only after the
        // table has been measured.
        if (tlogTable != null) {
            TableAdapter adapter = tlogTable.getAdapter();
            if (adapter != null) {
                adapter.setColumnSize(tlogTable.getMeasuredWidth(), tlogTable.getMeasuredHeight());
                tlogTable.relayout();
            }
        }
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);
    }

    @Override
    public final void k1() {
        E = true;
    }

    @Override
    public final void m1() {
        E = true;
    }

    @Override
    public final void p1() {
        super.p1();
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final void s1() {
        super.s1();
    }

    /**
     * The loading view is always refreshed through a posted task, even when the value does not
     * change.
     */
    public final void applyLoading(boolean on) {
        loading = on;
        UiUtils.post(new LoadingUpdateTask(this,
                1), activity);
    }

    /**
     * The view is refreshed only when the value changes; for example, two setLoading(true) calls
     * post one update.
     */
    public final void setLoading(boolean on) {
        if (on == loading) return;
        applyLoading(on);
    }

    @Override
    public final void onSelectorClosed() {
    }

    @Override
    public final void onPanelHidden() {
    }

    @Override
    public final void onDateChanged(Date date) {
        super.onDateChanged(date);
        // When f_2.K holds for the date, the current date is reset to the server date before the
        // delayed flag is recomputed from savedSymbol.
        if (f_2.K(date))
            currentDate.setTime(account.getServerDate().getTime());
        final boolean delayed = UiUtils.isDelayed(savedSymbol);
        setDelayedFlag(delayed);
    }

    public final void searchSymbol(String text, boolean force) {
        if (e_2.n(text)) return;
        // Demo mode formats with mode 4 and normal mode with mode 2; a symbol that fails
        // validation shows the invalid-symbol dialog and restores the current labels.
        String symbol = UiUtils.formatSymbol(text, CurrencyKind.None, isDemo() ? 4 : 2);
        boolean valid = (UiUtils.isValidSymbol(symbol));
        if (!valid) {
            DialogHelper.showInvalidSymbol(symbol);
            updateSymbolLabels();
            return;
        }
        // reissue the request unless the symbol is unchanged
        if (force || isDemo() || !UiUtils.isSameCode(savedSymbol, symbol)) {
            // update progress bar
            setLoading(true);
            // pendingSymbol must be set before requestQuote, because onEvent accepts only the
            // reply whose symbol matches it.
            pendingSymbol = symbol;
            if (isDemo()) showLoading(false);
            requestQuote(pendingSymbol, 2);
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        super.onDataChanged(source, field);
        // Only changes from the bound tlog source update labels, so when an earlier day is
        // selected, changes on symbolQuote do not reach updateField through this path.
        if (source instanceof Quote) {
            Quote quote = (Quote) source;
            if (quote == tlogQuote) updateField(field, quote);
        } else if (source instanceof StockGroup) {
            if (((StockGroup) source).equals(symbolList)) updateSymbolList();
        } else if (source instanceof MarketInfo && ((MarketInfo) source).equals(marketStatus)
                && field.ordinal() == 188) {
            updateField(OrderField.BidPrice, symbolQuote);
            updateField(OrderField.AskPrice, symbolQuote);
        }
    }

    /**
     * Update the favorite list icon based on whether the current symbol is in the symbol list.
     */
    public final void updateSymbolList() {
        // The symbol is formatted with mode 4 before the lookup; with no quote, null is looked up.
        final String symbol = (symbolQuote != null) ?
                UiUtils.formatSymbol(symbolQuote.symbol, CurrencyKind.None, 4)
                : null;
        boolean onList = (symbolList != null) && symbolList.contains(symbol);
        UiUtils.post(new FlagUpdateTask(this, onList, 3), activity);
    }

    public final void updateSymbolLabels() {
        Quote updates = symbolQuote;
        if (updates == null) updates = new Quote(null);
        updateField(OrderField.Symbol, updates);
        updateField(OrderField.LongName, updates);
        updateField(OrderField.UdrlySymbolRaw, updates);
    }

    /**
     * Handles the symbol search result: on success sets the found quote and requests its tlogs,
     * otherwise reports the invalid symbol or requests the previous one again.
     *
     * @param event the symbol search result
     * @param found the corresponding quote of the input event
     */
    private void checkSymbolSearchResult(BaseEvent event, Quote found) {
        // This local flag is separate from the loading field: it means the pending request is
        // finished and cleanup should run, and it becomes false only when the saved symbol is
        // requested again.
        Boolean loading = Boolean.TRUE; // whether to clear the pending request
        boolean tlogRequested = false; // whether a tlog request was sent
        if (event.success) { // symbol search succeeds
            setQuote(found);
            savedSymbol = (symbolQuote != null) ? symbolQuote.symbol : null;
            if (symbolQuote != null) {
                // Tlogs are fetched only outside the free tier, or for symbols of the Local
                // market; otherwise the quote is shown without them.
                if (!ConfigUtils.isFreeTier()
                        || UiUtils.getMarket(symbolQuote.symbol) == CurrencyKind.Local) {
                    final int tlotCount = symbolQuote.tlogCount;
                    logCount = tlotCount;
                    boolean requireMore = tlotCount > 1;
                    // show the progress bar till the backend responds
                    setLoading(true);
                    // Loading stays on only when more than one tlog exists and hasMoreTlog
                    // actually sent a request; for example, tlogCount 1 turns it straight off.
                    if (!requireMore || !(tlogRequested = hasMoreTlog())) setLoading(false);
                }
            }
        } else {
            // With no saved symbol, or in demo mode, the failure is reported unless the event is
            // quiet.
            if (e_2.n(savedSymbol) || isDemo()) { // no previous symbol
                if (!event.quiet) DialogHelper.showInvalidSymbol(pendingSymbol);
            } else if (!UiUtils.isSameCode(savedSymbol, pendingSymbol)) {
                if (symbolQuote != null) {
                    DialogHelper.showInvalidSymbol(pendingSymbol);
                } else {
                    requestQuote(pendingSymbol = savedSymbol, 2);
                    loading = Boolean.FALSE; // the previous symbol is requested again
                }
            }
        }
        // Cleanup clears pendingSymbol, leaves loading on only while a tlog request is
        // outstanding, and redraws the symbol labels from whatever quote is current.
        if (loading) {
            pendingSymbol = null;
            if (!tlogRequested) setLoading(false);
            updateSymbolLabels();
        }
    }
}
