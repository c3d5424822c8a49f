/*
 * Shows a live quote for one symbol and, for warrants and CBBCs, also for their underlying. A
 * symbol that is typed, picked or searched goes through setSymbol, which records pendingSymbol and
 * calls requestQuote. onQuoteLoaded matches the answer against pendingSymbol and hands it to
 * setQuoteData, which moves the data listener to the new quote and binds it to the order and
 * broker queues, fund flow chart, trade log, warrant links and data views. Later changes arrive in
 * onDataChanged and go to updateField or updateUdrlyField, which format one field and write it to
 * labels held in views. Views are looked up once in onCreateView, and the caption, value and
 * separator lists built there are what applyColors walks to theme the page.
 */
package app.trade.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.b0_2;
import androidx.fragment.app.c2_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.customctrl.VScrollView;
import com.taltelin.mobilecore.uicomponent.FundFlowChartView;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCBGColorAlter;
import com.taltelin.mobilecore.uicomponent.wsview.UCBrokerQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;
import com.taltelin.mobilecore.workspace.info.quotehk.QuoteHKStockDataView;

import app.actionmode.DateToClickListener;
import app.actions.ClickListener;
import app.actions.RefreshTask2;
import app.chart3.ChartFragment;
import app.common.StockGroup;
import app.config.AppConfig;
import app.quote.Quote;
import q1.QuoteEvent;
import app.data.SymbolList;
import app.model.TLogEntry;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.DateListener;
import app.event.BaseEvent;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.index.IndexPickerTask;
import app.infobar.BrokerQueueClickListener;
import app.infobar.DisplayMode;
import app.infobar.InfoBarListener;
import app.infobar.PopupCallbacks;
import app.infobar.PriceChangeTask;
import app.labels.ButtonLabelData;
import app.link.WarrantLinkTask;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import market.MarketInfo;
import app.types.AccountKind;
import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.types.MarketType;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.order.DirectTradeClickListener;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import app.reload.ReloadTask;
import model.LimitInfo;
import app.request.OrderRequest;
import app.request.TicketRequest;
import app.stocksearch.PopupHost;
import app.stocksearch.StockSearchFragment;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.ui.update.UiUpdateTask;
import app.widget.QuoteListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Hong Kong stock quote page: prices, order and broker queues, analytics,
 * warrant/CBBC details, fund flow and trade log summary.
 */
public class QuoteHKFragment extends BaseFragment
implements QuoteListener, PopupCallbacks, InfoBarListener,
StockGroup, DateListener, PopupHost, KeyboardListener {
    public static final int ZERO = 0;
    /**
     * Created lazily in onEditBegin the first time the stock pad option is on, then reused for
     * later edits with this fragment as its listener. applyLabels asks it to refresh its layout
     * when it exists, so a pad created before a label change still picks up the new labels.
     */
    public StockPadView stockPadView;
    /**
     * Search popup created on the first onSearchClicked and reused on later clicks, with this
     * fragment as its host. onQuoteLoaded forwards events of kind 11 to it, but only once it
     * exists; before the first search those events are dropped.
     */
    public StockSearchFragment overlayDialog;
    /**
     * Built once in onCreateChart, and only when isHkStock holds. setDisplayMode(2) shows it as a
     * full-size popup after handing it the shown code, and onPageChanged hides and closes it again
     * when that popup is dismissed.
     */
    public ChartFragment chartFragment;
    /**
     * Holder for the views looked up in onCreateView. An entry stays null when the inflated layout
     * lacks that id, which is why most uses below check for null before touching a view.
     */
    public final TransferFragment views = new TransferFragment();

    // data views
    public final ArrayList<OrderField> stockFields = new ArrayList<OrderField>();
    /**
     * Like stockFields above, this list is given both to addListener and to removeListener in
     * setQuoteData, so the fields observed on a quote and the fields later released from it are
     * the same. Only four fields are observed on the underlying, and updateUdrlyField reacts to
     * just two ordinals among them.
     */
    public final ArrayList<OrderField> udrlyFields = new ArrayList<OrderField>();

    // normal text views
    public final ArrayList<TextView> captionViews = new ArrayList<TextView>();
    /**
     * Holds only the fund flow chart header and the warrant link header. applyColors paints these
     * with the white title color instead of the caption color used for captionViews.
     */
    public final ArrayList<TextView> defaultTextViews = new ArrayList<TextView>();
    /**
     * Value labels that applyColors paints with the value color. The list is filled by
     * fillValueList from views after the lookups in onCreateView, so entries can be null when the
     * layout lacks a view.
     */
    public final ArrayList<TextView> valueViews = new ArrayList<TextView>();
    /**
     * Separator views whose background applyColors sets to the separator color; fillSeparatorList
     * adds one explicit null among them, and any lookup that failed also lands here as null.
     */
    public final ArrayList<View> separatorViews = new ArrayList<View>();

    // data objects
    public Quote stockData = null;
    /**
     * Underlying quote of a warrant or CBBC, set by setQuoteData(quote, true). In demo mode what
     * is stored is the result of clone() rather than the object passed in, the same as for
     * stockData above.
     */
    public Quote udrlyData = null;
    /**
     * Symbol list taken from the account in onStartRefresh. This fragment listens to its
     * SymbolList field and drops that listener in onHiddenChanged or before taking a new list, so
     * only one list is observed at a time; onDataChanged compares senders against this field.
     */
    public SymbolList symbolListData = null;

    /**
     * Holds 1 or 2 once set through setDisplayMode, which turns other values into 0 and ignores
     * them. It starts at 1, so a first request for mode 1 is treated as no change and does
     * nothing.
     */
    public int displayMode;
    /**
     * Fixed in the constructor from the market and the device type. It gates chart creation in
     * onCreateChart and both branches of setDisplayMode, so on other setups the chart overlay is
     * not reachable.
     */
    public boolean isHkStock;
    /**
     * Copied from each new stock quote in setQuoteData, together with isCbbc, and read by
     * updateQuoteData to pick layout codes. A null quote leaves both flags at their previous
     * values.
     */
    public boolean isWarrant;
    public boolean isCbbc;

    /**
     * Fills both field lists before any view exists, so the listener sets are ready when
     * setQuoteData first runs. The last line reads this.appConfig, so that field has to be
     * non-null by the time this constructor body runs, or the constructor throws.
     */
    public QuoteHKFragment() {
        displayMode = 1;
        isHkStock = false;
        isWarrant = false;
        isCbbc = false;
        clientTab = ClientTab.Quote;

        // stock data view fields
        stockFields.clear();
        // updateTitle replays this list in order after each new stock quote, so each entry is
        // redrawn once per listed occurrence. The same list is the set of fields this page listens
        // to on the stock quote, so a field left out here gets no live updates.
        stockFields.add(OrderField.Symbol);
        stockFields.add(OrderField.LongName);
        stockFields.add(OrderField.Nominal);
        stockFields.add(OrderField.PrevClose);
        stockFields.add(OrderField.BidPrice);
        stockFields.add(OrderField.AskPrice);
        stockFields.add(OrderField.Open);
        stockFields.add(OrderField.High);
        stockFields.add(OrderField.Low);
        stockFields.add(OrderField.Volume);
        stockFields.add(OrderField.Value);
        stockFields.add(OrderField.PBook);
        stockFields.add(OrderField.PE);
        stockFields.add(OrderField.EPS);
        stockFields.add(OrderField.Yield);
        stockFields.add(OrderField.MktCap);
        stockFields.add(OrderField.Rsi14);
        stockFields.add(OrderField.High1M);
        stockFields.add(OrderField.Low1M);
        stockFields.add(OrderField.YearHigh);
        stockFields.add(OrderField.YearLow);
        stockFields.add(OrderField.EMA10);
        stockFields.add(OrderField.EMA50);
        stockFields.add(OrderField.BidSpread);
        stockFields.add(OrderField.AskSpread);
        stockFields.add(OrderField.LotSize);
        stockFields.add(OrderField.TheorePctChg);
        stockFields.add(OrderField.CallPrice);
        stockFields.add(OrderField.ExPrice);
        stockFields.add(OrderField.IV);
        stockFields.add(OrderField.Delta);
        stockFields.add(OrderField.EffGear);
        stockFields.add(OrderField.Premium);
        stockFields.add(OrderField.Omv);
        stockFields.add(OrderField.PctOmv);
        stockFields.add(OrderField.CvRatio);
        stockFields.add(OrderField.TradeDate);
        stockFields.add(OrderField.ExpiryDate);
        stockFields.add(OrderField.UdrlySymbolRaw);
        stockFields.add(OrderField.AFEFundFlow);
        stockFields.add(OrderField.TradeDate);
        stockFields.add(OrderField.NewsLine1);
        stockFields.add(OrderField.NewsLine2);
        stockFields.add(OrderField.NewsLine3);
        stockFields.add(OrderField.NewsLine4);
        stockFields.add(OrderField.IEV);
        stockFields.add(OrderField.IEP);
        stockFields.add(OrderField.RefPriceHK);
        stockFields.add(OrderField.ImBalState);
        stockFields.add(OrderField.ImBalQty);
        stockFields.add(OrderField.UpperPrice);
        stockFields.add(OrderField.LowerPrice);
        stockFields.add(OrderField.BidBrokers);
        stockFields.add(OrderField.AskBrokers);
        stockFields.add(OrderField.TLogs);
        stockFields.add(OrderField.IEP);
        stockFields.add(OrderField.IEV);
        stockFields.add(OrderField.RefPriceHK);
        stockFields.add(OrderField.ImBalQty);
        stockFields.add(OrderField.ImBalState);
        stockFields.add(OrderField.UpperPrice);
        stockFields.add(OrderField.LowerPrice);
        stockFields.add(OrderField.VCMState);

        // udrly data view fields
        udrlyFields.clear();
        udrlyFields.add(OrderField.Symbol);
        udrlyFields.add(OrderField.Nominal);
        udrlyFields.add(OrderField.PrevClose);
        udrlyFields.add(OrderField.WntLink);
        // Both conditions must hold: the HK market and device type 3. Any other combination leaves
        // isHkStock false and with it no chart fragment and no display mode switching.
        AppConfig config = this.appConfig;
        isHkStock = config.market == MarketType.HK && config.deviceType == 3;
    }

    // direct buy / sell row: opens an order ticket at the best opposite price
    public static void onDirectRowClick(QuoteHKFragment fragment, View view) {
        if (view != null) {
            final String tag = (String) view.getTag();
            if (!e_2.n(tag)) {
                final boolean startsWithB = tag.startsWith("B");
                final boolean isBuy = tag.endsWith("0") ? startsWithB : !startsWithB;
                final Quote q = fragment.stockData;
                // The price is NaN when no quote is loaded, though the check below then returns
                // before a ticket is built with it.
                final double price = q == null ? Double.NaN : startsWithB ? q.askPrice : q.bidPrice;
                if (q != null && !e_2.n(q.code) && fragment.appConfig.tradeMode == 3) {
                    TicketRequest request = new TicketRequest(fragment.account);
                    // Symbol and market code both derive from the stock's code, as in
                    // onQueueItemClick; the ticket opens with quantity 0 and is anchored at the
                    // bid order queue for either side.
                    request.symbolCode = UiUtils.formatSymbol(fragment.stockData.code, 2);
                    request.marketCode = UiUtils.getMarket(fragment.stockData.code);
                    request.isBuy = isBuy;
                    request.price = price;
                    request.quantity = 0L;
                    fragment.openTicket(fragment.views.bidOrderQueue, ClientTab.Ticket, fragment.stockData.code, request);
                }
            }
        }
    }

    // broker queue caption: toggles between broker id and id with name
    public static void onBrokerQueueCapClick(QuoteHKFragment fragment, View view) {
        // Reads the current mode from the bid queue, or takes IDOnly when there is none, and
        // writes the result to both queues. Ordinal 0 becomes IDAndName, ordinal 1 becomes IDOnly,
        // and any other ordinal is written back unchanged. Because both queues receive the same
        // value, they agree after any click even if they differed before.
        if (view != null) {
            final TransferFragment vd = fragment.views;
            final UCBrokerQueueView bidQueue = vd.bidBrokerQueue;
            // mode starts as IDOnly, and that is the result for ordinal 1 because neither branch
            // below overwrites it in that case.
            DisplayMode mode = DisplayMode.IDOnly;
            DisplayMode current;
            if (bidQueue != null) {
                current = bidQueue.displayMode;
            } else {
                current = mode;
            }
            int ordinal = current.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    mode = current;
                }
            } else {
                mode = DisplayMode.IDAndName;
            }
            if (vd.bidBrokerQueue != null) {
                vd.bidBrokerQueue.setMode(mode);
            }
            if (vd.askBrokerQueue != null) {
                vd.askBrokerQueue.setMode(mode);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Creates the chart once: the null check keeps later calls from replacing it. It is made for
     * the phone state, marked with the Overlay account kind, and given this fragment as its info
     * bar listener.
     */
    @Override
    public final void onCreateChart(Bundle bundle) {
        super.onCreateChart(bundle);
        if (isHkStock && chartFragment == null) {
            final ChartFragment fragment = (ChartFragment) workspace.fragmentFactory
                    .create(ClientTab.Chart, FragmentState.Phone, true);
            chartFragment = fragment;
            fragment.accountKind = AccountKind.Overlay;
            fragment.infoBarListener = this;
        }
    }

    /**
     * Inflates one of two layouts and stores each looked-up view in views; ids missing from the
     * chosen layout come back null and stay null. Trading controls are enabled only when tradeMode
     * is 3, read once here; applyColors reads the same flag again for borders. The caption,
     * separator and value lists are filled only after all lookups, because adding to them copies
     * the current field values. Finally an index picker task for the stock type is posted.
     */
    @Override
    @TargetApi(16)
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        int layoutCtrl = LayoutIds.quote_hk_view_ctrl;
        // The Full tab state takes the full layout; every other state uses the standard one.
        if (tabType == FragmentState.Full) {
            layoutCtrl = LayoutIds.quote_full_hk_view_ctrl;
        }

        final View view = inflater.inflate(layoutCtrl, container, false);
        views.scrollView = (VScrollView) view.findViewById(ViewIds.content_scrollview);
        views.newsLineBg = view.findViewById(ViewIds.view_bg_newsline);
        views.swipeRefresh = (CustSwipeRefreshLayout) view.findViewById(ViewIds.swipeRefresh);
        views.afeFundFlowView = view.findViewById(ViewIds.view_AFE_FF);
        views.analyticBg = (UCBGColorAlter) view.findViewById(ViewIds.view_analytic_bg);
        views.priceChgView = (UCPriceChgView) view.findViewById(ViewIds.wsview_UCPriceChg);
        views.wntLinkView = (UCWntLinkView) view.findViewById(ViewIds.wsview_WntLink);
        // The warrant link view calls back into this fragment as its link adapter.
        if (views.wntLinkView != null) {
            views.wntLinkView.linkAdapter = this;
        }
        views.fundFlowChart = (FundFlowChartView) view.findViewById(ViewIds.ffChart_view);

        final boolean isEnabled = appConfig.tradeMode == 3;
        views.bidAskView = view.findViewById(ViewIds.view_BidAsk);
        views.brokerQueueCapView = view.findViewById(ViewIds.view_BrokerQueueCap);
        views.bidBrokerQueue = (UCBrokerQueueView) view.findViewById(ViewIds.wsview_BkBidQ);
        views.askBrokerQueue = (UCBrokerQueueView) view.findViewById(ViewIds.wsview_BkAskQ);

        views.bidOrderQueue = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderBidQ);
        // Order queue rows are enabled only in trade mode 3. The queue's callback is this
        // fragment, whose onQueueItemClick takes the tapped queue and row index.
        if (views.bidOrderQueue != null) {
            views.bidOrderQueue.callback = this;
            views.bidOrderQueue.setRowEnabled(isEnabled);
        }
        views.askOrderQueue = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderAskQ);
        if (views.askOrderQueue != null) {
            views.askOrderQueue.callback = this;
            views.askOrderQueue.setRowEnabled(isEnabled);
        }

        views.directBuyLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_directBuy);
        if (views.directBuyLayout != null) {
            // This tag is what onDirectRowClick parses: the leading B picks the ask price and the
            // trailing 0 keeps the side as buy.
            views.directBuyLayout.setTag("B0");
            views.directBuyLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
            // Outside trade mode 3 the row is neither clickable nor given a listener, though it
            // still gets the highlight border here until applyColors sets the border color to 0.
            views.directBuyLayout.setClickable(isEnabled);
            if (isEnabled) {
                views.directBuyLayout.setOnClickListener(new ClearListener(this, 0));
            }
        }

        views.directSellLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_directSell);
        if (views.directSellLayout != null) {
            // With "S0", onDirectRowClick builds a sell at the bid price.
            views.directSellLayout.setTag("S0");
            views.directSellLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
            views.directSellLayout.setClickable(isEnabled);
            if (isEnabled) {
                views.directSellLayout.setOnClickListener(new DirectTradeClickListener(this, 1));
            }
        }

        views.bidBrokerQueueCapLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_BidBrokerQueueCap);
        // The broker queue captions are clickable whatever the trade mode, unlike the direct trade
        // rows above.
        if (views.bidBrokerQueueCapLayout != null) {
            views.bidBrokerQueueCapLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
            views.bidBrokerQueueCapLayout.setClickable(true);
            views.bidBrokerQueueCapLayout.setOnClickListener(new BrokerQueueClickListener(6, this));
        }
        views.askBrokerQueueCapLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_AskBrokerQueueCap);
        if (views.askBrokerQueueCapLayout != null) {
            views.askBrokerQueueCapLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
            views.askBrokerQueueCapLayout.setClickable(true);
            views.askBrokerQueueCapLayout.setOnClickListener(new ClickDispatcher(this, 0));
        }
        views.tlogMiniView = (UCTLogMiniView) view.findViewById(ViewIds.wsview_TLogMini);
        views.symbolText = (CustEditText) view.findViewById(ViewIds.txt_Symbol);
        // The symbol field's listener is this fragment; the onEdit and onText methods below take
        // its events.
        if (views.symbolText != null) {
            views.symbolText.listener = this;
        }

        views.capAfeFundFlow = (TextView) view.findViewById(ViewIds.lblCap_AFE_FF);
        views.capBid = (TextView) view.findViewById(ViewIds.lblCap_Bid0);
        views.capAsk = (TextView) view.findViewById(ViewIds.lblCap_Ask0);
        views.capOpen = (TextView) view.findViewById(ViewIds.lblCap_Open);
        views.capHigh = (TextView) view.findViewById(ViewIds.lblCap_High);
        views.capVolume = (TextView) view.findViewById(ViewIds.lblCap_Volume);
        views.capPrevClose = (TextView) view.findViewById(ViewIds.lblCap_PrvClose);
        views.capLow = (TextView) view.findViewById(ViewIds.lblCap_Low);
        views.capTurnover = (TextView) view.findViewById(ViewIds.lblCap_Turnover);
        views.capYearHigh = (TextView) view.findViewById(ViewIds.lblCap_YearHigh);
        views.capYearLow = (TextView) view.findViewById(ViewIds.lblCap_YearLow);
        views.capMonthHigh = (TextView) view.findViewById(ViewIds.lblCap_MonthHigh);
        views.capMonthLow = (TextView) view.findViewById(ViewIds.lblCap_MonthLow);
        views.capMa10 = (TextView) view.findViewById(ViewIds.lblCap_MA10);
        views.capMa50 = (TextView) view.findViewById(ViewIds.lblCap_MA50);
        views.capMa10Ma50 = (TextView) view.findViewById(ViewIds.lblCap_MA10_MA50);
        views.capRsi14 = (TextView) view.findViewById(ViewIds.lblCap_RSI14);
        views.capPBook = (TextView) view.findViewById(ViewIds.lblCap_PBook);
        views.capPe = (TextView) view.findViewById(ViewIds.lblCap_PE);
        views.capEps = (TextView) view.findViewById(ViewIds.lblCap_EPS);
        views.capYield = (TextView) view.findViewById(ViewIds.lblCap_Yield);
        views.capMarketCap = (TextView) view.findViewById(ViewIds.lblCap_MarketCap);
        views.capSpread = (TextView) view.findViewById(ViewIds.lblCap_Spread);
        views.capLotSize = (TextView) view.findViewById(ViewIds.lblCap_LotSize);

        views.capIepIev = (TextView) view.findViewById(ViewIds.lblCap_IEP_IEV);
        views.capImbalQty = (TextView) view.findViewById(ViewIds.lblCap_ImbalQty);
        views.capRefPrice = (TextView) view.findViewById(ViewIds.lblCap_RefPrice);
        views.capUpperLower = (TextView) view.findViewById(ViewIds.lblCap_Upper_Lower);
        views.capPBookYield = (TextView) view.findViewById(ViewIds.lblCap_PBook_Yield);
        views.capPeEps = (TextView) view.findViewById(ViewIds.lblCap_PE_EPS);
        views.capMarketCapRsi14 = (TextView) view.findViewById(ViewIds.lblCap_MarketCap_RSI14);
        views.capBidBrokerQueue = (TextView) view.findViewById(ViewIds.lblCap_BidBrokerQueue);
        views.capAskBrokerQueue = (TextView) view.findViewById(ViewIds.lblCap_AskBrokerQueue);

        views.capOpenPrev = (TextView) view.findViewById(ViewIds.lblCap_Open_Prev);
        views.capHighLow = (TextView) view.findViewById(ViewIds.lblCap_High_Low);
        views.capVolTurnover = (TextView) view.findViewById(ViewIds.lblCap_Vol_TOver);
        views.capMonthHighLow = (TextView) view.findViewById(ViewIds.lblCap_Month_HighLow);
        views.capFundFlowChart = (TextView) view.findViewById(ViewIds.lblCap_FFChart);
        views.capWntLink = (TextView) view.findViewById(ViewIds.lblCap_WntLink);
        views.capTLog = (TextView) view.findViewById(ViewIds.lblCap_TLog);

        // The W and C sets mirror each other; updateField usually writes one formatted text to
        // both, one label directly and the other through the shared setLabelText after its switch.
        views.capWUdrlyPrice = (TextView) view.findViewById(ViewIds.lblCapW_UdrlyPrice);
        views.capWUdrlyChg = (TextView) view.findViewById(ViewIds.lblCapW_UdrlyChg);
        views.capWUdrlyAll = (TextView) view.findViewById(ViewIds.lblCapW_UdrlyAll);
        views.capWTheoreChg = (TextView) view.findViewById(ViewIds.lblCapW_TheoreChg);
        views.capWExPrice = (TextView) view.findViewById(ViewIds.lblCapW_ExPrice);
        views.capWIvPrem = (TextView) view.findViewById(ViewIds.lblCapW_IV_Prem);
        views.capWIv = (TextView) view.findViewById(ViewIds.lblCapW_IV);
        views.capWDelta = (TextView) view.findViewById(ViewIds.lblCapW_Delta);
        views.capWEffGear = (TextView) view.findViewById(ViewIds.lblCapW_EffGear);
        views.capWPremium = (TextView) view.findViewById(ViewIds.lblCapW_Premium);
        views.capWOmv = (TextView) view.findViewById(ViewIds.lblCapW_OMV);
        views.capWCvRatio = (TextView) view.findViewById(ViewIds.lblCapW_CV_Ratio);
        views.capWLastTradeDate = (TextView) view.findViewById(ViewIds.lblCapW_LTrDate);
        views.capWSpread = (TextView) view.findViewById(ViewIds.lblCapW_Spread);
        views.capWLotSize = (TextView) view.findViewById(ViewIds.lblCapW_LotSize);
        views.capWUdrlyStock = (TextView) view.findViewById(ViewIds.lblCapW_UdrlyStock);
        views.capWMonthHigh = (TextView) view.findViewById(ViewIds.lblCapW_MonthHigh);
        views.capWMonthLow = (TextView) view.findViewById(ViewIds.lblCapW_MonthLow);

        views.capCUdrlyPrice = (TextView) view.findViewById(ViewIds.lblCapC_UdrlyPrice);
        views.capCUdrlyChg = (TextView) view.findViewById(ViewIds.lblCapC_UdrlyChg);
        views.capCUdrlyAll = (TextView) view.findViewById(ViewIds.lblCapC_UdrlyAll);
        views.capCTheoreChg = (TextView) view.findViewById(ViewIds.lblCapC_TheoreChg);
        views.capCCallEx = (TextView) view.findViewById(ViewIds.lblCapC_CallEx);
        views.capCCallPrice = (TextView) view.findViewById(ViewIds.lblCapC_CallPrice);
        views.capCExPrice = (TextView) view.findViewById(ViewIds.lblCapC_ExPrice);
        views.capCEffGear = (TextView) view.findViewById(ViewIds.lblCapC_EffGear);
        views.capCPremium = (TextView) view.findViewById(ViewIds.lblCapC_Premium);
        views.capCOmv = (TextView) view.findViewById(ViewIds.lblCapC_OMV);
        views.capCCvRatio = (TextView) view.findViewById(ViewIds.lblCapC_CV_Ratio);
        views.capCLastTradeDate = (TextView) view.findViewById(ViewIds.lblCapC_LTrDate);
        views.capCSpread = (TextView) view.findViewById(ViewIds.lblCapC_Spread);
        views.capCLotSize = (TextView) view.findViewById(ViewIds.lblCapC_LotSize);
        views.capCUdrlyStock = (TextView) view.findViewById(ViewIds.lblCapC_UdrlyStock);
        views.capCMonthHigh = (TextView) view.findViewById(ViewIds.lblCapC_MonthHigh);
        views.capCMonthLow = (TextView) view.findViewById(ViewIds.lblCapC_MonthLow);

        // values
        views.valAfeFundFlow = (TextView) view.findViewById(ViewIds.lblVal_AFE_FF);
        views.valBid = (TextView) view.findViewById(ViewIds.lblVal_Bid0);
        views.valAsk = (TextView) view.findViewById(ViewIds.lblVal_Ask0);
        views.valOpen = (TextView) view.findViewById(ViewIds.lblVal_Open);
        views.valHigh = (TextView) view.findViewById(ViewIds.lblVal_High);
        views.valVolume = (TextView) view.findViewById(ViewIds.lblVal_Volume);
        views.valPrevClose = (TextView) view.findViewById(ViewIds.lblVal_PrvClose);
        views.valLow = (TextView) view.findViewById(ViewIds.lblVal_Low);
        views.valTurnover = (TextView) view.findViewById(ViewIds.lblVal_Turnover);
        views.valYearHigh = (TextView) view.findViewById(ViewIds.lblVal_YearHigh);
        views.valYearLow = (TextView) view.findViewById(ViewIds.lblVal_YearLow);
        views.valMonthHigh = (TextView) view.findViewById(ViewIds.lblVal_MonthHigh);
        views.valMonthLow = (TextView) view.findViewById(ViewIds.lblVal_MonthLow);
        views.valMa10 = (TextView) view.findViewById(ViewIds.lblVal_MA10);
        views.valMa50 = (TextView) view.findViewById(ViewIds.lblVal_MA50);
        views.valRsi14 = (TextView) view.findViewById(ViewIds.lblVal_RSI14);
        views.valPBook = (TextView) view.findViewById(ViewIds.lblVal_PBook);
        views.valPe = (TextView) view.findViewById(ViewIds.lblVal_PE);
        views.valEps = (TextView) view.findViewById(ViewIds.lblVal_EPS);
        views.valYield = (TextView) view.findViewById(ViewIds.lblVal_Yield);
        views.valMarketCap = (TextView) view.findViewById(ViewIds.lblVal_MarketCap);
        views.valSpread = (TextView) view.findViewById(ViewIds.lblVal_Spread);
        views.valLotSize = (TextView) view.findViewById(ViewIds.lblVal_LotSize);

        views.valIep = (TextView) view.findViewById(ViewIds.lblVal_IEP);
        views.valIev = (TextView) view.findViewById(ViewIds.lblVal_IEV);
        views.valImbalQty = (TextView) view.findViewById(ViewIds.lblVal_ImbalQty);
        views.valRefPrice = (TextView) view.findViewById(ViewIds.lblVal_RefPrice);
        views.valUpper = (TextView) view.findViewById(ViewIds.lblVal_Upper);
        views.valLower = (TextView) view.findViewById(ViewIds.lblVal_Lower);

        views.valWUdrlyPrice = (TextView) view.findViewById(ViewIds.lblValW_UdrlyPrice);
        views.valWUdrlyChg = (TextView) view.findViewById(ViewIds.lblValW_UdrlyChg);
        views.valWTheoreChg = (TextView) view.findViewById(ViewIds.lblValW_TheoreChg);
        views.valWExPrice = (TextView) view.findViewById(ViewIds.lblValW_ExPrice);
        views.valWIv = (TextView) view.findViewById(ViewIds.lblValW_IV);
        views.valWDelta = (TextView) view.findViewById(ViewIds.lblValW_Delta);
        views.valWEffGear = (TextView) view.findViewById(ViewIds.lblValW_EffGear);
        views.valWPremium = (TextView) view.findViewById(ViewIds.lblValW_Premium);
        views.valWOmv = (TextView) view.findViewById(ViewIds.lblValW_OMV);
        views.valWOmvPctChg = (TextView) view.findViewById(ViewIds.lblValW_OMVPChg);
        views.valWCvRatio = (TextView) view.findViewById(ViewIds.lblValW_CV_Ratio);
        views.valWLastTradeDate = (TextView) view.findViewById(ViewIds.lblValW_LTrDate);
        views.valWSpread = (TextView) view.findViewById(ViewIds.lblValW_Spread);
        views.valWLotSize = (TextView) view.findViewById(ViewIds.lblValW_LotSize);
        views.valWUdrlyStock = (TextView) view.findViewById(ViewIds.lblValW_UdrlyStock);
        views.valWMonthHigh = (TextView) view.findViewById(ViewIds.lblValW_MonthHigh);
        views.valWMonthLow = (TextView) view.findViewById(ViewIds.lblValW_MonthLow);

        views.valCUdrlyPrice = (TextView) view.findViewById(ViewIds.lblValC_UdrlyPrice);
        views.valCUdrlyChg = (TextView) view.findViewById(ViewIds.lblValC_UdrlyChg);
        views.valCTheoreChg = (TextView) view.findViewById(ViewIds.lblValC_TheoreChg);
        views.valCCallPrice = (TextView) view.findViewById(ViewIds.lblValC_CallPrice);
        views.valCExPrice = (TextView) view.findViewById(ViewIds.lblValC_ExPrice);
        views.valCEffGear = (TextView) view.findViewById(ViewIds.lblValC_EffGear);
        views.valCPremium = (TextView) view.findViewById(ViewIds.lblValC_Premium);
        views.valCOmv = (TextView) view.findViewById(ViewIds.lblValC_OMV);
        views.valCOmvPctChg = (TextView) view.findViewById(ViewIds.lblValC_OMVPChg);
        views.valCCvRatio = (TextView) view.findViewById(ViewIds.lblValC_CV_Ratio);
        views.valCLastTradeDate = (TextView) view.findViewById(ViewIds.lblValC_LTrDate);
        views.valCSpread = (TextView) view.findViewById(ViewIds.lblValC_Spread);
        views.valCLotSize = (TextView) view.findViewById(ViewIds.lblValC_LotSize);
        views.valCUdrlyStock = (TextView) view.findViewById(ViewIds.lblValC_UdrlyStock);
        views.valCMonthHigh = (TextView) view.findViewById(ViewIds.lblValC_MonthHigh);
        views.valCMonthLow = (TextView) view.findViewById(ViewIds.lblValC_MonthLow);

        views.valSymbolName = (TextView) view.findViewById(ViewIds.lblVal_SymbolName);
        views.valNewsLine1 = (TextView) view.findViewById(ViewIds.lblVal_NewsLine1);
        views.valNewsLine2 = (TextView) view.findViewById(ViewIds.lblVal_NewsLine2);
        views.valNewsLine4 = (TextView) view.findViewById(ViewIds.lblVal_NewsLine4);

        views.valTLogBuyQty = (TextView) view.findViewById(ViewIds.lblVal_TLBuyQty);
        views.valTLogBuyTurnover = (TextView) view.findViewById(ViewIds.lblVal_TLBuyTOver);
        views.valTLogSellQty = (TextView) view.findViewById(ViewIds.lblVal_TLSellQty);
        views.valTLogSellTurnover = (TextView) view.findViewById(ViewIds.lblVal_TLSellTOver);

        views.imgMyQuote = (ImageView) view.findViewById(ViewIds.img_myquote);
        views.btnUdrlyStock = (Button) view.findViewById(ViewIds.btn_UdrlyStock);
        if (views.btnUdrlyStock != null) {
            views.btnUdrlyStock.setOnClickListener(new DateToClickListener(27, this));
        }
        views.btnAddToMyQuote = (ImageButton) view.findViewById(ViewIds.btn_AddToMyQuote);
        if (views.btnAddToMyQuote != null) {
            views.btnAddToMyQuote.setOnClickListener(new ClickListener(28, this));
        }

        views.capFundIO = (TextView) view.findViewById(ViewIds.lblCap_fundIO);
        views.capFundFlowTurnover = (TextView) view.findViewById(ViewIds.lblffCap_Turnover);
        views.capFundFlowPrice = (TextView) view.findViewById(ViewIds.lblCap_Price);

        // separators
        views.sepFundFlowHeader = view.findViewById(ViewIds.view_FFHeader_sep);
        views.sepFundFlowChartHeader = view.findViewById(ViewIds.view_FFChartHeader_sep);
        views.sepBid = view.findViewById(ViewIds.view_Bid_sep);
        views.sepContent = view.findViewById(ViewIds.view_Content_sep);
        views.sepOrderBidQ = view.findViewById(ViewIds.view_OrderBidQ_sep);
        views.sepOrderAskQ = view.findViewById(ViewIds.view_OrderAskQ_sep);
        views.sepBrokerQueueTop = view.findViewById(ViewIds.view_BrokerQueue_topsep);
        views.sepAfeFundFlow = view.findViewById(ViewIds.view_AFEFF_sep);
        views.sepTLogHeader = view.findViewById(ViewIds.view_TLogHeader_sep);
        views.sepFundFlowChart = view.findViewById(ViewIds.view_FFChart_sep);
        views.sep30DayChart = view.findViewById(ViewIds.view_30DayChart_sep);
        views.sepWntLink = view.findViewById(ViewIds.view_WntLink_sep);
        views.sepWntLinkCap = view.findViewById(ViewIds.view_WntLinkCap_sep);
        views.sepAnalyticHalf = view.findViewById(ViewIds.view_analytic_half_sep);
        views.sepAnalyticHalfStock = view.findViewById(ViewIds.view_analytic_half_stock_sep);
        views.sepAnalyticHalfWarrant = view.findViewById(ViewIds.view_analytic_half_warrant_sep);
        views.sepAnalyticHalfCbbc = view.findViewById(ViewIds.view_analytic_half_cbbc_sep);
        views.sepBrokerQueueBottom = view.findViewById(ViewIds.view_BrokerQueue_bottomsep);
        views.sepAnalyticBasic = view.findViewById(ViewIds.view_analytic_basic_sep);
        views.sepNewsLine = view.findViewById(ViewIds.view_newsline_sep);
        views.sepBrokerQueueCapTop = view.findViewById(ViewIds.view_BrokerQueueCap_topsep);

        // These separator labels are TextViews and go into captionViews, so applyColors gives them
        // the caption color rather than the separator background color.
        views.sepOpenPrev = (TextView) view.findViewById(ViewIds.lblVal_OpenPrvSep);
        views.sepHighLow = (TextView) view.findViewById(ViewIds.lblVal_HighLowSep);
        views.sepVolTurnover = (TextView) view.findViewById(ViewIds.lblVal_VolToverSep);
        views.sepMonth = (TextView) view.findViewById(ViewIds.lblVal_MonthSep);
        views.sepMa = (TextView) view.findViewById(ViewIds.lblVal_MASep);
        views.sepWUdrly = (TextView) view.findViewById(ViewIds.lblValW_UdrlySep);
        views.sepIvPrem = (TextView) view.findViewById(ViewIds.lblVal_IVPremSep);
        views.sepWOmvRight = (TextView) view.findViewById(ViewIds.lblValW_OMVRSep);
        views.sepWOmvLeft = (TextView) view.findViewById(ViewIds.lblValW_OMVLSep);
        views.sepCUdrly = (TextView) view.findViewById(ViewIds.lblValC_UdrlySep);
        views.sepCallEx = (TextView) view.findViewById(ViewIds.lblVal_CallExSep);
        views.sepCOmvLeft = (TextView) view.findViewById(ViewIds.lblValC_OMVLSep);
        views.sepCOmvRight = (TextView) view.findViewById(ViewIds.lblValC_OMVRSep);
        views.sepCapIepIev = (TextView) view.findViewById(ViewIds.lblCap_IEP_IEV_Sep);
        views.sepCapUpperLower = (TextView) view.findViewById(ViewIds.lblCap_Upper_Lower_Sep);
        views.sepCapPBookYield = (TextView) view.findViewById(ViewIds.lblCap_PBook_Yield_Sep);
        views.sepCapPeEps = (TextView) view.findViewById(ViewIds.lblCap_PE_EPS_Sep);
        views.sepCapMarketCapRsi14 = (TextView) view.findViewById(ViewIds.lblCap_MarketCap_RSI14_Sep);

        views.valMarket = (TextView) view.findViewById(ViewIds.lblVal_Market);
        views.footer = view.findViewById(ViewIds.view_Footer);

        // Five stock data views receive different layout codes in updateQuoteData; any of them may
        // be missing from the chosen layout and is then skipped there.
        views.stockDataView = (QuoteHKStockDataView) view.findViewById(ViewIds.pairView_StockData);
        views.stockDataBasicLeft = (QuoteHKStockDataView) view.findViewById(ViewIds.pairView_StockDataBasicL);
        views.stockDataBasicRight = (QuoteHKStockDataView) view.findViewById(ViewIds.pairView_StockDataBasicR);
        views.stockDataHalfLeft = (QuoteHKStockDataView) view.findViewById(ViewIds.pairView_StockDataHalfL);
        views.stockDataHalfRight = (QuoteHKStockDataView) view.findViewById(ViewIds.pairView_StockDataHalfR);
        // Each list is walked in full by applyColors; the grouping inside them has no effect on
        // the result.
        fillCaptionList();
        fillSeparatorList();
        fillValueList();

        // Posted before any quote exists, with the Stock type; updateTitle posts the same task
        // again with the CBBC, warrant or stock type of the loaded quote.
        UiUtils.post(new IndexPickerTask(this, SymbolType.Stock, 8), activity);
        return view;
    }

    // caption views; null entries stand for captions this layout does not have
    public final void fillCaptionList() {
        // Appends to the list without clearing it. Each view added here is painted with the
        // caption color in applyColors, so adding a new caption view to this method is all it
        // takes to theme it.
        captionViews.add(views.capOpen);
        captionViews.add(views.capPrevClose);
        captionViews.add(views.capHigh);
        captionViews.add(views.capLow);
        captionViews.add(views.capVolume);
        captionViews.add(views.capTurnover);
        captionViews.add(views.capMa10Ma50);
        captionViews.add(views.capYearHigh);
        captionViews.add(views.capYearLow);
        captionViews.add(views.capMonthHigh);
        captionViews.add(views.capMonthLow);
        captionViews.add(views.capMa10);
        captionViews.add(views.capMa50);
        captionViews.add(views.capRsi14);
        captionViews.add(views.capPBook);
        captionViews.add(views.capPe);
        captionViews.add(views.capEps);
        captionViews.add(views.capYield);
        captionViews.add(views.capMarketCap);
        captionViews.add(views.capSpread);
        captionViews.add(views.capLotSize);

        captionViews.add(views.capIepIev);
        captionViews.add(views.capImbalQty);
        captionViews.add(views.capRefPrice);
        captionViews.add(views.capUpperLower);
        captionViews.add(views.capPBookYield);
        captionViews.add(views.capPeEps);
        captionViews.add(views.capMarketCapRsi14);

        captionViews.add(views.capOpenPrev);
        captionViews.add(views.capHighLow);
        captionViews.add(views.capVolTurnover);
        captionViews.add(views.capMonthHighLow);
        captionViews.add(null);

        captionViews.add(null);
        captionViews.add(null);
        captionViews.add(null);
        captionViews.add(null);

        captionViews.add(views.capIepIev);
        captionViews.add(views.capImbalQty);
        captionViews.add(views.capRefPrice);
        captionViews.add(views.capUpperLower);
        captionViews.add(views.capPBookYield);
        captionViews.add(views.capPeEps);
        captionViews.add(views.capMarketCapRsi14);

        captionViews.add(views.capWUdrlyChg);
        captionViews.add(views.capWUdrlyPrice);
        captionViews.add(views.capWUdrlyAll);
        captionViews.add(views.capWUdrlyStock);
        captionViews.add(views.capWTheoreChg);
        captionViews.add(views.capWExPrice);
        captionViews.add(views.capWIvPrem);
        captionViews.add(views.capWIv);
        captionViews.add(views.capWDelta);
        captionViews.add(null);
        captionViews.add(views.capWEffGear);
        captionViews.add(views.capWPremium);
        captionViews.add(views.capWOmv);
        captionViews.add(views.capWCvRatio);
        captionViews.add(views.capWLastTradeDate);
        captionViews.add(views.capWSpread);
        captionViews.add(views.capWLotSize);
        captionViews.add(views.capWMonthHigh);
        captionViews.add(views.capWMonthLow);

        captionViews.add(views.capCUdrlyChg);
        captionViews.add(views.capCUdrlyPrice);
        captionViews.add(views.capCUdrlyAll);
        captionViews.add(views.capCUdrlyStock);
        captionViews.add(views.capCTheoreChg);
        captionViews.add(views.capCCallEx);
        captionViews.add(views.capCCallPrice);
        captionViews.add(views.capCExPrice);
        captionViews.add(views.capCEffGear);
        captionViews.add(views.capCPremium);
        captionViews.add(views.capCOmv);
        captionViews.add(views.capCCvRatio);
        captionViews.add(views.capCLastTradeDate);
        captionViews.add(views.capCSpread);
        captionViews.add(views.capCLotSize);
        captionViews.add(views.capCMonthHigh);
        captionViews.add(views.capCMonthLow);

        // trade log
        captionViews.add(views.capTLog);

        // broker queue
        captionViews.add(views.capBidBrokerQueue);
        captionViews.add(views.capAskBrokerQueue);

        // fund flow
        captionViews.add(views.capFundIO);
        captionViews.add(views.capFundFlowTurnover);
        captionViews.add(views.capFundFlowPrice);

        // chart headers
        defaultTextViews.add(views.capFundFlowChart);
        defaultTextViews.add(views.capWntLink);

        // separator labels
        captionViews.add(views.sepOpenPrev);
        captionViews.add(views.sepHighLow);
        captionViews.add(views.sepVolTurnover);
        captionViews.add(views.sepMonth);
        captionViews.add(views.sepMa);
        captionViews.add(views.sepWUdrly);
        captionViews.add(views.sepIvPrem);
        captionViews.add(views.sepWOmvRight);
        captionViews.add(views.sepWOmvLeft);
        captionViews.add(views.sepCUdrly);
        captionViews.add(views.sepCallEx);
        captionViews.add(views.sepCOmvLeft);
        captionViews.add(views.sepCOmvRight);

        // quote header
        captionViews.add(views.capAfeFundFlow);

        captionViews.add(views.sepCapIepIev);
        captionViews.add(views.sepCapUpperLower);
        captionViews.add(views.sepCapPBookYield);
        captionViews.add(views.sepCapPeEps);
        captionViews.add(views.sepCapMarketCapRsi14);
    }

    // values text views
    public final void fillValueList() {
        // Each view here gets the value color in applyColors. Volume, turnover, bid, ask, fund
        // flow and the trade log totals are not listed; they get their color from setStyledValue
        // or setTextColorId instead.
        valueViews.add(views.valPrevClose);
        valueViews.add(views.valOpen);
        valueViews.add(views.valHigh);
        valueViews.add(views.valLow);

        valueViews.add(views.valPBook);
        valueViews.add(views.valPe);
        valueViews.add(views.valYield);
        valueViews.add(views.valEps);
        valueViews.add(views.valMarketCap);
        valueViews.add(views.valRsi14);

        valueViews.add(views.valMonthHigh);
        valueViews.add(views.valWMonthHigh);
        valueViews.add(views.valCMonthHigh);

        valueViews.add(views.valMonthLow);
        valueViews.add(views.valWMonthLow);
        valueViews.add(views.valCMonthLow);

        valueViews.add(views.valYearHigh);
        valueViews.add(views.valYearLow);
        valueViews.add(views.valMa10);
        valueViews.add(views.valMa50);

        valueViews.add(views.valSpread);
        valueViews.add(views.valWSpread);
        valueViews.add(views.valCSpread);
        valueViews.add(views.valLotSize);
        valueViews.add(views.valWLotSize);
        valueViews.add(views.valCLotSize);

        valueViews.add(views.valCCallPrice);
        valueViews.add(views.valWCvRatio);
        valueViews.add(views.valCCvRatio);

        valueViews.add(views.valWDelta);
        valueViews.add(views.valWEffGear);
        valueViews.add(views.valCEffGear);
        valueViews.add(views.valWExPrice);
        valueViews.add(views.valCExPrice);
        valueViews.add(views.valWIv);
        valueViews.add(views.valWLotSize);
        valueViews.add(views.valCLotSize);

        valueViews.add(views.valWLastTradeDate);
        valueViews.add(views.valCLastTradeDate);

        valueViews.add(views.valWOmv);
        valueViews.add(views.valCOmv);
        valueViews.add(views.valWOmvPctChg);
        valueViews.add(views.valCOmvPctChg);
        valueViews.add(views.valWPremium);
        valueViews.add(views.valCPremium);
        valueViews.add(views.valWTheoreChg);
        valueViews.add(views.valCTheoreChg);
        valueViews.add(views.valWUdrlyChg);
        valueViews.add(views.valCUdrlyChg);
        valueViews.add(views.valWUdrlyPrice);
        valueViews.add(views.valCUdrlyPrice);
        valueViews.add(views.valWUdrlyStock);
        valueViews.add(views.valCUdrlyStock);

        valueViews.add(views.valNewsLine1);
        valueViews.add(views.valNewsLine2);
        valueViews.add(views.valNewsLine4);

        valueViews.add(views.valIep);
        valueViews.add(views.valIev);
        valueViews.add(views.valImbalQty);
        valueViews.add(views.valRefPrice);
        valueViews.add(views.valUpper);
        valueViews.add(views.valLower);
    }

    // separator views; the null entry stands for a separator this layout does not have
    public final void fillSeparatorList() {
        // Each entry gets its background set to the separator color in applyColors; the order of
        // entries has no effect.
        separatorViews.add(views.sepFundFlowHeader);
        separatorViews.add(views.sepFundFlowChartHeader);
        separatorViews.add(views.sepBid);
        separatorViews.add(views.sepContent);
        separatorViews.add(views.sepOrderBidQ);
        separatorViews.add(views.sepOrderAskQ);
        separatorViews.add(views.sepBrokerQueueCapTop);
        separatorViews.add(views.sepBrokerQueueTop);

        separatorViews.add(null);
        separatorViews.add(views.sepAfeFundFlow);
        separatorViews.add(views.sepTLogHeader);
        separatorViews.add(views.sepFundFlowChart);
        separatorViews.add(views.sep30DayChart);
        separatorViews.add(views.sepWntLink);
        separatorViews.add(views.sepWntLinkCap);

        separatorViews.add(views.sepAnalyticHalf);
        separatorViews.add(views.sepAnalyticHalfStock);
        separatorViews.add(views.sepAnalyticHalfWarrant);
        separatorViews.add(views.sepAnalyticHalfCbbc);
        separatorViews.add(views.sepBrokerQueueBottom);
        separatorViews.add(views.sepAnalyticBasic);
        separatorViews.add(views.sepNewsLine);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStopExtra() {
        super.onStopExtra();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Hooks the swipe layout after onCreateView has filled views; a pull then calls onRefresh,
        // which runs refreshData.
        final SwipeRefreshLayout refreshLayout = views.swipeRefresh;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    public final void updateTitle() {
        // Rewrites each stock field from the current quote, or from an empty Quote when none is
        // loaded so the labels get the empty quote's values. updating is false during the replay
        // and true afterwards; updateField passes it on to the price view. It also reposts the
        // index picker task with the quote's type and resets the trade log caption text.
        updating = false;
        Quote q = stockData;
        if (q == null) {
            q = new Quote("");
        }

        for (OrderField f : stockFields) {
            updateField(f, q);
        }
        // isCbbc is tested first, so a quote reporting both is treated as CBBC; a quote reporting
        // neither is a stock, as is the empty Quote.
        SymbolType symbolType = q.isCbbc() ? SymbolType.CBBC : q.isWarrant() ? SymbolType.Warrant : SymbolType.Stock;
        UiUtils.post(new IndexPickerTask(this, symbolType, 8), activity);

        setLabelText(views.capTLog, UiUtils.getString(StringRes.LBL_TITLE_TLOGMINI));
        updating = true;
    }

    @Override
    public final void layoutQueueViews() {
        // Hands each order queue its own measured size. Measured sizes are 0 until a measure pass
        // has run, so this is only useful after layout.
        if (views.bidOrderQueue != null) {
            final int width = views.bidOrderQueue.getMeasuredWidth();
            final int height = views.bidOrderQueue.getMeasuredHeight();
            views.bidOrderQueue.setSize(width, height);
        }
        if (views.askOrderQueue != null) {
            final int width = views.askOrderQueue.getMeasuredWidth();
            final int height = views.askOrderQueue.getMeasuredHeight();
            views.askOrderQueue.setSize(width, height);
        }
    }

    @Override
    public final void onTabSelected() {
    }

    @Override
    public final void onPageChanged(PopoverFragment popupWindow) {
        // Undoes what setDisplayMode(2) set up: when the dismissed popup held the chart on device
        // type 3, the chart is hidden and closed and the panel mode goes back to 1 from the 0 set
        // on opening. The symbol field is reset whatever the popup was, including a null one.
        if (popupWindow != null) {
            final b0_2 content = popupWindow.contentFragment;
            final ChartFragment chart = chartFragment;
            if (content == chart && appConfig.deviceType == 3) {
                chart.onHiddenChanged(true);
                chart.onClosed(false);
                workspace.setPanelMode(1);
            }
        }

        final CustEditText symbolText = views.symbolText;
        if (symbolText != null) {
            symbolText.resetState();
        }
    }

    @Override
    public final void onHiddenChanged(final boolean isHidden) {
        // Runs on both hide and show. The symbol list listener is dropped in both cases. The stock
        // quote is cleared on hide and also on show outside demo mode; in demo the shown data
        // survives a show. refreshData runs in every case, after the clearing.
        super.onHiddenChanged(isHidden);
        final DataSource listData = symbolListData;
        if (listData != null) {
            listData.removeListener(this);
            symbolListData = null;
        }

        if (!isDemo() || isHidden) {
            final Quote q = stockData;
            // Clearing the stock quote also clears the underlying and empties the queues, charts
            // and data views bound to it.
            setQuoteData(null, false);
            if (isHidden) {
                // On hide the shown code is kept in currentSymbol so the next start can reload it.
                // The quote is read before setQuoteData(null, false) clears stockData.
                currentSymbol = (q != null) ? q.code : null;
                f_2.c(lastDate);
            }
        }
        refreshData();
    }

    @Override
    public final void onVisibilityChanged(final boolean isVisible) {
    }

    @Override
    public final void onChartPageChanged(final ChartPage page, final LimitInfo limitInfo) {
        // The Chart page maps to mode 2; any other page, including null, maps to mode 1.
        setDisplayMode(page == ChartPage.Chart ? 2 : 1);
    }

    @Override
    public final void onQuoteLoaded(final BaseEvent event, final Quote quote) {
        boolean getNewData = false;
        final int eventType = c2_2.b(event.type);
        switch (eventType) {
            case 1:
                // Answers for any other symbol than pendingSymbol are dropped here without
                // touching the page.
                if (UiUtils.isSameCode(event.symbol, pendingSymbol)) {
                    getNewData = true;
                    // A complete answer installs the quote, posts RefreshTask2 with code 26, then
                    // builds the trade log request from quote.tlogCount and the quote's symbol
                    // with event type 14.
                    if (event.complete) {
                        setQuoteData(quote, false);
                        UiUtils.post(new RefreshTask2(26, this), activity);
                        // today's tick log, merged into the quote for the mini log (the address needs a login's key)
                        final LimitInfo tlogs = new LimitInfo();
                        tlogs.url = urlBuilder.buildTLogUrl(1, quote.tlogCount, quote.symbol);
                        tlogs.eventType = 14;
                        tlogs.setSymbol(quote.symbol);
                        // The request goes out only when e_2.n(tlogs.url) is false.
                        if (!e_2.n(tlogs.url)) {
                            sendRequest(tlogs.url, tlogs);
                        }
                    } else if (!e_2.n(currentSymbol) && !isDemo()) {
                        if (!UiUtils.isSameCode(currentSymbol, pendingSymbol)) {
                            DialogHelper.showInvalidSymbol(pendingSymbol);
                            if (stockData == null) {
                                requestQuote(pendingSymbol = currentSymbol, 2);
                                getNewData = false;
                            }
                        }
                    } else if (!event.forced) {
                        DialogHelper.showInvalidSymbol(pendingSymbol);
                    }

                    // After a handled kind 1 answer, currentSymbol is taken from what is actually
                    // loaded (null when nothing is), the symbol labels are redrawn, pendingSymbol
                    // is cleared and the loading indicator is turned off.
                    if (getNewData) {
                        currentSymbol = (stockData != null) ? stockData.code : null;
                        refreshSymbolFields();
                        pendingSymbol = null;
                        setLoading(false);
                    }
                }
                break;

            case 4:
                // Kind 4 installs the quote as the underlying, but only when matchesLinkedSymbol
                // accepts its symbol.
                if (matchesLinkedSymbol(event.symbol, false)) {
                    setQuoteData(quote, true);
                }
                break;

            case 11:
                // Errors reach the search popup only if it has been created.
                if (overlayDialog != null) {
                    overlayDialog.onError(event);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData labels) {
        // Runs the base class refreshLabels first, then re-reads each page caption from the string
        // resources. It then replays five fields through updateField, using a Quote built from
        // null when none is loaded, and asks the stock pad, broker queues and data views to
        // refresh with the new labels.
        refreshLabels();
        final TransferFragment vd = views;
        setLabel(vd.capAfeFundFlow, StringRes.LBL_AFE_FF);
        setLabel(vd.capBid, StringRes.LBL_BID);
        setLabel(vd.capAsk, StringRes.LBL_ASK);
        setLabel(vd.capOpen, StringRes.LBL_OPEN);
        setLabel(vd.capPrevClose, StringRes.LBL_PREV_CLOSE);
        setLabel(vd.capHigh, StringRes.LBL_HIGH);
        setLabel(vd.capLow, StringRes.LBL_LOW);
        setLabel(vd.capVolume, StringRes.LBL_VOLUME);
        setLabel(vd.capTurnover, StringRes.LBL_TOVER);
        setLabel(vd.capYearHigh, StringRes.LBL_YEAR_HIGH);
        setLabel(vd.capYearLow, StringRes.LBL_YEAR_LOW);
        setLabel(vd.capMonthHigh, StringRes.LBL_MONTH_HIGH);
        setLabel(vd.capMonthLow, StringRes.LBL_MONTH_LOW);
        setLabel(vd.capMa10, StringRes.LBL_MA10);
        setLabel(vd.capMa50, StringRes.LBL_MA50);
        setLabel(vd.capRsi14, StringRes.LBL_RSI14);
        setLabel(vd.capPBook, StringRes.LBL_PBOOK);
        setLabel(vd.capPe, StringRes.LBL_PE);
        setLabel(vd.capEps, StringRes.LBL_EPS);
        setLabel(vd.capYield, StringRes.LBL_YIELD);
        setLabel(vd.capMarketCap, StringRes.LBL_MARKET_CAP);
        setLabel(vd.capSpread, StringRes.LBL_SPREAD);
        setLabel(vd.capLotSize, StringRes.LBL_LOT_SIZE);
        setLabel(vd.capOpenPrev, StringRes.LBL_OPEN_PREV);
        setLabel(vd.capHighLow, StringRes.LBL_HIGH_LOW);
        setLabel(vd.capVolTurnover, StringRes.LBL_VOL_TOVER);
        setLabel(vd.capMonthHighLow, StringRes.LBL_MONTH_HIGH_LOW);
        setLabel(null, StringRes.LBL_UDRLY_ALL);
        setLabel(null, StringRes.LBL_IV_DELTA);
        setLabel(null, StringRes.LBL_IV_PREM);
        setLabel(null, StringRes.LBL_CALL_EX);
        setLabel(vd.capFundFlowChart, StringRes.LBL_TITLE_FFCHART);
        setLabel(vd.capWntLink, StringRes.LBL_TITLE_WNTLINK);
        setLabel(vd.capIepIev, StringRes.LBL_IEP_IEV);
        setLabel(vd.capImbalQty, StringRes.LBL_IMBAL_QTY);
        setLabel(vd.capUpperLower, StringRes.LBL_UPPER_LOWER_PRICE);
        setLabel(vd.capPBookYield, StringRes.LBL_PBOOK_YIELD);
        setLabel(vd.capPeEps, StringRes.LBL_PE_EPS);
        setLabel(vd.capMarketCapRsi14, StringRes.LBL_MKTCAP_RSI14);
        setLabel(vd.capAskBrokerQueue, StringRes.LBL_BROKER_QUEUE_ASK);
        setLabel(vd.capBidBrokerQueue, StringRes.LBL_BROKER_QUEUE_BID);
        setLabelText(vd.capTLog, UiUtils.getString(StringRes.LBL_TITLE_TLOGMINI));
        setLabel(vd.capWUdrlyChg, StringRes.LBL_UDRLY_CHG_PCT);
        setLabel(vd.capWUdrlyPrice, StringRes.LBL_UDRLY_PRICE);
        setLabel(vd.capWUdrlyAll, StringRes.LBL_UDRLY_ALL);
        setLabel(vd.capWUdrlyStock, StringRes.LBL_UDRLYING);
        setLabel(vd.capWTheoreChg, StringRes.LBL_THEORE_CHG);
        setLabel(vd.capWExPrice, StringRes.LBL_EX_PRICE);
        setLabel(vd.capWIv, StringRes.LBL_IV);
        setLabel(vd.capWDelta, StringRes.LBL_DELTA);
        setLabel(vd.capWEffGear, StringRes.LBL_EFF_GEAR);
        setLabel(vd.capWOmv, StringRes.LBL_OMV);
        setLabel(vd.capWCvRatio, StringRes.LBL_CV_RATIO);
        setLabel(vd.capWLastTradeDate, StringRes.LBL_LAST_TRADE_DATE);
        setLabel(vd.capWSpread, StringRes.LBL_SPREAD);
        setLabel(vd.capWLotSize, StringRes.LBL_LOT_SIZE);
        setLabel(vd.capWMonthHigh, StringRes.LBL_MONTH_HIGH);
        setLabel(vd.capWMonthLow, StringRes.LBL_MONTH_LOW);
        setLabel(vd.capCUdrlyChg, StringRes.LBL_UDRLY_CHG_PCT);
        setLabel(vd.capCUdrlyPrice, StringRes.LBL_UDRLY_PRICE);
        setLabel(vd.capCUdrlyAll, StringRes.LBL_UDRLY_ALL);
        setLabel(vd.capCUdrlyStock, StringRes.LBL_UDRLYING);
        setLabel(vd.capCTheoreChg, StringRes.LBL_THEORE_CHG);
        setLabel(vd.capCCallEx, StringRes.LBL_CALL_EX);
        setLabel(vd.capCCallPrice, StringRes.LBL_CALL_PRICE);
        setLabel(vd.capCExPrice, StringRes.LBL_EX_PRICE);
        setLabel(vd.capCEffGear, StringRes.LBL_EFF_GEAR);
        setLabel(vd.capCOmv, StringRes.LBL_OMV);
        setLabel(vd.capCCvRatio, StringRes.LBL_CV_RATIO);
        setLabel(vd.capCLastTradeDate, StringRes.LBL_LAST_TRADE_DATE);
        setLabel(vd.capCSpread, StringRes.LBL_SPREAD);
        setLabel(vd.capCLotSize, StringRes.LBL_LOT_SIZE);
        setLabel(vd.capCMonthHigh, StringRes.LBL_MONTH_HIGH);
        setLabel(vd.capCMonthLow, StringRes.LBL_MONTH_LOW);
        setLabel(vd.capFundIO, StringRes.LBL_FF_IN_OUT);
        setLabel(vd.capFundFlowTurnover, StringRes.LBL_FF_TURNOVER);
        setLabel(vd.capFundFlowPrice, StringRes.LBL_FF_PRICE);
        setLabel(vd.btnUdrlyStock, StringRes.BTN_UNDRLY_STOCK);

        // A Quote built from null stands in for no data so updateField still writes its labels;
        // updateField itself returns on a null quote.
        Quote q = stockData;
        if (q == null) {
            q = new Quote(null);
        }
        updateField(OrderField.Symbol, q);
        updateField(OrderField.LongName, q);
        updateField(OrderField.ImBalState, q);
        updateField(OrderField.VCMState, q);
        updateField(OrderField.Premium, q);
        if (stockPadView != null) {
            stockPadView.refreshLayout();
        }
        if (vd.bidBrokerQueue != null) {
            vd.bidBrokerQueue.requestRefresh();
        }
        if (vd.askBrokerQueue != null) {
            vd.askBrokerQueue.requestRefresh();
        }
        if (vd.stockDataView != null) {
            vd.stockDataView.onStateRestored(labels);
        }
        if (vd.stockDataBasicLeft != null) {
            vd.stockDataBasicLeft.onStateRestored(labels);
        }
        if (vd.stockDataBasicRight != null) {
            vd.stockDataBasicRight.onStateRestored(labels);
        }
        if (vd.stockDataHalfLeft != null) {
            vd.stockDataHalfLeft.onStateRestored(labels);
        }
        if (vd.stockDataHalfRight != null) {
            vd.stockDataHalfRight.onStateRestored(labels);
        }
    }

    /**
     * The change is posted to the activity as a VisibilityUpdateTask rather than applied directly.
     */
    public final void setLoading(final boolean isLoading) {
        // The loading indicator is shown only outside demo mode. In demo every call hides it,
        // whatever isLoading says.
        final boolean show = !isDemo() && isLoading;
        UiUtils.post(new VisibilityUpdateTask(this, show, 6), activity);
    }

    /**
     * Sets the base class loading state at once, without the demo rule that setLoading applies.
     */
    public final void applyLoading(final boolean isLoading) {
        super.setLoading(isLoading);
    }

    @Override
    public final void onSymbolSelected(final String symbol) {
        if (e_2.n(symbol)) {
            return;
        }
        setSymbol(UiUtils.formatSymbol(symbol, CurrencyKind.Local, 2), false);
    }

    @Override
    public final void onStartRefresh() {
        ready = true;

        // With no login the index is 0; otherwise it comes from getBottomBarHeight for the account
        // kind. onResumeUpdate uses the same computation.
        final int accountIndex = isLoggedIn() ? UiUtils.getBottomBarHeight(accountKind) : 0;
        UiUtils.post(new ReloadTask(this, accountIndex, 2), activity);

        final Date date = lastDate;
        // The date is replayed only when f_2.K(date) is false and a quote is loaded.
        if (!f_2.K(date) && stockData != null) {
            onDateChanged(date);
        }

        // Symbol choice: start from the formatted pendingSymbol. If e_2.n(currentSymbol) holds,
        // currentSymbol takes that value; otherwise, outside demo, a value for which e_2.n holds
        // is replaced by currentSymbol.
        String symbol = UiUtils.formatSymbol(pendingSymbol, CurrencyKind.None, 2);
        if (e_2.n(currentSymbol)) {
            currentSymbol = symbol;
        } else if (e_2.n(symbol) && !isDemo()) {
            symbol = currentSymbol;
        }
        setSymbol(symbol, true);

        // symbol search list
        final DataSource listData = symbolListData;
        // Any earlier list loses this listener first, so repeated refreshes do not leave several
        // lists calling back into this fragment.
        if (listData != null) {
            listData.removeListener(this);
            symbolListData = null;
        }
        // Changes to the new list's SymbolList field come back through onDataChanged and re-run
        // updateSymbolSubscription; the call below runs it once right away.
        symbolListData = account.getSymbolList();
        symbolListData.addListener(this, OrderField.SymbolList);
        updateSymbolSubscription();
    }

    public final void setSymbol(final String input, final boolean forced) {
        // Normalises and validates a symbol, then requests it unless it is already shown. Demo
        // mode formats with mode 4 instead of 2 and requests even the same code. Example: with
        // currentSymbol A, input A and forced false outside demo, nothing happens; the same call
        // with forced true requests A again.
        if (e_2.n(input)) {
            return;
        }
        final String symbol = UiUtils.formatSymbol(input, CurrencyKind.None, isDemo() ? 4 : 2);
        // Validity is checked on the formatted value, not the raw input. An invalid symbol shows
        // the dialog and redraws the symbol labels from the loaded quote, which replaces the typed
        // text.
        if (!UiUtils.isValidSymbol(symbol)) {
            DialogHelper.showInvalidSymbol(symbol);
            refreshSymbolFields();
        } else if (forced || isDemo() || !UiUtils.isSameCode(currentSymbol, symbol)) {
            setLoading(true);
            pendingSymbol = symbol;
            // In demo setLoading hides the indicator whatever it is passed, so the page does not
            // stay in a loading state.
            if (isDemo()) {
                setLoading(false);
            }
            // pendingSymbol is what onQuoteLoaded compares the answer against, so it is set before
            // the request goes out.
            requestQuote(pendingSymbol, 2);
        }
    }

    @Override
    public final void onStopRefresh() {
        // Re-requests the shown symbol, reformatted with mode 1, when e_2.n(currentSymbol) is
        // false and a quote is loaded; otherwise it only turns the loading indicator off again.
        // pendingSymbol is set in the same step, so the answer passes the symbol check in
        // onQuoteLoaded.
        setLoading(true);
        if (!e_2.n(currentSymbol) && stockData != null) {
            requestQuote(pendingSymbol = UiUtils.formatSymbol(currentSymbol, CurrencyKind.None, 1), 2);
        } else {
            setLoading(false);
        }
    }

    @Override
    public final void onRefresh() {
        // Swipe refresh entry point; popup dismissal and symbol changes run the same refreshData.
        refreshData();
    }

    @Override
    public final void onPopupDismissed() {
        refreshData();
    }

    @Override
    public final void onDataChanged(final DataSource sender, final OrderField field) {
        // Routes a change by the object that sent it: the stock quote to updateField, the
        // underlying to updateUdrlyField, and the observed symbol list to
        // updateSymbolSubscription. Matching uses equals, and a quote equal to both goes only to
        // the stock path. Changes from other sources stop after the base class handling.
        super.onDataChanged(sender, field);
        if (sender instanceof Quote) {
            final Quote q = (Quote) sender;
            if (q.equals(stockData)) {
                updateField(field, q);
            } else if (q.equals(udrlyData)) {
                updateUdrlyField(field, q);
            }
        } else if (sender instanceof SymbolList && ((SymbolList) sender).equals(symbolListData)) {
            updateSymbolSubscription();
        }
    }

    // nominal / prev close of the underlying refresh its price and change labels
    public final void updateUdrlyField(final OrderField field, final Quote q) {
        // A null quote or OrderField.None does nothing; only the two ordinals below change labels,
        // any other field passes through untouched.
        if (q == null || field == OrderField.None) {
            return;
        }

        final int ordinal = field.ordinal();
        // Both ordinals redraw the same four labels, so a change to either refreshes price and
        // change together on both the W and C sets. In demo mode both texts are empty while
        // pctChange still drives the up or down style.
        if (ordinal == 220 || ordinal == 221) {
            String priceStr;
            if (!isDemo()) {
                priceStr = ValueFormatter.formatDefaultValue(FormatType.Nominal, q.nominal);
            } else {
                priceStr = "";
            }
            String pctchgStr = "";
            if (!isDemo()) {
                pctchgStr = ValueFormatter.formatDefaultValue(FormatType.PctChg, q.pctChange);
            }
            final TransferFragment vd = views;
            setLabelText(vd.valWUdrlyPrice, priceStr);
            setStyledValue(vd.valWUdrlyChg, pctchgStr, TextStyle.StyleUpDown, q.pctChange);
            setLabelText(vd.valCUdrlyPrice, priceStr);
            setStyledValue(vd.valCUdrlyChg, pctchgStr, TextStyle.StyleUpDown, q.pctChange);
        }
    }

    // the switch runs on the field's ordinal
    public final void updateField(final OrderField field, final Quote q) {
        // Formats one field of q and writes it to its labels. Most cases set tv and textValue and
        // break to the single setLabelText after the switch; cases that style their text, post
        // tasks or write several views return early. Ordinals without a case return without a
        // change.
        if (q == null || field == OrderField.None) {
            return;
        }

        // rows is the trade log window: 4 in demo, 19 in the Full tab state, 5 otherwise.
        // setQuoteData sends the same numbers to QuoteRowsTask, so the totals cover the rows the
        // mini log shows.
        int rows;
        if (isDemo()) {
            rows = 4;
        } else if (tabType == FragmentState.Full) {
            rows = 19;
        } else {
            rows = 5;
        }
        final TextStyle valStyle = TextStyle.StyleVal;
        final TextStyle whiteStyle = TextStyle.StyleDefWhite;
        final TransferFragment vd = views;
        TextView tv;
        String textValue;
        switch (field.ordinal()) {
            case 123: {
                // trade log: buy / sell count and turnover over the last rows
                int buyCount;
                if (rows != Integer.MIN_VALUE && rows >= 1) {
                    final int last = q.lastTLogIndex;
                    if (last > 0 && rows > 0) {
                        // The window runs from lastTLogIndex down to just above min, so it never
                        // reaches past the first kept entry (firstTLogIndex is kept, so min is one
                        // below it). For example, last 50, first 10 and rows 5 give min 45 and
                        // visit 50..46. If first is 48, min is 47 and 50, 49 and 48 are visited.
                        final int min = Math.max(q.firstTLogIndex - 1, last - rows);
                        buyCount = 0;
                        for (int index = q.lastTLogIndex; index > 0 && index > min; index--) {
                            TLogEntry entry;
                            if (q.tlogs.containsKey(index)) {
                                entry = (TLogEntry) q.tlogs.get(index);
                            } else {
                                entry = null;
                            }
                            if (entry != null && entry.isBuy()) {
                                buyCount++;
                            }
                        }
                    } else {
                        buyCount = 0;
                    }
                } else {
                    buyCount = Integer.MIN_VALUE;
                }
                // Locale.US keeps the count in ASCII digits whatever the device locale.
                setLabelText(vd.valTLogBuyQty, String.format(Locale.US, "%d", buyCount));

                double buyTurnover;
                if (rows != Integer.MIN_VALUE && rows >= 1) {
                    final int last = q.lastTLogIndex;
                    if (last > 0 && rows > 0) {
                        final int min = Math.max(q.firstTLogIndex - 1, last - rows);
                        buyTurnover = 0.0;
                        for (int index = q.lastTLogIndex; index > 0 && index > min; index--) {
                            TLogEntry entry;
                            if (q.tlogs.containsKey(index)) {
                                entry = (TLogEntry) q.tlogs.get(index);
                            } else {
                                entry = null;
                            }
                            // Turnover adds price times quantity only for entries with a positive,
                            // non-NaN price and a positive quantity. Example: buys of 10.0 x 200
                            // and 10.5 x 100 inside the window give 2000 + 1050 = 3050.
                            if (entry != null && entry.isBuy() && !Double.isNaN(entry.price)) {
                                final double price = entry.price;
                                if (price > 0.0) {
                                    final long quantity = entry.quantity;
                                    if (quantity != Long.MIN_VALUE && quantity > 0L) {
                                        buyTurnover = price * quantity + buyTurnover;
                                    }
                                }
                            }
                        }
                    } else {
                        buyTurnover = 0.0;
                    }
                } else {
                    buyTurnover = Double.NaN;
                }
                // Formatted with FormatType.Turnover, the same type used for the quote's own
                // turnover.
                setLabelText(vd.valTLogBuyTurnover, ValueFormatter.formatDefaultValue(FormatType.Turnover, buyTurnover));

                int sellCount;
                if (rows != Integer.MIN_VALUE && rows >= 1) {
                    final int last = q.lastTLogIndex;
                    if (last > 0 && rows > 0) {
                        final int min = Math.max(q.firstTLogIndex - 1, last - rows);
                        sellCount = 0;
                        for (int index = q.lastTLogIndex; index > 0 && index > min; index--) {
                            TLogEntry entry;
                            if (q.tlogs.containsKey(index)) {
                                entry = (TLogEntry) q.tlogs.get(index);
                            } else {
                                entry = null;
                            }
                            // isSell and isBuy are tested separately, so an entry that is neither
                            // counts toward no side.
                            if (entry != null && entry.isSell()) {
                                sellCount++;
                            }
                        }
                    } else {
                        sellCount = 0;
                    }
                } else {
                    sellCount = Integer.MIN_VALUE;
                }
                setLabelText(vd.valTLogSellQty, String.format(Locale.US, "%d", sellCount));

                double sellTurnover = Double.NaN;
                if (rows != Integer.MIN_VALUE && rows >= 1) {
                    final int last = q.lastTLogIndex;
                    if (last > 0 && rows > 0) {
                        final int min = Math.max(q.firstTLogIndex - 1, last - rows);
                        sellTurnover = 0.0;
                        for (int index = q.lastTLogIndex; index > 0 && index > min; index--) {
                            TLogEntry entry;
                            if (q.tlogs.containsKey(index)) {
                                entry = (TLogEntry) q.tlogs.get(index);
                            } else {
                                entry = null;
                            }
                            if (entry != null && entry.isSell() && !Double.isNaN(entry.price)) {
                                final double price = entry.price;
                                if (price > 0.0) {
                                    final long quantity = entry.quantity;
                                    if (quantity != Long.MIN_VALUE && quantity > 0L) {
                                        sellTurnover = price * quantity + sellTurnover;
                                    }
                                }
                            }
                        }
                    } else {
                        sellTurnover = 0.0;
                    }
                }
                setLabelText(vd.valTLogSellTurnover, ValueFormatter.formatDefaultValue(FormatType.Turnover, sellTurnover));
                return;
            }
            case 181: {
                // Posts a lookup task with the market's button label and whether the code is a
                // plain stock, meaning the label passes the e_2.n check and the quote is neither
                // warrant nor CBBC. It then shows the formatted code in the symbol field and
                // rechecks the symbol list.
                final String code = q.code;
                final String indexSymbol = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(code), false);
                final boolean isStock = !e_2.n(indexSymbol) && !q.isWarrant() && !q.isCbbc();
                UiUtils.post(new SymbolLookupTask(this, indexSymbol, isStock), activity);
                setStyledText(vd.symbolText, ValueFormatter.formatDisplayText(FormatType.FormatSymbol, code), whiteStyle);
                updateSymbolSubscription();
                return;
            }
            case 185:
                // The displayed name follows the configured language.
                setStyledText(vd.valSymbolName, q.getDisplayName(appConfig.language), whiteStyle);
                return;
            case 192:
                // Cases like this write one label directly and leave the other set's label to the
                // setLabelText after the switch, so one text reaches both.
                textValue = ValueFormatter.formatDate(FormatType.LastTradeDate, q.tradeDate);
                setLabelText(vd.valWLastTradeDate, textValue);
                tv = vd.valCLastTradeDate;
                break;
            case 219:
                // Lot size goes to all three label sets: the plain one, W and C.
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatLotsize, q.lotSize);
                setLabelText(vd.valLotSize, textValue);
                setLabelText(vd.valWLotSize, textValue);
                tv = vd.valCLotSize;
                break;
            case 220: {
                // The price view gets nominal, net change and percent change as formatted text,
                // the raw changes for styling, and the updating flag. The task runs at once on the
                // main thread and is posted to the view from any other thread; with a null view or
                // null view context nothing is shown.
                final UCPriceChgView priceView = vd.priceChgView;
                if (priceView != null) {
                    final Double nominal = q.nominal;
                    final Double netChange = q.netChange;
                    final Double pctChange = q.pctChange;
                    final boolean isUpdating = this.updating;
                    final String nominalText = ValueFormatter.formatDefaultValue(FormatType.Nominal, nominal);
                    final String netChgText = ValueFormatter.formatDefaultValue(FormatType.NetChg, netChange);
                    final String pctChgText = ValueFormatter.formatDefaultValue(FormatType.PctChg, pctChange);
                    final double netChangeValue = netChange;
                    final double pctChangeValue = pctChange;
                    final PriceChangeTask task = new PriceChangeTask(priceView, nominalText, netChgText, pctChgText,
                            netChangeValue, isUpdating, pctChangeValue);
                    // run directly on the main thread, otherwise post to the view
                    if (priceView.context != null) {
                        if (Thread.currentThread() == priceView.context.getMainLooper().getThread()) {
                            task.run();
                            return;
                        }
                        priceView.post(task);
                        return;
                    }
                }
                return;
            }
            case 221:
                // Writes the previous close, then re-runs updateField for OrderField.Nominal with
                // the same quote, so one previous close change also triggers what that field
                // updates.
                setLabelText(vd.valPrevClose, ValueFormatter.formatDefaultValue(FormatType.PrevClose, q.prevClose));
                updateField(OrderField.Nominal, q);
                return;
            case 233:
                tv = vd.valOpen;
                textValue = ValueFormatter.formatDefaultValue(FormatType.Open, q.open);
                break;
            case 234:
                tv = vd.valHigh;
                textValue = ValueFormatter.formatDefaultValue(FormatType.High, q.high);
                break;
            case 236:
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.monthHigh);
                setLabelText(vd.valMonthHigh, textValue);
                setLabelText(vd.valWMonthHigh, textValue);
                tv = vd.valCMonthHigh;
                break;
            case 238:
                tv = vd.valLow;
                textValue = ValueFormatter.formatDefaultValue(FormatType.Low, q.low);
                break;
            case 240:
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.monthLow);
                setLabelText(vd.valMonthLow, textValue);
                setLabelText(vd.valWMonthLow, textValue);
                tv = vd.valCMonthLow;
                break;
            case 242:
                // Volume and turnover return early because setStyledValue with the value style
                // replaces the shared setLabelText.
                setStyledValue(vd.valVolume, ValueFormatter.formatDefaultValue(FormatType.Volume, q.volume),
                        valStyle, true);
                return;
            case 248:
                setStyledValue(vd.valTurnover, ValueFormatter.formatDefaultValue(FormatType.Turnover, q.turnover),
                        valStyle, true);
                return;
            case 251:
                // Bid and ask use the white style and also return early; their labels are not in
                // valueViews, so applyColors does not repaint them with the value color.
                setStyledValue(vd.valBid, ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.bidPrice),
                        whiteStyle, true);
                return;
            case 252:
                setStyledValue(vd.valAsk, ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.askPrice),
                        whiteStyle, true);
                return;
            case 257:
            case 258: {
                // Both spread ordinals rebuild the whole pair, so a change on either side redraws
                // both. The text is empty only when both sides format empty; one empty side gives
                // a string such as " / 0.02". Example: "0.01" and "0.02" give "0.01 / 0.02".
                final String bidSp = ValueFormatter.formatDefaultValue(FormatType.FormatSpread, q.bidSpread);
                final String askSp = ValueFormatter.formatDefaultValue(FormatType.FormatSpread, q.askSpread);
                textValue = bidSp.isEmpty() && askSp.isEmpty() ? "" : String.format(Locale.US, "%s / %s", bidSp, askSp);
                setLabelText(vd.valSpread, textValue);
                setLabelText(vd.valWSpread, textValue);
                tv = vd.valCSpread;
                break;
            }
            case 277:
                tv = vd.valMarketCap;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatMktCap, q.marketCap);
                break;
            case 286:
                tv = vd.valYearHigh;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.yearHigh);
                break;
            case 287:
                tv = vd.valYearLow;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.yearLow);
                break;
            case 290:
                tv = vd.valRsi14;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatRSI14, q.rsi14);
                break;
            case 292:
                tv = vd.valPe;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatPE, q.pe);
                break;
            case 293:
                tv = vd.valYield;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatYield, q.yield);
                break;
            case 294:
                tv = vd.valEps;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatEPS, q.eps);
                break;
            case 296:
                tv = vd.valMa10;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatMA10, q.ma10);
                break;
            case 297:
                tv = vd.valMa50;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatMA50, q.ma50);
                break;
            case 305:
                tv = vd.valPBook;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatPBook, q.pBook);
                break;
            case 310:
                tv = vd.valWDelta;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatDelta, q.delta);
                break;
            case 311:
                textValue = ValueFormatter.formatDefaultValue(FormatType.ExPrice, q.exPrice);
                setLabelText(vd.valCExPrice, textValue);
                tv = vd.valWExPrice;
                break;
            case 312:
                tv = vd.valCCallPrice;
                textValue = ValueFormatter.formatDefaultValue(FormatType.CallPrice, q.callPrice);
                break;
            case 313:
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatCVRatio, q.cvRatio);
                setLabelText(vd.valCCvRatio, textValue);
                tv = vd.valWCvRatio;
                break;
            case 314:
                tv = vd.valWIv;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatIV, q.iv);
                break;
            case 315: {
                // The TheorePChg text is empty in demo mode and goes directly to both the C and W
                // labels.
                String theoreText = "";
                if (!isDemo()) {
                    theoreText = ValueFormatter.formatDefaultValue(FormatType.FormatTheorePChg, q.theorePctChg);
                }
                setLabelText(vd.valCTheoreChg, theoreText);
                setLabelText(vd.valWTheoreChg, theoreText);
                return;
            }
            case 316: {
                // The sign of premium picks the captions and only the magnitude is printed.
                // Example: premium -3.5 shows the discount captions with 3.5 formatted; 0.0 counts
                // as premium. A NaN premium compares false, so it shows the discount captions with
                // NaN formatted.
                final boolean prem = q.premium >= 0.0;
                final String premText = UiUtils.getString(prem ? StringRes.LBL_PREMIUM : StringRes.LBL_DISCOUNT);
                final String ivPremText = UiUtils.getString(prem ? StringRes.LBL_IV_PREM : StringRes.LBL_IV_DISC);
                setLabelText(vd.capCPremium, premText);
                setLabelText(vd.capWPremium, premText);
                setLabelText(null, ivPremText);
                setLabelText(vd.capWIvPrem, ivPremText);
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatPremium, Math.abs(q.premium));
                setLabelText(vd.valCPremium, textValue);
                tv = vd.valWPremium;
                break;
            }
            case 321:
                textValue = ValueFormatter.formatDefaultValue(FormatType.OMV, q.omv);
                setLabelText(vd.valCOmv, textValue);
                tv = vd.valWOmv;
                break;
            case 322:
                textValue = ValueFormatter.formatDefaultValue(FormatType.PctOmv, q.pctOmv);
                setLabelText(vd.valCOmvPctChg, textValue);
                tv = vd.valWOmvPctChg;
                break;
            case 323:
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatEffGear, q.effGear);
                setLabelText(vd.valCEffGear, textValue);
                tv = vd.valWEffGear;
                break;
            case 334: {
                // underlying of a warrant / CBBC
                final boolean warrant = q.isWarrant() || q.isCbbc();
                final boolean hasUdrly = UiUtils.hasText(q.underlyingCode);
                final int visibility = (warrant && hasUdrly) ? 0 : 4;
                String udrlySymbol = "";
                if (warrant && hasUdrly) {
                    udrlySymbol = q.underlyingCode;
                }
                UiUtils.post(new androidx.activity.d_2(visibility, 4, this, udrlySymbol), activity);
                setLabelText(vd.valWUdrlyStock, ValueFormatter.formatDisplayText(FormatType.FormatUdrlyRic, udrlySymbol));
                setLabelText(vd.valCUdrlyStock, ValueFormatter.formatDisplayText(FormatType.FormatUdrlyRic, udrlySymbol));
                return;
            }
            case 374:
                // The fund flow value is styled up or down by its own value.
                setStyledValue(vd.valAfeFundFlow, ValueFormatter.formatDefaultValue(FormatType.FormatAFEFF, q.afeFundFlow),
                        TextStyle.StyleUpDown, q.afeFundFlow);
                return;
            case 375:
                // News lines are shown as received, without formatting.
                tv = vd.valNewsLine1;
                textValue = q.newsLine1;
                break;
            case 376:
                tv = vd.valNewsLine2;
                textValue = q.newsLine2;
                break;
            case 378:
                tv = vd.valNewsLine4;
                textValue = q.newsLine4;
                break;
            case 395: {
                // Chooses the reference price caption: type 1 gives LBL_REF_PRICE_EST, 2 gives
                // LBL_REF_PRICE_VCM, 3 gives LBL_REF_PRICE_CAS, and any other value the plain
                // caption. This case writes a caption label, not a value.
                final short refType = q.refPriceType;
                final int captionId = refType != 1
                        ? refType != 2 ? refType != 3 ? StringRes.LBL_REF_PRICE : StringRes.LBL_REF_PRICE_CAS
                        : StringRes.LBL_REF_PRICE_VCM : StringRes.LBL_REF_PRICE_EST;
                tv = vd.capRefPrice;
                textValue = UiUtils.getString(captionId);
                break;
            }
            // Both ordinals redraw the same label from the quote hint code and value.
            case 397:
            case 398:
                tv = vd.valImbalQty;
                textValue = ValueFormatter.formatQuoteHint(q.quoteHintCode, q.quoteHintValue);
                break;
            case 399:
                tv = vd.valIev;
                textValue = ValueFormatter.formatDefaultValue(FormatType.IEV, q.iev);
                break;
            case 400:
                tv = vd.valIep;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.iep);
                break;
            case 422:
                tv = vd.valRefPrice;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.refPrice);
                break;
            case 423:
                tv = vd.valUpper;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.upper);
                break;
            case 424:
                tv = vd.valLower;
                textValue = ValueFormatter.formatDefaultValue(FormatType.FormatInfoPrice, q.lower);
                break;
            default:
                return;
        }
        // Single write for cases that break out of the switch; tv can be null when the layout
        // lacks that view.
        setLabelText(tv, textValue);
    }

    public final void refreshSymbolFields() {
        // Redraws symbol, name and underlying from the loaded quote, or from a Quote built from
        // null to clear them. setSymbol uses it after an invalid entry, and onQuoteLoaded and
        // onEditEnd use it so the field shows the loaded code again.
        final Quote q = (stockData != null) ? stockData : new Quote(null);
        updateField(OrderField.Symbol, q);
        updateField(OrderField.LongName, q);
        updateField(OrderField.UdrlySymbolRaw, q);
    }

    @Override
    public final void onDateChanged(final Date date) {
        // When f_2.K(date) holds, lastDate is reset to the account's server time. Either way the
        // delayed flag is set from whether currentSymbol is a US symbol. setQuoteData calls this
        // with null after each stock change.
        super.onDateChanged(date);
        if (f_2.K(date)) {
            lastDate.setTime(account.getServerTime().getTime());
        }
        setDelayedFlag(UiUtils.isUsSymbol(currentSymbol));
    }

    public final void setQuoteData(Quote quote, final boolean isUdrly) {
        // Installs a stock quote (isUdrly false) or an underlying quote (true), moving the
        // listener from the old object to the new one. The stock path also clears the underlying,
        // sets the trade log window, redraws the fields, feeds the queues, broker queues, warrant
        // links, fund flow chart and trade log view, and finally requests the underlying of a
        // warrant or CBBC. Passing null clears that side of the page.
        final boolean isDemo = isDemo();
        final TransferFragment vd = views;
        if (isUdrly) {
            final DataSource oldUdrly = udrlyData;
            if (oldUdrly != null) {
                oldUdrly.removeListener(this, udrlyFields);
                udrlyData = null;
            }

            if (quote != null) {
                if (isDemo) {
                    quote = (Quote) quote.clone();
                }
                udrlyData = quote;
                quote.addListener(this, udrlyFields);
            }

            final Quote uq = udrlyData;
            final UCWntLinkView wl = vd.wntLinkView;
            if (wl != null) {
                wl.setDataContext(uq);
            }
            // In demo mode the data views get null for the underlying, though the warrant link
            // view above still gets the stored clone.
            updateQuoteData(!isDemo ? udrlyData : null, true);
            refreshUdrlyFields();
        } else {
            // updating stays false through the rebuild; updateTitle sets it to true midway and the
            // last line of this branch sets it again.
            updating = false;
            // stock quote
            final DataSource oldStock = stockData;
            if (oldStock != null) {
                oldStock.removeListener(this, stockFields);
                // Unsubscribing uses the old quote's code with kind 2, the same kind setSymbol
                // passes to requestQuote.
                unsubscribeSymbol(stockData.code, 2);
                stockData = null;
            }
            // This recursive call into the underlying branch removes its listener and clears
            // udrlyData, so a new stock never shows the previous stock's underlying.
            setQuoteData(null, true);

            String udrly;
            if (quote != null) {
                if (isDemo) {
                    quote = (Quote) quote.clone();
                }
                stockData = quote;
                // Registration uses stockFields, the same list given to removeListener above, so
                // the pairs match.
                quote.addListener(this, stockFields);

                // Only warrants and CBBCs have an underlying to load; for other quotes udrly is
                // formatted from null.
                final String underlying = (!stockData.isWarrant() && !stockData.isCbbc()) ? null : stockData.underlyingCode;
                final boolean us = UiUtils.isUsSymbol(stockData.code);
                // US codes format the underlying with mode 3, others with mode 2.
                udrly = UiUtils.formatSymbol(underlying, CurrencyKind.None, us ? 3 : 2);
                isWarrant = stockData.isWarrant();
                isCbbc = stockData.isCbbc();
            } else {
                udrly = null;
            }

            final int fullRows = (tabType == FragmentState.Full) ? 19 : 5;
            final int rows = isDemo() ? 4 : fullRows;
            // The trade log window is posted together with the Full state size to QuoteRowsTask.
            UiUtils.post(new QuoteRowsTask(this, rows, fullRows), activity);

            updateTitle();

            final Quote q1 = stockData;
            MarketInfo mi;
            if (q1 != null) {
                // Market info comes from the new quote's market code and is passed to both order
                // queues with their items; with no quote both queues get null items and null info.
                mi = account.getMarketInfo(q1.marketCode);
            } else {
                mi = null;
            }
            if (vd.bidOrderQueue != null) {
                vd.bidOrderQueue.setQueueItems(q1 != null ? q1.bidQueue : null, mi);
            }
            if (vd.askOrderQueue != null) {
                vd.askOrderQueue.setQueueItems(q1 != null ? q1.askQueue : null, mi);
            }

            final Quote sq = stockData;
            if (vd.bidBrokerQueue != null) {
                // The broker queues share the same quote; the bid queue is called with true and
                // the ask queue with false.
                vd.bidBrokerQueue.setBrokerQueue(sq, true);
            }
            if (vd.askBrokerQueue != null) {
                vd.askBrokerQueue.setBrokerQueue(sq, false);
            }

            final Quote wq = stockData;
            if (vd.wntLinkView != null) {
                vd.wntLinkView.setDataContext(wq);
            }

            final Quote fq = stockData;
            if (vd.fundFlowChart != null) {
                // The fund flow chart receives only the quote's fundFlow part, or null without a
                // quote.
                vd.fundFlowChart.setDataContext(fq != null ? fq.fundFlow : null);
            }
            final Quote tq = stockData;
            if (vd.tlogMiniView != null) {
                vd.tlogMiniView.setDataContext(tq);
            }

            updateQuoteData(stockData, false);
            onDateChanged(null);
            // The underlying is requested with kind 5 after applySymbol; underlying quotes are
            // stored through onQuoteLoaded's kind 4 case.
            if (!e_2.n(udrly)) {
                applySymbol(udrly, true);
                requestQuote(udrly, 5);
            }
            updating = true;
        }
    }

    public final void refreshUdrlyFields() {
        // Replays each underlying field with updating false, using an empty Quote when there is
        // none, so the underlying labels are rewritten in the same pass.
        updating = false;
        Quote q = udrlyData;
        if (q == null) {
            q = new Quote("");
        }
        for (OrderField f : udrlyFields) {
            updateUdrlyField(f, q);
        }
        updating = true;
    }

    public final void updateQuoteData(final Quote q, final boolean isUdrly) {
        // Binds the five stock data views to q. The underlying side only sets each view's
        // underlying context; the stock side also passes a layout code: the main view 10, 11 or
        // 12, the basic halves 2 and 3, the half views 4 and 5, 6 and 7, or 8 and 9. CBBC is
        // checked before warrant. Example: a warrant gives codes 11, 2, 3, 6 and 7.
        final TransferFragment vd = views;

        if (isUdrly) {
            if (vd.stockDataView != null) {
                vd.stockDataView.setDataContextUdrly(q);
            }
            if (vd.stockDataBasicLeft != null) {
                vd.stockDataBasicLeft.setDataContextUdrly(q);
            }
            if (vd.stockDataBasicRight != null) {
                vd.stockDataBasicRight.setDataContextUdrly(q);
            }
            if (vd.stockDataHalfLeft != null) {
                vd.stockDataHalfLeft.setDataContextUdrly(q);
            }
            if (vd.stockDataHalfRight != null) {
                vd.stockDataHalfRight.setDataContextUdrly(q);
            }
        } else {
            if (vd.stockDataView != null) {
                vd.stockDataView.bindDataContext(q, isCbbc ? 12 : (isWarrant ? 11 : 10));
            }
            if (vd.stockDataBasicLeft != null) {
                vd.stockDataBasicLeft.bindDataContext(q, 2);
            }
            if (vd.stockDataBasicRight != null) {
                vd.stockDataBasicRight.bindDataContext(q, 3);
            }
            if (vd.stockDataHalfLeft != null) {
                vd.stockDataHalfLeft.bindDataContext(q, isCbbc ? 8 : (isWarrant ? 6 : 4));
            }
            if (vd.stockDataHalfRight != null) {
                vd.stockDataHalfRight.bindDataContext(q, isCbbc ? 9 : (isWarrant ? 7 : 5));
            }
        }
    }

    @Override
    public final void onTextChanged(CustEditText source, String input) {
    }

    @Override
    public final void onTextCleared(CustEditText source) {
    }

    @Override
    public final void onEditEnd(CustEditText source) {
        // Hides the keyboard; for the symbol field, when e_2.n(pendingSymbol) holds, the labels
        // are redrawn from the loaded quote, which replaces typed text that was not submitted.
        setKeyboardVisible(source, false);
        if (source == views.symbolText && e_2.n(pendingSymbol)) {
            // sync display of symbol with data
            refreshSymbolFields();
        }
    }

    public final void updateSymbolSubscription() {
        // Checks whether the loaded code, formatted with mode 4, is in the observed symbol list
        // and posts WarrantLinkTask with that flag. With no quote or no list the flag is false. It
        // runs after symbol changes, symbol list changes and onStartRefresh.
        String symbol0;
        if (stockData != null) {
            symbol0 = UiUtils.formatSymbol(stockData.code, CurrencyKind.None, 4);
        } else {
            symbol0 = null;
        }
        final SymbolList list = this.symbolListData;
        final boolean inList = list != null && list.contains(symbol0);

        UiUtils.post(new WarrantLinkTask(this, inList, 4), activity);
    }

    @Override
    public final void onEditDone(CustEditText source) {
        // Upper-cases with Locale.US so letters map the same way on each device locale, then loads
        // the symbol unforced and hides the keyboard.
        if (source == null) {
            return;
        }
        setSymbol(source.getText().toString().toUpperCase(Locale.US), false);
        setKeyboardVisible(source, false);
    }

    // click on edit field
    @Override
    public final void onEditBegin(CustEditText sender) {
        // With the stock pad option, entry goes through a reused pad, cleared each time and shown
        // as a 320 by 300 popup above the symbol field; without an activity nothing happens.
        // Otherwise the keyboard is hidden, the symbol field is set to clear on edit and, when it
        // is the sender, emptied.
        final boolean useStockPad = appConfig.useStockPad;
        if (useStockPad) {
            if (activity != null) {
                if (stockPadView == null) {
                    stockPadView = new StockPadView(activity, null);
                    stockPadView.listener = this;
                }
                stockPadView.setStockCode("");
                showPopupView(320, 300, stockPadView, views.symbolText, Alignment.Up);
            }
        } else {
            hideKeyboard(sender);
            final CustEditText symbolText = views.symbolText;
            symbolText.clearOnEdit = true;
            if (sender == symbolText) {
                symbolText.setText("");
            }
        }
    }

    @Override
    public final void onSymbolSubmitted(String symbol, final CurrencyKind currencyKind) {
        // Formats with the given currency kind and mode 2, loads unforced, then refreshes.
        if (e_2.n(symbol)) {
            return;
        }
        setSymbol(UiUtils.formatSymbol(symbol, currencyKind, 2), false);
        refreshData();
    }

    @Override
    public final void onDateChanged(Date date, boolean switchToChart) {
    }

    @Override
    public final void requestHistory(String symbol, final int frequency) {
        // Sends a type 12 request for the symbol with count set to frequency, keyed by
        // account.buildKey. Nothing is sent when e_2.n(symbol) holds, frequency is below 1, or
        // e_2.n holds for the key.
        if (!e_2.n(symbol) && frequency != Integer.MIN_VALUE && frequency >= 1) {
            final String requestId = account.buildKey(symbol, frequency);
            if (!e_2.n(requestId)) {
                OrderRequest request = new OrderRequest();
                request.requestType = 12;
                request.symbol = symbol;
                request.count = frequency;

                ButtonLabelData labels = appConfig.language;
                sendRequest(requestId, request);
            }
        }
    }

    @Override
    public final void onSearchClicked() {
        // Sizes the search popup by device type: on type 3 it gets width -1, the screen height
        // less 95 and Alignment.Any; otherwise 40% of the width by 70% of the height, centred.
        // Example: a 1000 by 800 screen off type 3 gives 400 by 560. The popup is created once and
        // reused.
        final AppConfig config = this.appConfig;
        final boolean portrait = config.deviceType == 3;
        if (overlayDialog == null) {
            overlayDialog = new StockSearchFragment();
            overlayDialog.host = this;
        }

        final int width = portrait ? -1 : (int) (config.screenWidth * 0.4);
        int height = config.screenHeight;
        if (portrait) {
            height -= 95;
        } else {
            height = (int) (height * 0.7);
        }
        final Alignment align = portrait ? Alignment.Any : Alignment.Center;

        showPopupFragment(width, height, null, overlayDialog, align);
    }

    @Override
    public final void onRefreshRequested() {
        // Shows the loading indicator, subject to setLoading's demo rule.
        setLoading(true);
    }

    @Override
    public final void onSymbolChanged(String symbol) {
        // Loads the symbol unforced and refreshes; closePopup runs last, after the request is
        // made.
        if (e_2.n(symbol)) {
            return;
        }
        setSymbol(symbol, false);
        refreshData();
        closePopup();
    }

    @Override
    public final void onDataCleared() {
    }

    @Override
    public final void onResumeUpdate() {
        // Redraws stock and underlying fields, then posts the same reload task as onStartRefresh,
        // with the index computed the same way.
        super.onResumeUpdate();
        updateTitle();
        refreshUdrlyFields();
        final int accountIndex = isLoggedIn() ? UiUtils.getBottomBarHeight(accountKind) : 0;
        UiUtils.post(new ReloadTask(this, accountIndex, 2), activity);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Clears the loading indicator once resume has finished.
        setLoading(false);
    }

    @Override
    public final void onQueueItemClick(final UCOrderQueueView sender, final int dataRowIndex) {
        // A tap on the bid queue opens a buy ticket and a tap on any other sender a sell, at the
        // tapped row's price, or NaN when the row holds no event. Quantity is 0 and the ticket
        // anchors at the bid queue for both sides. It needs a loaded quote, e_2.n(q.code) false
        // and trade mode 3, the same gate as the direct rows.
        final Quote q = stockData;
        if (q != null && !e_2.n(q.code) && appConfig.tradeMode == 3) {
            final TransferFragment vd = views;
            final boolean isBuy = sender == vd.bidOrderQueue;
            final Quote sq = stockData;
            final QuoteEvent evt = (QuoteEvent) (isBuy ? sq.bidQueue : sq.askQueue).get(dataRowIndex);
            final double price = (evt != null) ? evt.price : Double.NaN;

            TicketRequest request = new TicketRequest(account);
            request.symbolCode = UiUtils.formatSymbol(stockData.code, 2);
            request.marketCode = UiUtils.getMarket(stockData.code);
            request.isBuy = isBuy;
            request.price = price;
            request.quantity = 0L;

            openTicket(vd.bidOrderQueue, ClientTab.Ticket, stockData.code, request);
        }
    }

    @Override
    public final void onFragmentAttached(final BaseFragment fragment) {
    }

    @Override
    public final void onPageClosed(PopoverFragment popover) {
        onPageChanged(popover);
    }

    @Override
    public final void onTabChanged(final ClientTab tab, final FragmentState type, String param) {
    }

    // mode 1 refreshes the page, mode 2 shows the chart as an overlay
    @Override
    public final void setDisplayMode(int mode) {
        // Values other than 1 and 2 become 0 and are ignored, so setDisplayMode(5) changes
        // nothing. displayMode is stored before the isHkStock test, so on other setups it changes
        // with no visible effect. Mode 2 opens the chart only when ready, the chart exists and a
        // quote is loaded; otherwise displayMode is still 2 and a repeat call does nothing until
        // mode 1 is set.
        if (mode != 1 && mode != 2) {
            mode = 0;
        }
        if (mode != 0 && mode != displayMode) {
            displayMode = mode;
            if (isHkStock) {
                if (mode != 1) {
                    if (mode == 2 && ready && chartFragment != null && stockData != null) {
                        // Panel mode 0 set here is set back to 1 by onPageChanged when the chart
                        // popup closes.
                        workspace.setPanelMode(0);
                        final Quote q = stockData;
                        final String symbol = (q != null) ? q.code : null;
                        new ArrayList<>();
                        final BaseFragment fragment = chartFragment;
                        fragment.pendingSymbol = symbol;
                        // The chart is shown at -1 by -1 with Alignment.Any, after getting the
                        // shown code as its pendingSymbol.
                        showPopupFragment(-1, -1, null, fragment, Alignment.Any);
                    }
                } else {
                    // Mode 1 closes whatever popup is open and reloads the page data.
                    closePopup();
                    refreshData();
                }
            }
        }
    }

    @Override
    public final void applyColors(ThemeConfig config) {
        // Re-themes the page: borders and backgrounds first, then caption, value, title and
        // separator colors from the lists filled in onCreateView, trade log colors, and then each
        // custom view. The direct trade rows get the highlight border only in trade mode 3 and
        // border color 0 otherwise. Fund flow backgrounds use the status color for the Half
        // account kind and the transparent color otherwise.
        super.applyColors(config);
        updating = false;

        final boolean isTradable = appConfig.tradeMode == 3;
        final TransferFragment vx = views;
        if (vx.directBuyLayout != null) {
            vx.directBuyLayout.setBorder(0, isTradable ? UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT) : 0);
        }
        if (vx.directSellLayout != null) {
            vx.directSellLayout.setBorder(0, isTradable ? UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT) : 0);
        }
        applyBackgroundColor(vx.capWntLink, UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        applyBackgroundColor(vx.capFundFlowChart, UiUtils.getColor((accountKind == AccountKind.Half) ?
                ColorIds.BGCOLOR_QUOTE_STATUS : ColorIds.TRANSPARANT));
        applyBackgroundColor(vx.afeFundFlowView, UiUtils.getColor((accountKind == AccountKind.Half) ?
                ColorIds.BGCOLOR_QUOTE_STATUS : ColorIds.TRANSPARANT));

        applyBackgroundColor(vx.newsLineBg, UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));

        applyBackgroundColor(rootHolder.root, UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        applyBackgroundColor(vx.bidAskView, UiUtils.getColor(ColorIds.DRAW_BG_BIDASK));
        applyBackgroundColor(vx.brokerQueueCapView, UiUtils.getColor(ColorIds.DRAW_BG_BIDASK));
        applyDrawable(vx.btnUdrlyStock, ColorIds.DRAW_BTN_UDRLY);
        setImageStyle(vx.imgMyQuote, ColorIds.DRAW_STAR);

        final int captionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        // captionViews holds null entries, so setTextColor receives null for them.
        for (TextView cap : captionViews) {
            setTextColor(cap, captionColor);
        }

        final int valueColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        for (TextView val : valueViews) {
            setTextColor(val, valueColor);
        }

        final int titleColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
        for (TextView val : defaultTextViews) {
            setTextColor(val, titleColor);
        }
        setTextColor(vx.valMarket, titleColor);
        setTextColor(vx.capBid, titleColor);
        setTextColor(vx.capAsk, titleColor);
        setTextColor(vx.symbolText, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_STOCK_INPUT));

        if (vx.valMarket != null) {
            vx.valMarket.setBackgroundResource(DrawableRes.border_val_b);
        }

        final int sepColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        for (View sep : separatorViews) {
            applyBackgroundColor(sep, sepColor);
        }

        // trade log
        final int tlogBuyColor = ColorIds.FGCOLOR_TEXT_TLOG_BUY;
        // The trade log totals are not in valueViews, so only these fixed buy and sell colors
        // apply to them.
        setTextColorId(vx.valTLogBuyQty, tlogBuyColor);
        setTextColorId(vx.valTLogBuyTurnover, tlogBuyColor);
        final int tlogSellColor = ColorIds.FGCOLOR_TEXT_TLOG_SELL;
        setTextColorId(vx.valTLogSellQty, tlogSellColor);
        setTextColorId(vx.valTLogSellTurnover, tlogSellColor);

        // fund flow
        final FundFlowChartView ff = vx.fundFlowChart;
        if (ff != null) {
            ff.setLabelColor(UiUtils.getColor(ColorIds.FGCOLOR_FF_LABEL));
            // The fund flow chart redraw is posted through UiUpdateTask after its label color
            // changes.
            UiUtils.post(new UiUpdateTask(20, vx.fundFlowChart));
        }
        if (vx.bidOrderQueue != null) {
            vx.bidOrderQueue.applyTheme(config);
        }
        if (vx.askOrderQueue != null) {
            vx.askOrderQueue.applyTheme(config);
        }

        if (vx.analyticBg != null) {
            vx.analyticBg.updateRowColors();
        }

        if (vx.wntLinkView != null) {
            vx.wntLinkView.refreshButtons();
        }
        if (vx.bidBrokerQueue != null) {
            vx.bidBrokerQueue.requestRefresh();
        }
        if (vx.askBrokerQueue != null) {
            vx.askBrokerQueue.requestRefresh();
        }
        if (vx.tlogMiniView != null) {
            vx.tlogMiniView.refreshRows();
        }
        if (vx.stockDataView != null) {
            vx.stockDataView.applyTheme(config);
        }
        if (vx.stockDataBasicLeft != null) {
            vx.stockDataBasicLeft.applyTheme(config);
        }
        if (vx.stockDataBasicRight != null) {
            vx.stockDataBasicRight.applyTheme(config);
        }
        if (vx.stockDataHalfLeft != null) {
            vx.stockDataHalfLeft.applyTheme(config);
        }
        if (vx.stockDataHalfRight != null) {
            vx.stockDataHalfRight.applyTheme(config);
        }
        // Ends by redrawing stock and underlying fields with the new theme in place; updating is
        // only restored on the last line, after updateTitle and refreshUdrlyFields have each set
        // it true themselves.
        updateTitle();
        refreshUdrlyFields();
        updating = true;
    }
}
