/*
 * Shows a single quote on a trading screen: the symbol box, the last price with its change, bid
 * and offer, two order queues, foreign and market breadth figures, a trade log, two charts and a
 * warrant link view. A symbol typed or searched goes through searchSymbol or onSymbolSearch to
 * requestQuote. onQuoteLoaded checks the reply and calls setQuote, which moves the listeners to
 * the new quote and its market status and then binds every sub-view. From then on, onDataChanged
 * sends each changed field of the held quote to updateField, which formats it and often posts the
 * write through UiUtils.post. onResume registers the symbol list and account listeners;
 * onVisibilityChanged removes them, saves lastSymbol and clears the quote, so the two calls must
 * stay paired.
 */
package dralatra.view;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import app.config.ConfigUtils;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.VScrollView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartMTCView;
import com.taltelin.mobilecore.uicomponent.wsview.UCChartMthView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;

import app.session.Account;
import app.actionmode.DateToClickListener;
import app.actionmode.UiTask2;
import ui.cells.DataTableView;
import app.table2.ContentListener;
import data.BidAskBar;
import app.ui.tasks.DataSource;
import app.ui.tasks.KeyboardListener;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.format.FormatType;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.ClickDispatcher;
import app.infobar.ColumnLayoutTask;
import infobar.LimitTask;
import app.types.MarketType;
import infobar.NetChangeTask;
import infobar.NominalTask;
import infobar.PctChangeTask;
import infobar.ScreenRefresher;
import infobar.SymbolSearchListener;
import app.infobar.TLogAdapter;
import app.labels.ButtonLabelData;
import market.MarketInfo;
import app.types.ClientTab;
import app.types.CurrencyKind;
import model.DataState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.navigation.ColumnEntry;
import app.quote.Quote;
import q1.QuoteEvent;
import quote.StockGroup;
import app.listeners.ColorIds;
import app.listeners.DimenIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import stocksearch.FragmentActionListener;
import app.stocksearch2.StockSearchFragment;
import tasks.CountUpdater;
import app.text.ParseUtils;
import toggles.ToggleTask;
import app.trade.ui.ClearListener;
import uitasks.ClickListener;
import uitasks.IntViewTask;
import uitasks.LeftFragment;
import uitasks.RefreshTask2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DralaTraFragment extends BaseFragment implements ScreenRefresher, ContentListener, KeyboardListener, SymbolSearchListener, FragmentActionListener {

    public static final int DEFAULT_MODE;

    public final DralaTraViews views = new DralaTraViews();

    /**
     * Holds the fields setQuote subscribes on each new quote; refreshAllFields replays them in
     * this same order. The constructor fills it once.
     */
    public final ArrayList<OrderField> indexFields = new ArrayList<>();

    /**
     * The symbol group watched for SymbolList changes. onResume sets it and onVisibilityChanged
     * releases it and sets it to null; refreshSymbolLinks checks the current symbol against it and
     * treats null as not containing it.
     */
    public StockGroup symbolList = null;
    /**
     * The quote on screen, or null. It is assigned only in setQuote, which also adds and removes
     * its listener, and onDataChanged ignores updates from any other Quote instance.
     */
    public Quote quote = null;
    /**
     * The market info for the held quote's market, attached and detached together with the quote
     * in setQuote. Its status chooses the price state label, whether derivatives show a projected
     * price, and the type code of order requests.
     */
    public MarketInfo marketStatus = null;

    /**
     * Fixed at construction from appConfig.appMode. It selects the compact layout, font size, TLog
     * market type, default page and stock data view types.
     */
    public final boolean isCompact = appConfig.appMode == 3;

    /**
     * The page selector read by updateViewMode: 1 means choose the default for the quote kind, and
     * 2 to 6 select the quote, three-bar, TLog, MTC chart and monthly chart pages.
     */
    public int pageMode = 1;

    /**
     * These three flags are recomputed from the symbol in each setQuote with a quote. They pick
     * formats, state labels, projected prices and view types in updateField and setQuote.
     */
    public boolean isIndexQuote = false;
    public boolean hasFlag = false;
    public boolean isDerivative = false;

    public StockSearchFragment listener = null;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Builds the fixed field list only. Nothing is subscribed until a quote reaches setQuote.
     */
    public DralaTraFragment() {
        super();
        hasOptionsMenu = true;

        // Fields the displayed quote is subscribed to
        final ArrayList<OrderField> indices = indexFields;
        indices.clear();
        indices.add(OrderField.IndexType);
        indices.add(OrderField.Symbol);
        indices.add(OrderField.LongName);
        indices.add(OrderField.BidPrice);
        indices.add(OrderField.AskPrice);
        indices.add(OrderField.ATFlagBid);
        indices.add(OrderField.ATFlagAsk);
        indices.add(OrderField.Nominal);
        indices.add(OrderField.ProjectedPrice);
        indices.add(OrderField.Floor);
        indices.add(OrderField.Ceiling);
        indices.add(OrderField.NetChg);
        indices.add(OrderField.PctChg);
        indices.add(OrderField.PrevClose);
        indices.add(OrderField.IndexNumCE);
        indices.add(OrderField.IndexNumFL);
        indices.add(OrderField.IndexNumUp);
        indices.add(OrderField.IndexNumDn);
        indices.add(OrderField.IndexNumNC);
        indices.add(OrderField.Exchange);
        indices.add(OrderField.MktFlag);
        indices.add(OrderField.StateFlag);
        indices.add(OrderField.FBuyVol);
        indices.add(OrderField.FBuyPrice);
        indices.add(OrderField.FSellVol);
        indices.add(OrderField.FSellPrice);
        indices.add(OrderField.UdrlySymbolRaw);
        indices.add(OrderField.BidRatio);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Compact mode inflates a different layout. Any id that the chosen layout lacks leaves its
        // field null, which is why the rest of the class null-checks each view before using it.
        final View view = inflater.inflate(isCompact ? LayoutIds.quote_compact_vn_view_ctrl : LayoutIds.quote_vn_view_ctrl, container, false);

        // Binding Views

        views.indexTypeImage = (ImageView) view.findViewById(ViewIds.img_IndexType);
        views.searchButton = (ImageButton) view.findViewById(ViewIds.btn_StockSearch);

        views.bidOfferContainer = (ViewGroup) view.findViewById(ViewIds.container_BidOffer);
        ViewGroup viewChart = (ViewGroup) view.findViewById(ViewIds.container_IndexChart);
        views.indexDataContainer = (ViewGroup) view.findViewById(ViewIds.container_IndexData);
        views.wntLinkContainer = (ViewGroup) view.findViewById(ViewIds.container_WntLink);
        views.rightContainer = (ViewGroup) view.findViewById(ViewIds.container_right);
        views.bidOfferImage = (ViewGroup) view.findViewById(ViewIds.img_BidOffer);
        views.orderBidView = (ViewGroup) view.findViewById(ViewIds.view_OrderBid);
        views.orderOfferView = (ViewGroup) view.findViewById(ViewIds.view_OrderOffer);
        views.addToMyQuoteButton = (ImageButton) view.findViewById(ViewIds.btn_AddToMyQuote);
        views.myQuoteImage = (ImageView) view.findViewById(ViewIds.img_myquote);
        views.scrollView = (VScrollView) view.findViewById(ViewIds.viewScroll);
        views.bidBackground = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Bid);
        views.offerBackground = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Offer);
        views.symbolText = (CustEditText) view.findViewById(ViewIds.txt_Symbol);
        views.companyNameLabel = (TextView) view.findViewById(ViewIds.lbl_CompanyName);
        views.bidValue = (TextView) view.findViewById(ViewIds.lblVal_Bid);
        views.offerValue = (TextView) view.findViewById(ViewIds.lblVal_Offer);
        views.ceilingCountValue = (TextView) view.findViewById(ViewIds.lblVal_CE);
        views.floorCountValue = (TextView) view.findViewById(ViewIds.lblVal_FL);
        views.upCountValue = (TextView) view.findViewById(ViewIds.lblVal_Up);
        views.downCountValue = (TextView) view.findViewById(ViewIds.lblVal_Dn);
        views.noChangeCountValue = (TextView) view.findViewById(ViewIds.lblVal_NC);

        views.foreignBuyVolValue = (TextView) view.findViewById(ViewIds.lblVal_FBuyVol);
        views.foreignSellVolValue = (TextView) view.findViewById(ViewIds.lblVal_FSellVol);
        views.foreignBuyPriceValue = (TextView) view.findViewById(ViewIds.lblVal_FBuyPrice);
        views.foreignSellPriceValue = (TextView) view.findViewById(ViewIds.lblVal_FSellPrice);
        views.separator1 = view.findViewById(ViewIds.view_sep1);
        views.separator2 = view.findViewById(ViewIds.view_sep2);
        views.separator3 = view.findViewById(ViewIds.view_sep3);
        views.separator4 = view.findViewById(ViewIds.view_sep4);
        views.separator5 = view.findViewById(ViewIds.view_sep5);
        views.separator6 = view.findViewById(ViewIds.view_sep6);
        views.separator7 = view.findViewById(ViewIds.view_sep7);
        views.separator8 = view.findViewById(ViewIds.view_sep8);
        views.separator9 = view.findViewById(ViewIds.view_sep9);
        views.separator10 = view.findViewById(ViewIds.view_sep10);
        views.separator11 = view.findViewById(ViewIds.view_sep11);
        views.tLogSeparator = view.findViewById(ViewIds.view_sep_view_TLog);
        views.tabSeparator = view.findViewById(ViewIds.view_sep1_Tab);
        views.tabSeparator2 = view.findViewById(ViewIds.view_sep1_Tab2);
        views.bidOfferBar = view.findViewById(ViewIds.view_BidOfferBar);

        views.bidCaption = (TextView) view.findViewById(ViewIds.lblCap_Bid);
        views.offerCaption = (TextView) view.findViewById(ViewIds.lblCap_Offer);
        views.orderBidCaption = (TextView) view.findViewById(ViewIds.lblCap_OrderBid);
        views.orderOfferCaption = (TextView) view.findViewById(ViewIds.lblCap_OrderOffer);
        views.orderBidVolCaption = (TextView) view.findViewById(ViewIds.lblCap_OrderBVol);
        views.orderOfferVolCaption = (TextView) view.findViewById(ViewIds.lblCap_OrderOVol);

        views.foreignBuyCaption = (TextView) view.findViewById(ViewIds.lblCap_FBuy);
        views.foreignSellCaption = (TextView) view.findViewById(ViewIds.lblCap_FSell);
        views.foreignBuyLeftBracket = (TextView) view.findViewById(ViewIds.lblCap_FBuyLBracket);
        views.foreignBuyRightBracket = (TextView) view.findViewById(ViewIds.lblCap_FBuyRBracket);
        views.foreignSellLeftBracket = (TextView) view.findViewById(ViewIds.lblCap_FSellLBracket);
        views.foreignSellRightBracket = (TextView) view.findViewById(ViewIds.lblCap_FSellRBracket);

        views.tLogButton = (Button) view.findViewById(ViewIds.btn_TLog);
        views.mtcButton = (Button) view.findViewById(ViewIds.btn_MTC);
        views.mthButton = (Button) view.findViewById(ViewIds.btn_MTH);
        views.wntButton = (Button) view.findViewById(ViewIds.btn_Wnt);
        views.futButton = (Button) view.findViewById(ViewIds.btn_Fut);

        views.tLogTable = (UCTLogTableView) view.findViewById(ViewIds.view_TLog);
        views.mtcChart = (UCChartMTCView) view.findViewById(ViewIds.view_ChartMTC);
        views.mthChart = (UCChartMthView) view.findViewById(ViewIds.view_ChartMth);
        views.priceChgView = (UCPriceChgViewV2) view.findViewById(ViewIds.view_PriceChg);

        views.stockDataView = (DralaTraStockDataView) view.findViewById(ViewIds.pairView_StockData);
        views.stockDataViewRight = (DralaTraStockDataView) view.findViewById(ViewIds.pairView_StockData_R);

        views.bidQueue = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderBidQ);
        views.offerQueue = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderOfferQ);

        views.wntLinkCaption = (TextView) view.findViewById(ViewIds.lblCap_WntLink);
        views.wntLinkView = (UCWntLinkView) view.findViewById(ViewIds.wsview_WntLink);
        views.underlyingButton = (Button) view.findViewById(ViewIds.btn_UdrlyStock);

        views.footer = view.findViewById(ViewIds.view_Footer);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each listener below is attached only when its view exists in the inflated layout.
        View btnSearch = views.searchButton;
        if (btnSearch != null) {
            btnSearch.setVisibility(View.VISIBLE);
            views.searchButton.setOnClickListener(new SearchClickListener(this, 0));
        }

        View btnAdd = views.addToMyQuoteButton;
        if(btnAdd != null) {
            btnAdd.setOnClickListener(new TabClickListener(this, 0));
        }

        // In the alt style the symbol field is capped at 20 characters. The fragment is set as the
        // field's listener, and callbacks such as onEditDone and onTextCleared hand the
        // CustEditText back.
        CustEditText txtSymbol = views.symbolText;
        if (txtSymbol != null) {
            if (BaseFragment.useAltStyle) {
                txtSymbol.setMaxChar(20);
            }
            views.symbolText.listener = this;
        }

        View viewBidOrder = views.bidBackground;
        if (viewBidOrder != null) {
            // The tags mark the side. onOrderTagClick treats a tag starting with "B" as a buy and
            // any other tag as a sell.
            viewBidOrder.setTag("B");
            views.bidBackground.setOnClickListener(new ClickDispatcher(7, this));
        }

        View viewAskOrder = views.offerBackground;
        if (viewAskOrder != null) {
            viewAskOrder.setTag("S");
            views.offerBackground.setOnClickListener(new OrderClickListener(this, 1));
        }

        View tLog = views.tLogButton;
        if (tLog != null) {
            tLog.setOnClickListener(new DateToClickListener(28, this));
        }

        View chartWnt = views.wntButton;
        if (chartWnt != null) {
            chartWnt.setOnClickListener(new ClickListener(29, this));
        }

        View fut = views.futButton;
        if (fut != null) {
            fut.setOnClickListener(new SearchClickListener(this, 1));
        }

        View Mth = views.mtcButton;
        if ( Mth != null) {
            Mth.setOnClickListener(new ClearListener(this, 1));
        }

        View chartMth = views.mthButton;
        if ( chartMth != null) {
            chartMth.setOnClickListener(new TabClickListener(this, 1));
        }

        // Queue rows are made clickable only in tradingMode 3, the same mode that onQueueItemClick
        // and onOrderTagClick require before they open a ticket.
        final boolean isAstroTicket = appConfig.tradingMode == 3;

        UCOrderQueueView bidQueue = views.bidQueue;
        if (bidQueue != null) {
            bidQueue.callback = this;
            bidQueue.setClickable(isAstroTicket);
        }
        UCOrderQueueView offerQueue = views.offerQueue;
        if (offerQueue != null) {
            offerQueue.callback = this;
            offerQueue.setClickable(isAstroTicket);
        }

        UCTLogTableView tLogTable = views.tLogTable;
        if (tLogTable != null) {
            // The adapter is built over the table's own list view. Compact mode uses
            // MarketType.VNNoChg instead of VN, and the header is switched off before
            // refreshLayout so the layout pass already sees it hidden.
            TLogAdapter adapter = new TLogAdapter(activity, (CustListView) views.tLogTable.tableHolder.listView);
            views.tLogTable.setAdapter(adapter);
            views.tLogTable.setMode(isCompact ? MarketType.VNNoChg : MarketType.VN);

            tLogTable.showHeader = false;

            tLogTable.refreshLayout();

            // Row clicks in the trade log are reported back to this fragment.
            tLogTable.listener = this;
            tLogTable.setRowClickable(true);
        }

        UCChartMthView monthlyChartView = views.mthChart;
        // Forces the monthly chart to bar period 2. It invalidates only when the value actually
        // changed, which avoids a redundant redraw.
        if ( monthlyChartView !=null && monthlyChartView.barPeriod != 2) {
            monthlyChartView.barPeriod = 2;
            monthlyChartView.invalidate();
        }

        UCWntLinkView wntView = views.wntLinkView;
        if (wntView != null) {
            // The warrant link view reads its links through this fragment.
            wntView.linkAdapter = this;
        }

        Button btnUdry = views.underlyingButton;
        if (btnUdry != null) {
            btnUdry.setOnClickListener(new OrderClickListener(this, 0));
        }

        // Set font size
        UCPriceChgViewV2 priceChgView = views.priceChgView;
        // Float.MIN_VALUE marks a missing context. Without an attached activity the nominal text
        // keeps the size the layout gave it; otherwise it gets the x-large or xxx-large dimension
        // in pixels, depending on compact mode.
        if ((priceChgView != null) && (priceChgView.views.nominal != null)) {
            Context context = activity;
            float textSize = context == null ? Float.MIN_VALUE : context.getResources().getDimension(isCompact ? DimenIds.fontsize_x_large : DimenIds.fontsize_xxx_large);
            if (textSize != Float.MIN_VALUE) {
                views.priceChgView.views.nominal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroyView2() {
        super.onDestroyView2();
    }


    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Posts a column layout refresh on every start; onResume posts another one.
        scheduleRefresh();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }

    @Override
    public final void onResume() {
        super.onResume();

        scheduleRefresh();

        // Try to apply timestamp of associated tab first.
        Date date = this.tabDate;
        // The tab's stored date is applied only while a quote is held and f_2.K(date) is false.
        if (!android.support.v4.media.f_2.K(date) && (quote != null)) {
            super.onDateChanged(date);
        }

        // Consider which symbol to be applied: the one the screen was opened with comes first
        if (!android.support.v4.media.e_2.n(pendingSymbol)) {
            // The pending symbol is consumed here, so it is applied on this resume only and then
            // takes priority over any earlier search symbol.
            this.mSearchSymbol = pendingSymbol;
            pendingSymbol = null;
        }
        String searchSymbol = this.mSearchSymbol;
        // lastSymbol and the search symbol back each other up. When e_2.n holds for lastSymbol it
        // takes the search symbol; otherwise, when e_2.n holds for the search symbol, it takes
        // lastSymbol. This lets a symbol saved by onVisibilityChanged be requested again.
        if (android.support.v4.media.e_2.n(lastSymbol)) {
            lastSymbol = searchSymbol;
        } else if (android.support.v4.media.e_2.n(searchSymbol)) {
            searchSymbol = lastSymbol;
        }

        // Listen for symbol if be specified
        if (!android.support.v4.media.e_2.n(searchSymbol)) {
            this.mSearchSymbol = searchSymbol;
            // The reply arrives in onQuoteLoaded, which matches it against mSearchSymbol, so that
            // field must be set before the request.
            requestQuote(searchSymbol, 2);
        }

        // Subscribe to any critical data required by UI
        if (symbolList == null) {
            // symbolList is cleared in onVisibilityChanged, so it is fetched again on every resume
            // before registering.
            symbolList = account.getSymbolList();
        }

        DataSource symbols = symbolList;
        if (symbols != null) {
            symbols.addListener(this, OrderField.SymbolList);
        }

        // These registrations are paired with the unregisterKey calls in onVisibilityChanged. Onresume
        // and pause must stay balanced.
        OrderField clientGroups1 = OrderField.ClientGroups;
        DataSource clientGroups = account;
        clientGroups.addListener(this, clientGroups1);
        clientGroups.addListener(this, OrderField.ClientFuturesGroups);

        // Re-display content
        refreshSymbolLinks();
    }

    @Override
    public final void onPauseView() {

    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Unbind from data UI key fields
        DataSource symbols = symbolList;
        // Listeners are removed on every call, whether the screen is becoming visible or not. They
        // are paired with the registrations in onResume.
        if (symbols != null) {
            symbols.removeListener(this);
            symbolList = null;
        }
        OrderField clientGroups1 = OrderField.ClientGroups;
        DataSource clientGroups = account;
        clientGroups.removeListener(this, clientGroups1);
        clientGroups.removeListener(this, OrderField.ClientFuturesGroups);

        // Backup current context data if Tab is switching to another screen
        if (!visible) {
            // The current symbol is saved only when hiding, so that onResume can request it again.
            // With no quote held, lastSymbol becomes null.
            final Quote quote = this.quote;
            lastSymbol = (quote == null) ? null : quote.symbol;
            android.support.v4.media.f_2.c(tabDate);
        }

        // Cleanup screen to save memory
        setQuote(null);
    }

    @Override
    public final void onStateChanged(OrderField symbol, DataState state) {

    }

    @Override
    public final void onDataChanged(DataSource data, OrderField symbol) {
        super.onDataChanged(data, symbol);

        // Cases compare OrderField ordinals
        final Quote quote;
        // Each source is matched by equals against the instance the screen holds. Late callbacks
        // from a quote, symbol list or market status that setQuote or onVisibilityChanged has
        // replaced therefore do nothing.
        if (data instanceof Quote) {
            quote = (Quote) data;
            if (quote.equals(this.quote)) {
                updateField(symbol, quote);
            }
        } else if (data instanceof StockGroup) {
            if (((StockGroup) data).equals(symbolList)) {
                refreshSymbolLinks();
            }
        } else if (data instanceof MarketInfo) {
            // A change with ordinal 188 on the held market status re-runs the price, flag and
            // bid/ask cases, because their labels and the projected-price choice read
            // marketStatus. When no quote is held, updateField returns at once.
            if (((MarketInfo) data).equals(marketStatus) && symbol.ordinal() == 188) {
                updateField(OrderField.Nominal, this.quote);
                updateField(OrderField.MktFlag, this.quote);
                updateField(OrderField.BidPrice, this.quote);
                updateField(OrderField.AskPrice, this.quote);
            }
        } else if (data instanceof Account) {
            int ordinal = symbol.ordinal();
            // Ordinals 143 and 144 on the account repost the column layout through
            // scheduleRefresh.
            if (ordinal == 143 || ordinal == 144) {
                scheduleRefresh();
            }
        }
    }

    @Override
    public final void onQuoteLoaded(BaseEvent event, Quote quote) {
        // Only events whose c2_2.b type is 1 and whose symbol matches the pending mSearchSymbol
        // are handled. Any other event, including a late reply for a symbol the user has already
        // replaced, is ignored.
        int type = c2_2.b(event.type);
        boolean shouldUnregister = true;
        if (type == 1 && UiUtils.isSameCode(mSearchSymbol, event.symbol)) {
            boolean isValid = event.isValid;
            if (isValid) {
                // A valid reply is shown only if isTradable accepts it. Otherwise the subscription
                // opened by requestQuote is dropped, the user is told, and the current quote stays
                // on screen.
                if (isTradable(quote)) {
                    setQuote(quote);

                    // UiTask2 with code 19 is posted after the quote has been bound.
                    UiUtils.post(new UiTask2(19, this), appConfig);
                } else {
                    // Unregister from system right after failure
                    unsubscribeSymbol(mSearchSymbol, 2);
                    DialogHelper.showInvalidSymbol(mSearchSymbol);
                }
            }
            else if (!android.support.v4.media.e_2.n(lastSymbol)) {
                if (!UiUtils.isSameCode(lastSymbol, mSearchSymbol)) {
                    // Notify for wrong symbol
                    DialogHelper.showInvalidSymbol(mSearchSymbol);

                    if (this.quote == null) {
                        // Fall back to the last symbol
                        requestQuote(mSearchSymbol = lastSymbol, 2);
                        shouldUnregister = false;
                    }
                }
            } else {
                // Notify for wrong symbol
                DialogHelper.showInvalidSymbol(mSearchSymbol);
            }

            // Otherwise the search is finished: lastSymbol follows the quote actually shown (null
            // if none), the symbol box is redrawn from it, and the pending search is cleared.
            // Example: a mistyped symbol entered while quote X is shown leaves lastSymbol as X and
            // the box showing X again.
            if (shouldUnregister) {
                // Ask screen to refresh its label first to notify to user
                // that symbol search is already done
                final Quote current = this.quote;
                lastSymbol = (current == null) ? null : current.symbol;
                refreshSymbol();

                mSearchSymbol = null;
            }
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData labels) {
        // Refreshes the screen type, then sets each caption from string resources; setLabel
        // receives views that may be null.
        updateScreenType();

        DralaTraViews v = this.views;
        setLabel(v.bidCaption, StringRes.LBL_BID);
        setLabel(v.offerCaption, StringRes.LBL_ASK);
        setLabel(v.orderBidCaption, StringRes.LBL_BID);
        setLabel(v.orderOfferCaption, StringRes.LBL_ASK);
        setLabel(v.orderBidVolCaption, StringRes.LBL_BID_QTY);
        setLabel(v.orderOfferVolCaption, StringRes.LBL_ASK_QTY);
        setLabel(v.foreignBuyCaption, StringRes.LBL_FBUY);
        setLabel(v.foreignSellCaption, StringRes.LBL_FSELL);
        setLabel(v.wntLinkCaption, StringRes.LBL_TITLE_WNTLINK);
        setLabel(v.underlyingButton, StringRes.BTN_UNDRLY_STOCK);

        // Both stock data tables reload their labels from the given data and then redraw.
        DataTableView table = v.stockDataView;
        if (table != null) {
            table.onStateRestored(labels);
            v.stockDataView.refresh();
        }

        table = v.stockDataViewRight;
        if (table != null) {
            table.onStateRestored(labels);
            v.stockDataViewRight.refresh();
        }

        // A placeholder Quote(null) stands in when no quote is shown. updateField returns at once
        // for a null quote, so without it the name and exchange fields would not be redrawn.
        Quote quote = this.quote;
        if (quote == null) {
            quote = new Quote(null);
        }

        updateField(OrderField.LongName, quote);
        updateField(OrderField.Exchange, quote);
    }

    @Override
    public final void onLayoutChanged() {
        TableBaseView tLogTable = views.tLogTable;
        if (tLogTable != null) {
            // The TLog reload is posted 100 ms later rather than run at once. The queues are then
            // given their current measured width and height.
            tLogTable.postDelayed(new ReloadTask(this, 1), 100L);
        }

        UCOrderQueueView bidQueue = views.bidQueue;
        if (bidQueue != null) {
            int measuredWidth = bidQueue.getMeasuredWidth();
            int measuredHeight = views.bidQueue.getMeasuredHeight();
            views.bidQueue.setSize(measuredWidth, measuredHeight);
        }

        UCOrderQueueView offerQueue = views.offerQueue;
        if (offerQueue != null) {
            int measuredWidth = offerQueue.getMeasuredWidth();
            int measuredHeight = views.offerQueue.getMeasuredHeight();
            views.offerQueue.setSize(measuredWidth, measuredHeight);
        }
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        // Views that a layout lacks are passed to the helpers as null or are skipped by the null
        // checks below.
        super.applyTheme(theme);

        int whiteText = ColorIds.FGCOLOR_TEXT_DEF_WHITE;
        setTextColorId(views.companyNameLabel, whiteText);
        setTextColorId(views.wntLinkCaption, whiteText);
        applyBackground(views.orderBidView, ColorIds.BGCOLOR_ROW_BID_HEAD);
        applyBackground(views.orderOfferView, ColorIds.BGCOLOR_ROW_ASK_HEAD);
        setTextColorId(views.bidCaption, ColorIds.FGCOLOR_TEXT_BID);
        setTextColorId(views.offerCaption, ColorIds.FGCOLOR_TEXT_ASK);

        // The foreign buy and sell captions and their brackets share one caption color. The order
        // captions, breadth counts and foreign values share the value color.
        int captionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setColor(views.foreignBuyCaption, captionColor);
        setColor(views.foreignSellCaption, captionColor);
        setColor(views.foreignBuyLeftBracket, captionColor);
        setColor(views.foreignBuyRightBracket, captionColor);
        setColor(views.foreignSellLeftBracket, captionColor);
        setColor(views.foreignSellRightBracket, captionColor);

        int valueColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        setColor(views.orderBidCaption, valueColor);
        setColor(views.orderBidVolCaption, valueColor);
        setColor(views.orderOfferCaption, valueColor);
        setColor(views.orderOfferVolCaption, valueColor);
        setColor(views.ceilingCountValue, valueColor);
        setColor(views.floorCountValue, valueColor);
        setColor(views.upCountValue, valueColor);
        setColor(views.downCountValue, valueColor);
        setColor(views.noChangeCountValue, valueColor);
        setColor(views.foreignBuyVolValue, valueColor);
        setColor(views.foreignBuyPriceValue, valueColor);
        setColor(views.foreignSellVolValue, valueColor);
        setColor(views.foreignSellPriceValue, valueColor);

        // All eleven numbered separators and the TLog separator use the default separator color;
        // the two tab separators take the tab color as a border instead.
        int separatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        setColor(views.separator1, separatorColor);
        setColor(views.separator2, separatorColor);
        setColor(views.separator3, separatorColor);
        setColor(views.separator4, separatorColor);
        setColor(views.separator5, separatorColor);
        setColor(views.separator6, separatorColor);
        setColor(views.separator7, separatorColor);
        setColor(views.separator8, separatorColor);
        setColor(views.separator9, separatorColor);
        setColor(views.separator10, separatorColor);
        setColor(views.separator11, separatorColor);
        setColor(views.tLogSeparator, separatorColor);

        int tabColor = UiUtils.getColor(ColorIds.BDCOLOR_VIEW_TAB);
        setBorderColor(views.tabSeparator, tabColor);
        setBorderColor(views.tabSeparator2, tabColor);

        applyBackground(views.wntLinkCaption, ColorIds.BGCOLOR_QUOTE_STATUS);
        setImageDrawableId(views.searchButton, ColorIds.DRAW_BTN_SEARCH_TITLE);
        applyDrawable(views.bidOfferImage, ColorIds.DRAW_BG_BIDASK);

        // The five page buttons share the tab drawable; the underlying stock button has its own.
        int tabDrawable = ColorIds.DRAW_BTN_TAB;
        applyDrawable(views.tLogButton, tabDrawable);
        applyDrawable(views.mtcButton, tabDrawable);
        applyDrawable(views.mthButton, tabDrawable);
        applyDrawable(views.wntButton, tabDrawable);
        applyDrawable(views.futButton, tabDrawable);
        applyDrawable(views.underlyingButton, ColorIds.DRAW_BTN_UDRLY);

        CustLinearLayout bidBackground = views.bidBackground;
        if (bidBackground != null) {
            bidBackground.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
        }
        CustLinearLayout offerBackground = views.offerBackground;
        if (offerBackground != null) {
            offerBackground.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
        }

        // The tables, both queues and the trade log apply the theme themselves.
        DataTableView stockDataView = views.stockDataView;
        if (stockDataView != null) {
            stockDataView.applyTheme(theme);
        }
        DataTableView stockDataViewRight = views.stockDataViewRight;
        if (stockDataViewRight != null) {
            stockDataViewRight.applyTheme(theme);
        }

        UCOrderQueueView offerQueue = views.offerQueue;
        if (offerQueue != null) {
            offerQueue.applyTheme(theme);
        }
        UCOrderQueueView bidQueue = views.bidQueue;
        if (bidQueue != null) {
            bidQueue.applyTheme(theme);
        }

        TableBaseView tLogTable = views.tLogTable;
        if (tLogTable != null) {
            tLogTable.applyTheme(theme);
        }

        // Each chart takes its colors as plain fields, and applyColors runs only after all of them
        // are set.
        UCChartMTCView mtcChart = views.mtcChart;
        if (mtcChart != null) {
            mtcChart.priceLineColor = UiUtils.getColor(ColorIds.BDCOLOR_MTC_PRICE);
            mtcChart.prevCloseColor = UiUtils.getColor(ColorIds.BDCOLOR_MTC_PCLOSE);
            mtcChart.volumeColor = UiUtils.getColor(ColorIds.BGCOLOR_MTC_VOL);
            mtcChart.labelColor = UiUtils.getColor(ColorIds.FGCOLOR_CHART_LABEL);
            mtcChart.gridColor = UiUtils.getColor(ColorIds.BDCOLOR_CHART_GRID);
            mtcChart.gridDotColor = UiUtils.getColor(ColorIds.BDCOLOR_CHART_GRID_DOT);
            mtcChart.touchColor = UiUtils.getColor(ColorIds.BDCOLOR_CHART_TOUCH);
            mtcChart.valueColor = UiUtils.getColor(ColorIds.FGCOLOR_CHART_VALUE);
            mtcChart.upColor = UiUtils.getColor(ColorIds.BGCOLOR_MTC_UP);
            mtcChart.downColor = UiUtils.getColor(ColorIds.BGCOLOR_MTC_DOWN);
            mtcChart.noChangeColor = UiUtils.getColor(ColorIds.BGCOLOR_MTC_NOCHG);
            mtcChart.applyColors();
        }

        UCChartMthView mthChart = views.mthChart;
        if (mthChart != null) {
            mthChart.upColor = UiUtils.getColor(ColorIds.BGCOLOR_30D_UP);
            mthChart.downColor = UiUtils.getColor(ColorIds.BGCOLOR_30D_DOWN);
            mthChart.noChangeColor = UiUtils.getColor(ColorIds.BGCOLOR_30D_NOCHG);
            mthChart.labelColor = UiUtils.getColor(ColorIds.FGCOLOR_CHART_LABEL);
            mthChart.gridColor = UiUtils.getColor(ColorIds.BDCOLOR_CHART_GRID);
            mthChart.gridDotColor = UiUtils.getColor(ColorIds.BDCOLOR_CHART_GRID_DOT);
            mthChart.touchColor = UiUtils.getColor(ColorIds.BDCOLOR_CHART_TOUCH);
            mthChart.valueColor = UiUtils.getColor(ColorIds.FGCOLOR_CHART_VALUE);
            mthChart.panelColor = UiUtils.getColor(ColorIds.BGCOLOR_CHART_PANEL);
            mthChart.applyColors();
        }

        // The warrant link view rebuilds its buttons so that they pick up the new theme.
        UCWntLinkView wntLinkView = views.wntLinkView;
        if (wntLinkView != null) {
            wntLinkView.refreshButtons();
        }

        // Finally every field in indexFields is redrawn under the new theme from the held quote or
        // a placeholder.
        refreshAllFields();
    }

    @Override
    public final void onItemClick(View view, int mode , int arg) {

    }

    @Override
    public final void onCellClick(View view, int mode, OrderField arg) {

    }


    @Override
    public final void onEditBegin(CustEditText textCtrl) {

    }

    @Override
    public final void onTextCleared(CustEditText textCtrl) {
        // After the shared clearInput, the symbol field's own text is also reset to an empty
        // string; other controls are left to clearInput alone.
        BaseFragment.clearInput(textCtrl);
        CustEditText txtSymbol = views.symbolText;
        if (textCtrl == txtSymbol) {
            txtSymbol.setText("");
        }
    }

    @Override
    public final void onEditDone(CustEditText textCtrl) {
        // 1. Check if there is valid text available in control
        if (textCtrl == null) {
            // A null control is ignored. Otherwise the typed text goes to searchSymbol, which
            // validates it and either requests it or restores the box, and then the keyboard is
            // hidden.
            return;
        }
        //validation symbol
        String symbol = textCtrl.getText().toString();
        searchSymbol(symbol);
        setKeyboardVisible(textCtrl, false);
    }

    @Override
    public final void onTextChanged(CustEditText textCtrl, String arg) {

    }

    @Override
    public final void onEditEnd(CustEditText textCtrl) {
        setKeyboardVisible(textCtrl, false);

        if (textCtrl == views.symbolText) {
            // When e_2.n holds for mSearchSymbol, the symbol box is redrawn from the shown quote,
            // which replaces whatever was left typed in it.
            if (android.support.v4.media.e_2.n(mSearchSymbol)) {
                refreshSymbol();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        dismissKeyboard();
    }

    @Override
    public final void onSearchRequested(String text) {
        dismissKeyboard();
        // The text is upper-cased with Locale.US so the result does not depend on the device
        // locale, then passed through ParseUtils.remove with a space. searchSymbol repeats both
        // steps.
        searchSymbol(ParseUtils.remove(text.toUpperCase(Locale.US), " "));
    }

    @Override
    public final void onSymbolSearch(String symbol) {
        // Unlike searchSymbol, this path skips isValidSymbol, isTradable and the lastSymbol
        // comparison. The e_2.n check runs both before and after formatting with
        // CurrencyKind.Local and mode 2.
        if (android.support.v4.media.e_2.n(symbol)) {
            return;
        }

        final String normalizedSymbol = UiUtils.formatSymbol(symbol, CurrencyKind.Local, 2);
        if (android.support.v4.media.e_2.n(normalizedSymbol)) {
            return;
        }
        else {
            mSearchSymbol = normalizedSymbol;
        }

        requestQuote(normalizedSymbol, 2);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDateChanged(Date date) {
        throw null;
    }

    @Override
    public final void onShowKeyboard() {

    }

    @Override
    public final void onHideKeyboard() {

    }

    /* **************** A PLACE FOR PRIVATE METHODS FOR CONTROLLING SCREEN ****************
    ********************************************************************************************
    ********************************************************************************************
     */

    public final void searchSymbol(String symbol) {
        // Same normalization as onSearchRequested, so symbols reaching here directly from
        // onEditDone are treated alike.
        symbol = ParseUtils.remove(symbol.toUpperCase(Locale.US) ," ");

        // Check the symbol is well formed and tradable
        boolean validDataInput = UiUtils.isValidSymbol(symbol) && isTradable(new Quote(symbol));
        // Check whether it is the symbol already shown
        boolean isLoadingSymbol = UiUtils.isSameCode(symbol, lastSymbol);

        // Handle input symbol:
        // - If symbol is valid and new, subscribe it to request quote data
        // - Otherwise notify the user
        if (validDataInput) {
            // A valid symbol equal to lastSymbol is not requested again; control drops to
            // refreshSymbol, so re-entering the symbol already shown only redraws the box.
            if (!isLoadingSymbol) {
                // Mark current symbol to be searched normally
                mSearchSymbol = symbol;
                requestQuote(symbol, 2);
                return ;
            }
        }
        else {
            // An invalid symbol raises the dialog and then falls through to refreshSymbol, so the
            // box goes back to the shown quote instead of keeping the bad text.
            DialogHelper.showInvalidSymbol(symbol);
        }

        // Restore the label of the current symbol
        refreshSymbol();
    }

    public final void refreshSymbolLinks() {
        // With no quote, the symbol stays null; with no symbol list, exists is false. The result
        // is posted to VisibilityUpdateTask with code 7 rather than applied to a view here.
        String symbol = null;
        final Quote quote = this.quote;
        if (quote != null) {
            symbol = UiUtils.formatSymbol(quote.symbol, CurrencyKind.None, 4);
        }

        StockGroup group = symbolList;
        boolean exists = ((group != null) && group.contains(symbol));
        UiUtils.post(new VisibilityUpdateTask(this, exists, 7), appConfig);
    }

    public final boolean isTradable(Quote quote) {
        // Securities of type 8 need market access or demo access
        boolean hasPermission;
        // A null quote is never tradable. Only securityType 8 needs marketAccess or demoAccess
        // from the config; every other type passes the permission step. Example: type 8 with both
        // flags false returns false whatever the symbol.
        if (quote != null) {
            short type = quote.securityType;
            if (type >= 0 && type == 8) {
                ConfigUtils config = appConfig.configUtils;
                hasPermission = config.marketAccess || config.demoAccess;
            } else {
                hasPermission = true;
            }
        } else {
            hasPermission = false;
        }

        // The symbol must also fail e_2.n, so both parts have to hold for true.
        boolean validTradingStatus = (quote != null) && (!android.support.v4.media.e_2.n(quote.symbol));
        return validTradingStatus && hasPermission;
    }

    public final void updateField(OrderField symbol, Quote quote) {
        // A null quote or OrderField.None is ignored. That is why refreshAllFields, refreshSymbol
        // and applyLabels pass a placeholder Quote when nothing is shown.
        if ((quote == null) || (symbol == OrderField.None)) {
            return;
        }

        // Cases are OrderField ordinals
        final String empty = "";
        switch (symbol.ordinal()) {
            case 181:
                // Writing the symbol text also re-checks whether the new symbol is in the symbol
                // list.
                setLabelText(this.views.symbolText, quote.symbol);
                refreshSymbolLinks();
                break;

            case 185:
                setLabelText(this.views.companyNameLabel, quote.names.getName(appConfig.displayType));
                break;

            // This case posts IntViewTask with code 26 and posts ToggleTask, disabled for markets
            // 2 and 3 and enabled otherwise. It then falls through into the state label logic
            // below.
            case 202: {
                UiUtils.post(new IntViewTask(26, this), appConfig);
                Quote current = this.quote;
                if (current != null) {
                    short market = current.market;
                    boolean enabled = market != 2 && market != 3;
                    UiUtils.post(new ToggleTask(this, enabled, 1), appConfig);
                }
            }
            // falls through to refresh the state label
            case 212:
            case 213: {
                // Without market info the status defaults to 1.
                MarketInfo mktInfo = marketStatus;
                int status;
                if (mktInfo != null) {
                    status = mktInfo.status;
                } else {
                    status = 1;
                }

                String suspensionFlag = quote.suspensionFlag;
                short breakFlag = quote.breakFlag;

                UCPriceChgViewV2 priceChgView = this.views.priceChgView;
                if (priceChgView != null) {
                    boolean isIndex = this.isIndexQuote;
                    boolean isDer = this.isDerivative;
                    boolean simpleMode = ValueFormatter.isSimpleMode;
                    int state;
                    // The label is chosen in this order. A non-index, non-derivative quote at
                    // status 4 or 5 gets the estimated ATO or ATC label. At status 7 or 8, or with
                    // suspensionFlag "C" and breakFlag 0, it gets the close label. Otherwise a
                    // non-index with breakFlag 1 or flag "S" gets the suspend label, and anything
                    // else gets last. Example: status 1, "C", 0 gives close; status 1, "S" on a
                    // stock gives suspend.
                    if (!isIndex && !isDer && status == 4) {
                        state = StringRes.LBL_EST_ATO;
                    } else if (!isIndex && !isDer && status == 5) {
                        state = StringRes.LBL_EST_ATC;
                    } else if (status != 8 && status != 7 && (!suspensionFlag.equals("C") || breakFlag != 0)) {
                        if (!isIndex && (breakFlag == 1 || suspensionFlag.equals("S"))) {
                            state = StringRes.LBL_SUSPEND;
                        } else {
                            state = StringRes.LBL_LAST;
                        }
                    } else {
                        state = StringRes.LBL_CLOSE;
                    }
                    String label = (state == Integer.MIN_VALUE) ? "" : UiUtils.getString(state);
                    String text = label != null ? label : empty;

                    UiUtils.post(new LeftFragment(priceChgView, text, 9), priceChgView.activity);
                }
                break;
            }

            case 334: {
                // The view is VISIBLE only when the quote reports hasFlag and its raw underlying
                // symbol passes isValidSymbol; otherwise it is GONE. The choice goes to
                // CountUpdater with code 5.
                boolean isSuccess = quote.hasFlag();

                // Investigate symbol to ensure it is stock
                boolean isStock = UiUtils.isValidSymbol(quote.underlyingSymbolRaw);
                int visibility = isSuccess && isStock ? View.VISIBLE : View.GONE;

                UiUtils.post(new CountUpdater(visibility, 5, this), appConfig);
                break;
            }

            case 220:
            case 279:
            case 280:
            case 358: {
                // Derivatives show the projected price during ATO/ATC
                MarketInfo mktInfo = marketStatus;
                // useProjected needs a derivative plus market status 4 or 5. Only then does the
                // projected price replace nominal, and a "*" is appended when that price is a
                // positive number.
                boolean useProjected = this.isDerivative && mktInfo != null && (mktInfo.status == 4 || mktInfo.status == 5);

                UCPriceChgViewV2 priceChgView = this.views.priceChgView;
                if (priceChgView != null) {
                    double lastPrice = useProjected ? quote.projectedPrice : quote.nominal;
                    double prevClose = quote.prevClose;
                    short flag = quote.priceLimitFlag;
                    boolean silent = this.silentUpdate;
                    String priceText = ValueFormatter.formatDefaultValue(isIndexQuote ? FormatType.FormatIndexNominal : FormatType.Nominal, lastPrice);
                    String mark = !Double.isNaN(lastPrice) && lastPrice > 0.0 && useProjected ? "*" : "";
                    // Non-index quotes whose priceLimitFlag is neither 0 nor -32768 get a ceiling
                    // prefix when the flag is positive and a floor prefix when it is negative.
                    // Example: a derivative at status 4 with projected 1250.5 and flag 1 shows the
                    // ceiling label, a space, the formatted 1250.5 and "*".
                    String prefix = !isIndexQuote && flag != -32768 && flag != 0
                            ? String.format(Locale.US, "%s ", UiUtils.getString(flag > 0 ? StringRes.LBL_CEILING_S : StringRes.LBL_FLOOR_S))
                            : empty;
                    String text = String.format(Locale.US, "%s%s%s", prefix, priceText, mark);
                    // Index quotes are styled against prevClose; other quotes pass TextStyle.None.
                    TextStyle style = isIndexQuote ? TextStyle.StylePrevUpDown : TextStyle.None;
                    UiUtils.post(new NominalTask(priceChgView, text, style, prevClose, silent), priceChgView.activity);
                }

                // After the price it recurses for FlagCE_FL, which is handled by whichever case
                // matches that field's ordinal.
                updateField(OrderField.FlagCE_FL, quote);
                break;
            }

            case 221:
                // This case writes nothing itself; it re-runs the price, bid and ask cases.
                updateField(OrderField.Nominal, quote);
                updateField(OrderField.BidPrice, quote);
                updateField(OrderField.AskPrice, quote);
                break;

            case 223: {
                UCPriceChgViewV2 priceChgView = this.views.priceChgView;
                if (priceChgView != null) {
                    double netChg = quote.netChange;
                    boolean silent = this.silentUpdate;
                    String text = ValueFormatter.formatDefaultValue(isIndexQuote ? FormatType.FormatIndexNChg : FormatType.NetChg, netChg);
                    UiUtils.post(new NetChangeTask(priceChgView, text, netChg, silent), priceChgView.activity);
                }
                break;
            }

            case 224: {
                UCPriceChgViewV2 priceChgView = this.views.priceChgView;
                if (priceChgView != null) {
                    double pctChg = quote.pctChange;
                    String text = ValueFormatter.formatDefaultValue(FormatType.PctChg, pctChg);
                    UiUtils.post(new PctChangeTask(priceChgView, text, pctChg), priceChgView.activity);
                }
                break;
            }

            case 251:
            case 392: {
                // While the bid carries its auction flag, the market's auction label replaces the
                // price. The update is silent only when this call is for BidPrice itself, so bid
                // redraws reached through other fields are never silent.
                if (quote.atFlagBid) {
                    setFlagText(this.views.bidValue, ValueFormatter.getAuctionLabel(quote.market), TextStyle.StyleVal);
                    break;
                }
                setFlaggedText(this.views.bidValue, ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, quote.bidPrice),
                        (useAltStyle ? TextStyle.FlagUpDownNoChg : TextStyle.StyleVal), quote.bidPriceFlag,
                        symbol == OrderField.BidPrice && this.silentUpdate);
                break;
            }

            case 252:
            case 393: {
                // This mirrors the bid case for the offer side, with silence limited to calls for
                // AskPrice itself.
                if (quote.atFlagAsk) {
                    setFlagText(this.views.offerValue, ValueFormatter.getAuctionLabel(quote.market), TextStyle.StyleVal);
                    break;
                }
                setFlaggedText(this.views.offerValue, ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, quote.askPrice),
                        (useAltStyle ? TextStyle.FlagUpDownNoChg : TextStyle.StyleVal), quote.askPriceFlag,
                        symbol == OrderField.AskPrice && this.silentUpdate);
                break;
            }

            // The foreign volumes and prices and the five breadth counts all go through
            // setStatText with StyleVal and the current silentUpdate.
            case 265: {
                Number val = quote.fBuyVol;
                setStatText(this.views.foreignBuyVolValue, ValueFormatter.formatDefaultValue(FormatType.IndexFBuyVol, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 266: {
                Number val = quote.fBuyPrice;
                setStatText(this.views.foreignBuyPriceValue, ValueFormatter.formatDefaultValue(FormatType.IndexFBuyPrice, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 267: {
                Number val = quote.fSellVol;
                setStatText(this.views.foreignSellVolValue, ValueFormatter.formatDefaultValue(FormatType.IndexFSellVol, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 268: {
                Number val = quote.fSellPrice;
                setStatText(this.views.foreignSellPriceValue, ValueFormatter.formatDefaultValue(FormatType.IndexFSellPrice, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 361: {
                Number val = quote.numCeiling;
                setStatText(this.views.ceilingCountValue, ValueFormatter.formatDefaultValue(FormatType.NumCE, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 362: {
                Number val = quote.numFloor;
                setStatText(this.views.floorCountValue, ValueFormatter.formatDefaultValue(FormatType.NumFL, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 363: {
                Number val = quote.numUp;
                setStatText(this.views.upCountValue, ValueFormatter.formatDefaultValue(FormatType.NumUp, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 364: {
                Number val = quote.numDown;
                setStatText(this.views.downCountValue, ValueFormatter.formatDefaultValue(FormatType.NumDown, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 365: {
                Number val = quote.numNoChg;
                setStatText(this.views.noChangeCountValue, ValueFormatter.formatDefaultValue(FormatType.NumNoChg, val), TextStyle.StyleVal, silentUpdate);
                break;
            }

            case 367:
                // The index type image is set from quote.indexType with the IndexType style.
                setIndexValue(this.views.indexTypeImage, TextStyle.IndexType, quote.indexType, false);
                break;

            case 379: {
                View bar = this.views.bidOfferBar;
                // A NaN ratio draws a 0.5 split in the default bar color for both sides. Otherwise
                // the bar uses the bid and ask colors at the given ratio. Example: ratio 0.7
                // builds BidAskBar with 0.7f.
                double ratio = quote.bidRatio;
                boolean naN = Double.isNaN(ratio);
                int bidColor = UiUtils.getColor(naN ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_BAR_BID);
                int askColor = UiUtils.getColor(naN ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_BAR_ASK);
                double value = naN ? 0.5 : ratio;
                setBarDrawable(bar, new BidAskBar(bidColor, askColor, (float) value));
                break;
            }

            case 421: {
                UCPriceChgViewV2 priceChgView = this.views.priceChgView;
                if (priceChgView != null) {
                    // The price limit flag goes to the price view as is, including 0 or -32768.
                    short flag = quote.priceLimitFlag;
                    UiUtils.post(new LimitTask(priceChgView, flag), priceChgView.activity);
                }
                break;
            }

            default:
                break;
        }
    }

    public final void refreshAllFields() {
        Quote quote = this.quote;
        if (quote == null) {
            // Quote("") stands in when nothing is shown, so every field is redrawn rather than
            // skipped by updateField's null check.
            quote = new Quote("");
        }

        // silentUpdate is cleared for this full pass and set to true after it, so the field
        // updates that follow see it true until the next full refresh.
        silentUpdate = false;
        for (OrderField symbol : this.indexFields) {
            updateField(symbol, quote);
        }
        silentUpdate = true;
    }

    public final void refreshSymbol() {
        Quote quote = this.quote;
        // The placeholder lets the symbol case run with no quote held, so the box is still
        // redrawn.
        if (quote == null) {
            quote = new Quote(null);
        }

        updateField(OrderField.Symbol, quote);
    }

    public final void scheduleRefresh() {
        // Trading tabs pass the bottom bar height for the account kind; other tabs pass 0.
        int columns = isTradingTab() ? UiUtils.getBottomBarHeight(accountKind) : 0;
        UiUtils.post(new ColumnLayoutTask(this, columns, 3), appConfig);
    }

    public final void setQuote(Quote newQuote) {
        // Safely disconnect current data if applicable
        {
            // The old quote's listener and subscription go first. Market status is released only
            // inside this branch, so it is cleared only when a quote was held.
            DataSource quote = this.quote;
            if (quote != null) {
                quote.removeListener(this);
                unsubscribeSymbol(this.quote.symbol, 2);
                this.quote = null;

                quote = marketStatus;
                if(quote != null) {
                    quote.removeListener(this);
                    marketStatus = null;
                }
            }
        }

        Account account = this.account;

        if (newQuote != null) {
            this.quote = newQuote;
            // The new quote is subscribed to every field in indexFields, which is the same list
            // refreshAllFields replays below.
            newQuote.addListener(this, indexFields);

            // Market info for the quote's market may be null, in which case no status listener is
            // added and updateField falls back to status 1.
            marketStatus = account.getMarketInfo(this.quote.market);
            if (marketStatus != null) {
                marketStatus.addListener(this, OrderField.MktStatus);
            }
            // Set flag distinguish between Index quote and normal symbols
            this.isIndexQuote = UiUtils.isIndex(this.quote.symbol);
            this.hasFlag = this.quote.hasFlag();
            this.isDerivative = UiUtils.isFutures(this.quote.symbol);
            // Switch UI components to apply appropriate columns and chart
            ClientTab newScreenType = this.isIndexQuote ? ClientTab.QuoteIndex : ClientTab.Quote;
            // updateScreenType runs only when the screen type switches between index and normal
            // quote.
            if (this.screenType != newScreenType) {
                this.screenType = newScreenType;
                updateScreenType();
            }

            // Resetting pageMode to 1 makes updateViewMode choose the default page for the new
            // quote kind.
            pageMode = 1;
            updateViewMode();

            UCPriceChgViewV2 priceChgView = this.views.priceChgView;
            if (priceChgView != null) {
                // The view is visible only for a quote that is neither an index nor a derivative.
                boolean visible = !((this.isIndexQuote) || this.isDerivative);
                // The price change view is made visible only for a quote that is neither an index
                // nor a derivative.
                UiUtils.post(new VisibilityUpdateTask(priceChgView, visible, 3), priceChgView.activity);
            }

            // Shared properties
            DataTableView table = this.views.stockDataView;
            if (table != null) {
                table.hasFlag = this.hasFlag;
            }

            // RefreshTask2 with code 27 and ReloadTask with code 0 are posted rather than run, so
            // they execute after this method returns.
            UiUtils.post(new RefreshTask2(27, this), appConfig);

            UiUtils.post(new ReloadTask(this, 0), appConfig);
        }

        // Force GUI to be refresh together with data to re-visualized it
        refreshAllFields();

        // From here every view binds to this.quote. After setQuote(null) that is null, so the
        // queues get null lists and no market info, and the charts and tables get a null context.
        final Quote quote = this.quote;
        final MarketInfo info = quote != null ? account.getMarketInfo(quote.market) : null;

        ArrayList events = quote != null ? quote.bidEvents : null;
        ArrayList askEvents = quote != null ? quote.askEvents : null;
        UCOrderQueueView orderQueueView = this.views.bidQueue;
        if (orderQueueView != null) {
            orderQueueView.setQueueItems(events, info);
        }

        //offer VOL
        orderQueueView = this.views.offerQueue;
        if (orderQueueView != null) {
            orderQueueView.setQueueItems(askEvents, info);
        }

        final Quote quote1 = this.quote;

        // Initialize TLog table
        UCTLogTableView tLogTable = this.views.tLogTable;
        if (tLogTable != null) {
            // Index quotes give the trade log no data context.
            tLogTable.setDataContext(this.isIndexQuote ? null : quote1);
            this.views.tLogTable.reload(false);
        }

        final Quote quote2 = this.quote;

        DralaTraStockDataView stockDataView = this.views.stockDataView;
        if (stockDataView != null) {
            // The left table's type is 4 for an index, or 2 when compact; 8 for a flagged quote, 6
            // when compact; 12 for a derivative, 10 when compact; and 5 otherwise.
            int type = 2;
            if (isIndexQuote) {
                if (!isCompact) {
                    type = 4;
                }
            } else {
                type = hasFlag ? (isCompact ? 6 : 8) : (isDerivative ? (isCompact ? 10 : 12) : 5);
            }
            stockDataView.bind(quote2, type, marketStatus);
        }

        //quote2 - Bid Offer
        stockDataView = this.views.stockDataViewRight;
        if (stockDataView != null) {
            // The right table uses 3 for an index and the next odd number for flagged and
            // derivative quotes, for example 9 or 7 when flagged; other quotes use 5, as on the
            // left.
            int type = !isIndexQuote ? (hasFlag ? (isCompact ? 7 : 9) : (isDerivative ? (isCompact ? 11 : 13) : 5)) : 3;
            stockDataView.bind(quote2, type, marketStatus);
        }

        final Quote quote3 = this.quote;

        UCChartMTCView mtcChartView = this.views.mtcChart;
        if (mtcChartView != null) {
            mtcChartView.setDataContext(quote3);
        }

        UCChartMthView mthChartView = this.views.mthChart;
        if (mthChartView != null) {
            mthChartView.setDataContext(quote3);
        }
    }

    public final void updateViewMode() {
        // A pageMode of 1 is replaced by the default before the flags are computed. Example: a
        // normal quote on the full layout moves to 2 and only the quote page is enabled; in
        // compact mode it moves to 3, and the quote, three-bar and TLog pages are all enabled.
        final int mode = pageMode;
        final boolean compact = isCompact;
        if (mode == 1) {
            pageMode = compact || isIndexQuote ? 3 : 2;
        }

        final int current = pageMode;
        boolean isQuotePage = (current == 2) || (compact && !isIndexQuote);
        boolean is3BarsPage = (current == 3) || compact;
        boolean isTLogPage = (current == 4) || compact;
        boolean isMTCChartPage = current == 5;
        // The chart pages need an explicit pageMode of 5 or 6; no default selects them.
        boolean isMthChartPage = current == 6;

        // The page flags reach the views through the posted IndexPicker.
        UiUtils.post(new IndexPicker(this, isQuotePage, is3BarsPage, isTLogPage, isMTCChartPage, isMthChartPage), appConfig);
    }

    public static void onOrderTagClick(DralaTraFragment fragment, View view) {
        // Ignore click if there is no data required for ordering
        Quote quote = fragment.quote;
        // Nothing happens unless a quote is held, e_2.n is false for its symbol, tradingMode is 3
        // and UiUtils.isTradable accepts the symbol.
        if ((quote == null) || android.support.v4.media.e_2.n(quote.symbol) || (fragment.appConfig.tradingMode != 3) || !UiUtils.isTradable(fragment.quote.symbol)) {
            return;
        }

        String tag = (String) view.getTag();
        if (android.support.v4.media.e_2.n(tag)) {
            return;
        }

        // A tag starting with "B" makes a buy at the bid price; any other tag makes a sell at the
        // ask price.
        boolean isBuy = tag.startsWith("B");
        Quote onWantBoard = fragment.quote;
        boolean onBoard = isBuy ? onWantBoard.atFlagBid : onWantBoard.atFlagAsk;
        double wntPrice = isBuy ? onWantBoard.bidPrice : onWantBoard.askPrice;
        boolean isOnWantBoard = onBoard;
        // The type code defaults to "04". Only when that side carries its auction flag and market
        // status is known does c2_2.b of the status pick "01" for 3 or "06" for 4; any other
        // result keeps "04".
        String exchangeID = "04";
        if (isOnWantBoard) {
            MarketInfo marketStatus = fragment.marketStatus;
            if (marketStatus != null) {
                int status = marketStatus.status;
                int digits = c2_2.b(status);

                switch (digits) {
                    case 3:
                        exchangeID = "01";
                        break;
                    case 4:
                        exchangeID = "06";
                        break;
                }
            }
        }

        // Quantity is left at 0 for the ticket. The ticket is anchored on the bid queue view
        // whichever side was clicked.
        ColumnEntry orderReq = new ColumnEntry(fragment.account.accountId);
        orderReq.symbol = fragment.quote.symbol;
        orderReq.price = wntPrice;
        orderReq.quantity = 0L;
        orderReq.typeCode = exchangeID;
        orderReq.isSell = !isBuy;

        // Open the order ticket
        fragment.showTicket(fragment.views.bidQueue, ClientTab.Ticket, fragment.quote.symbol, orderReq);
    }

    @Override
    public final void onQueueItemClick(UCOrderQueueView queueView, int row) {
        // Ignore click if there is no data required for ordering
        Quote quote = this.quote;
        if ((quote == null) || android.support.v4.media.e_2.n(quote.symbol) || (appConfig.tradingMode != 3) || !UiUtils.isTradable(this.quote.symbol)) {
            return;
        }

        // The row indexes bidEvents or askEvents of the held quote, so it must be a valid position
        // in the list bound to that queue in setQuote.
        boolean fromOrderBid = queueView == views.bidQueue;
        Quote current = this.quote;
        QuoteEvent event = (QuoteEvent) (fromOrderBid ? current.bidEvents : current.askEvents).get(row);
        double price = event.price;
        // Here the clicked row's own atFlag, not the quote's, decides whether the status-based
        // type code applies. The "04", "01" and "06" rules are the same as in onOrderTagClick.
        boolean longName = event.atFlag;
        String exchangeID = "04";
        if (longName) {
            MarketInfo marketStatus = this.marketStatus;
            if (marketStatus != null) {
                int status = marketStatus.status;
                int digits = c2_2.b(status);

                switch (digits) {
                    case 3:
                        exchangeID = "01";
                        break;
                    case 4:
                        exchangeID = "06";
                        break;
                }
            }
        }

        ColumnEntry orderReq = new ColumnEntry(account.accountId);
        orderReq.symbol = this.quote.symbol;
        orderReq.price = price;
        orderReq.quantity = 0L;
        orderReq.typeCode = exchangeID;
        // A bid-queue row produces a sell request and an offer-queue row a buy, both at the
        // clicked row's price.
        orderReq.isSell = (fromOrderBid);

        // Open the order ticket
        showTicket(views.bidQueue, ClientTab.Ticket, this.quote.symbol, orderReq);
    }
}
