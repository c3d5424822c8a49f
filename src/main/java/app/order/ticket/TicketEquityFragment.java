/*
 * Runs an equity order ticket screen: it inflates a layout, moves the order queue, bottom panel
 * and tab pager into a composite controller with a side order-entry panel, and ties them all to
 * one current Quote. A symbol lookup goes from loadSymbol through sendRequest to the onEvent
 * branch whose orderSymbol matches pendingSymbol, which calls setQuote; setQuote re-registers for
 * quote fields and passes the quote to the queue view and order panel. Orders go from the panel's
 * onOrderPrepared through submitOrder, with or without a confirm step, and reply events end them
 * with resetOrder. onResume registers account and order-manager listeners that feed
 * updateListFields for the position and order tabs, and onPause removes them and clears the client
 * context.
 */
package app.order.ticket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.session.Account;
import app.config.AppConfig;
import app.session.OrderManager;
import app.actions.ActionTask;
import app.actions.ConfirmCallback;
import app.actions.ReplyListener;
import app.buttons.ButtonClickListener;
import app.config.ConfigUtils;
import app.derivatives.DerivativesClickListener;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.DateListener;
import app.equity.hk.DiagnosticClickListener;
import app.equity.hk.ViewStateUpdater;
import app.equity2.SyncClickListener;
import app.event.AccountBalance;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.FormatType;
import app.format.SessionState;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.model.Holding;
import app.labels.ButtonLabelData;
import app.list.ListRefreshTask;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.ticket.EquityTicketRequest;
import model.LimitInfo;
import app.requests.SymbolRequest;
import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import types.FragmentState;
import app.model.OrderField;
import app.model.ProductType;
import app.model.ThemeConfig;
import app.order.tasks.OrderRefreshTask;
import app.panel.PageAdapter;
import app.panel.PanelResizeListener;
import app.portfolio.derivatives.DerivativesCallback;
import app.quote.Quote;
import q1.QuoteEvent;
import app.landalix.ChartPageListener;
import app.landalix.LandaLixListener;
import app.request.OrderRequest;
import app.request.OrderStep;
import app.schedule.DelayedTask;
import app.stock.StockItem;
import records.OrderRecord;
import app.portfolio.Position;
import app.ui.fragment.BrowserFragment;
import app.ui.fragment.ClickDispatcher;
import app.ui.tasks.DataSource;

import news.model.NewsQuery;

import orderbook.FieldListener;
import orderbook.HoldingsView;
import orderbook.OrderBookView;
import orderbook.TableListener;

/**
 * Equity order ticket: quote header, order entry panel and position/order tabs.
 */
public class TicketEquityFragment extends BaseFragment implements
        PanelResizeListener, TableListener, FieldListener, TicketListener, TransferFragment, DateListener, LandaLixListener {

    public static final int INITIAL_TAB = 0;

    /** View holder */
    public final ViewHolder viewHolder = new ViewHolder();

    /** Quote field list */
    public final ArrayList<OrderField> queryFields = new ArrayList<>();

    /** Order panel fragment */
    public EquityTicketFragment orderPanel = null;
    /** Order confirm view controller */
    public TicketEquityConfirmView orderController = null;
    /** Quote details browser controller */
    public BrowserFragment quoteController = null;
    /** Holdings table view (position tab) */
    public HoldingsView positionTable = null;
    /** Order table view (order tab) */
    public OrderBookView orderTable = null;
    /** Tab page adapter */
    public PageAdapter pageAdapter = null;
    /** Current quote data */
    public Quote currentQuote = null;
    /** Pending order info */
    public NewsQuery pendingOrder = null;
    /** Pending symbol */
    public String pendingSymbol = null;
    /** Last symbol */
    public String lastSymbol = null;
    /** Current tab index (0 = positions, 1 = orders) */
    public int tabIndex = 0;
    /** Last order request */
    public EquityTicketRequest lastOrder = null;

    /**
     * Sets the retain flag and the client tab and state tags before any view exists, and seeds the
     * header field list so refreshQuote has fields to walk even before a quote arrives.
     */
    public TicketEquityFragment() {
        retainState = true;
        clientTab = ClientTab.Ticket;
        fragmentState = FragmentState.Equity;
        resetQueryFields();
    }

    /**
     * Only looks views up, and onViewCreated does the wiring. Any id missing from the layout
     * leaves its holder field null, so later code checks each one before use. rootHolder.root is
     * set here because onViewCreated and applyColors read it.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(LayoutIds.ticket_equity_view_ctrl, container, false);
        rootHolder.root = (ViewGroup) v;

        viewHolder.imgTitleTop = v.findViewById(ViewIds.imgTitleTop);
        viewHolder.viewTitle = v.findViewById(ViewIds.viewTitle);
        viewHolder.btnBack = v.findViewById(ViewIds.btnBack);
        viewHolder.btnSearch = v.findViewById(ViewIds.btnSearch);
        viewHolder.btnPeriodInfo = v.findViewById(ViewIds.btnPeriodInfo);
        viewHolder.lblExchg = v.findViewById(ViewIds.lbl_Exchg);
        viewHolder.lblName = v.findViewById(ViewIds.lbl_Name);
        viewHolder.lblSymbol = v.findViewById(ViewIds.lbl_Symbol);

        viewHolder.compCtrl = v.findViewById(ViewIds.compCtrl);
        viewHolder.viewBottomPanel = v.findViewById(ViewIds.viewBottomPanel);
        viewHolder.btnPosition = v.findViewById(ViewIds.btnPosition);
        viewHolder.btnOrderbook = v.findViewById(ViewIds.btnOrderbook);
        viewHolder.viewPager = v.findViewById(ViewIds.viewPager);
        viewHolder.pageCtrl = v.findViewById(ViewIds.pageCtrl);

        viewHolder.orderQueueView = v.findViewById(ViewIds.orderqueueView);

        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each click is handled by a small listener object built around this fragment and an
        // integer code, and the listener class decides what the code selects.
        if (viewHolder.btnPosition != null)
            viewHolder.btnPosition.setOnClickListener(new SyncClickListener(this, 5));
        if (viewHolder.btnOrderbook != null)
            viewHolder.btnOrderbook.setOnClickListener(new DiagnosticClickListener(this, 5));
        if (viewHolder.btnBack != null)
            viewHolder.btnBack.setOnClickListener(new ClickDispatcher(this, 6));
        if (viewHolder.btnSearch != null)
            viewHolder.btnSearch.setOnClickListener(new DerivativesClickListener(5, this));
        if (viewHolder.btnPeriodInfo != null)
            viewHolder.btnPeriodInfo.setOnClickListener(new ButtonClickListener(4, this));

        // Detach the inflated views so they can be hosted by the composite controller.
        if (viewHolder.orderQueueView != null)
            ((ViewGroup) rootHolder.root).removeView(viewHolder.orderQueueView);
        if (viewHolder.viewBottomPanel != null)
            ((ViewGroup) rootHolder.root).removeView(viewHolder.viewBottomPanel);
        if (viewHolder.viewPager != null)
            ((ViewGroup) rootHolder.root).removeView(viewHolder.viewPager);

        // Configures the composite controller before any content view is added to it below, and
        // registers this fragment as its listener.
        if (viewHolder.compCtrl != null) {
            viewHolder.compCtrl.setFragmentManager(U0());
            viewHolder.compCtrl.layoutMode = 2;
            viewHolder.compCtrl.listener = this;
        }

        // The queue view is the first content view added. refreshMarketInfo only posts a layout
        // task sized for the current quote's market, and the queue then gets currentQuote as its
        // data context.
        if (viewHolder.orderQueueView != null) {
            viewHolder.orderQueueView.setQueueEnabled(true);
            viewHolder.orderQueueView.fragment = this;
            viewHolder.compCtrl.addContentView(viewHolder.orderQueueView);
            refreshMarketInfo();
            viewHolder.orderQueueView.setDataContext(currentQuote);
        }

        // Each child is created only when its field is null, which includes after onDestroyView
        // has cleared it. The order panel goes in as a side panel 330 dp wide, converted to
        // pixels.
        if (orderPanel == null) {
            orderPanel = new EquityTicketFragment();
            orderPanel.listener = this;
            final int width = UiUtils.dpToPx(330);
            viewHolder.compCtrl.addSidePanel(width, orderPanel);
        }
        // The confirm view is only created and linked here, with this fragment as both owner and
        // parent, and is not added to the layout.
        if (orderController == null) {
            final TicketEquityConfirmView controller = new TicketEquityConfirmView();
            orderController = controller;
            controller.owner = this;
            controller.parent = this;
        }
        if (quoteController == null) {
            quoteController = new BrowserFragment();
            quoteController.owner = this;
        }

        if (viewHolder.viewBottomPanel != null)
            viewHolder.compCtrl.addContentView(viewHolder.viewBottomPanel);

        // Both tables are built with activity, so onAttach must have run before this point.
        if (positionTable == null) {
            positionTable = new HoldingsView(activity);
            positionTable.selectionListener = this;
        }
        if (orderTable == null) {
            orderTable = new OrderBookView(activity);
            orderTable.listener = this;
        }
        // The page order fixes the tab numbering: page 0 is positions and page 1 is orders, which
        // matches the 0..1 range accepted by setTabIndex and the tab checks in updateListFields.
        if (pageAdapter == null) {
            pageAdapter = new PageAdapter();
            pageAdapter.addPage(positionTable);
            pageAdapter.addPage(orderTable);
        }

        // pageListener is created only when absent, and onDestroyView unregisters and clears it,
        // so each view registers it once. With two pages the offscreen limit is 2 - 1 = 1, which
        // keeps both pages alive.
        if (viewHolder.viewPager != null) {
            if (viewHolder.pageListener == null)
                viewHolder.pageListener = new ChartPageListener(this, 1);
            viewHolder.viewPager.setAdapter(pageAdapter);
            viewHolder.viewPager.setOffscreenPageLimit(pageAdapter.getItemCount() - 1);
            viewHolder.viewPager.setCurrentItem(tabIndex);
            viewHolder.viewPager.registerOnPageChangeCallback(viewHolder.pageListener);
            viewHolder.compCtrl.addContentView(viewHolder.viewPager);
        }

        // The indicator gets the same page count as the adapter, two here, is not circular, and
        // starts on tabIndex, matching the pager.
        if (viewHolder.pageCtrl != null) {
            viewHolder.pageCtrl.setItemCount(pageAdapter.getItemCount());
            viewHolder.pageCtrl.setCircular(false);
            viewHolder.pageCtrl.setItemDrawable(UiUtils.getDrawableId(ColorIds.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            viewHolder.pageCtrl.setItemSelected(tabIndex);
        }

        if (viewHolder.compCtrl != null)
            viewHolder.compCtrl.refreshLayout();

        // Fills the header from currentQuote now that the labels exist.
        refreshQuote();
    }

    /** Reset quote query field list */
    public final void resetQueryFields() {
        // Locked on the list itself because refreshQuote iterates it under the same lock and
        // setQuote hands it to the quote's addListener.
        synchronized (queryFields) {
            if (queryFields.size() > 0)
                queryFields.clear();

            // updateQuoteField acts only on ordinals 181 and 185, so any other field in this list
            // passes through it without effect.
            queryFields.add(OrderField.Symbol);
            queryFields.add(OrderField.LongName);
            queryFields.add(OrderField.UdrlySymbol);
        }
    }

    /** Refresh quote name field */
    public final void refreshSymbolName() {
        // The check runs on the calling thread, and only the view change is posted, as a
        // ViewStateUpdater with code 1 carrying the result.
        final boolean hasName = !e_2.n(appConfig.user.nameInfo.getName(appConfig.language));
        UiUtils.post(new ViewStateUpdater(1, this, hasName));
    }

    /** Refresh quote info display */
    public final void refreshQuote() {
        // Clears the stale flag first. With no current quote an empty Quote(null) is walked
        // instead, so the header fields are still rewritten. The follow-up work is posted as an
        // ActionTask with code 11.
        quoteStale = false;
        final Quote quote = currentQuote != null ? currentQuote : new Quote(null);
        synchronized (queryFields) {
            for (OrderField field : queryFields) {
                updateQuoteField(field, quote);
            }
        }

        UiUtils.post(new ActionTask(11, this));
    }

    /**
     * Themes the header views and then reaches directly into the order panel's views and the two
     * tables' TCTableBaseView, so a theme change needs no separate call into those children.
     */
    @Override
    public final void applyColors(ThemeConfig theme) {
        super.applyColors(theme);

        ViewGroup v = (ViewGroup) rootHolder.root;
        if (v != null)
            v.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));

        if (viewHolder.viewTitle != null)
            viewHolder.viewTitle.setBackgroundColor(UiUtils.getColor(ColorIds.IMG_BG_TITLE));
        setTextColorId((android.widget.TextView) viewHolder.lblName, ColorIds.FGCOLOR_TEXT_VAL);
        setTextColorId((android.widget.TextView) viewHolder.lblSymbol, ColorIds.FGCOLOR_TEXT_VAL);
        setTextColorId((android.widget.TextView) viewHolder.lblExchg, ColorIds.FGCOLOR_TEXT_DEF);
        if (viewHolder.imgTitleTop != null)
            viewHolder.imgTitleTop.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        if (viewHolder.btnBack != null)
            viewHolder.btnBack.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        if (viewHolder.btnPosition != null) {
            viewHolder.btnPosition.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
            viewHolder.btnPosition.setBackgroundTintList(android.content.res.ColorStateList.valueOf(UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_D)));
        }
        if (viewHolder.btnOrderbook != null) {
            viewHolder.btnOrderbook.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
            viewHolder.btnOrderbook.setBackgroundTintList(android.content.res.ColorStateList.valueOf(UiUtils.getColor(ColorIds.BGCOLOR_BTN_DEF_D)));
        }

        if (viewHolder.compCtrl != null)
            viewHolder.compCtrl.applyTheme();
        if (viewHolder.orderQueueView != null)
            viewHolder.orderQueueView.applyTheme(theme);

        // In the panel, secondary labels take the sub text color, value labels the main value
        // color, and the price, quantity, amount and multiplier step buttons share one background
        // drawable.
        if (orderPanel != null) {
            final EquityTicketFragment panel = orderPanel;
            final int subColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB);

            if (panel.views.root != null)
                panel.views.root.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
            if (panel.views.lblMultiplier != null)
                panel.views.lblMultiplier.setTextColor(subColor);
            if (panel.views.lblAvailable != null)
                panel.views.lblAvailable.setTextColor(subColor);
            if (panel.views.lblMaxBuyQty != null)
                panel.views.lblMaxBuyQty.setTextColor(subColor);
            if (panel.views.lblAvgPrice != null)
                panel.views.lblAvgPrice.setTextColor(subColor);
            if (panel.views.imgSepHead != null)
                panel.views.imgSepHead.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));

            final int fgColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
            if (panel.views.lblOrderAmount != null)
                panel.views.lblOrderAmount.setTextColor(fgColor);

            if (panel.views.lblStatus != null)
                panel.views.lblStatus.setTextColor(fgColor);
            if (panel.views.lblDayRange != null)
                panel.views.lblDayRange.setTextColor(fgColor);
            if (panel.views.lblTurnover != null)
                panel.views.lblTurnover.setTextColor(fgColor);
            if (panel.views.lblVolume != null)
                panel.views.lblVolume.setTextColor(fgColor);
            if (panel.views.lblOpenInterest != null)
                panel.views.lblOpenInterest.setTextColor(fgColor);
            if (panel.views.lblLimitUp != null)
                panel.views.lblLimitUp.setTextColor(fgColor);
            if (panel.views.lblLimitDown != null)
                panel.views.lblLimitDown.setTextColor(fgColor);

            // Sub-label text colors.
            if (panel.views.lblAmount != null)
                panel.views.lblAmount.setTextColor(subColor);
            if (panel.views.lblBidLabel != null)
                panel.views.lblBidLabel.setTextColor(subColor);
            if (panel.views.lblAskLabel != null)
                panel.views.lblAskLabel.setTextColor(subColor);
            if (panel.views.lblHighLabel != null)
                panel.views.lblHighLabel.setTextColor(subColor);

            if (panel.views.buyButton != null)
                panel.views.buyButton.setBackgroundResource(DrawableRes.bg_btn_buy);
            if (panel.views.sellButton != null)
                panel.views.sellButton.setBackgroundResource(DrawableRes.bg_btn_sell);
            if (panel.views.btnPriceUp != null)
                panel.views.btnPriceUp.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);
            if (panel.views.btnPriceDown != null)
                panel.views.btnPriceDown.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);
            if (panel.views.btnQtyUp != null)
                panel.views.btnQtyUp.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);
            if (panel.views.btnQtyDown != null)
                panel.views.btnQtyDown.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);
            if (panel.views.btnAmountUp != null)
                panel.views.btnAmountUp.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);
            if (panel.views.btnAmountDown != null)
                panel.views.btnAmountDown.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);
            if (panel.views.btnMultiplierUp != null)
                panel.views.btnMultiplierUp.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);
            if (panel.views.btnMultiplierDown != null)
                panel.views.btnMultiplierDown.setBackgroundResource(DrawableRes.bg_btn_adjust_ud);

            UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);

            // The number pad is refreshed after theming so it redraws with the new colors.
            if (panel.numPad != null) {
                panel.numPad.applyTheme(theme);
                panel.numPad.refresh();
            }

            if (panel.views.imgArrowDown != null)
                panel.views.imgArrowDown.setImageResource(DrawableRes.ic_arrow_down_n);

            if (panel.views.lblValidity != null)
                panel.views.lblValidity.setTextColor(subColor);
            if (panel.views.lblValidityValue != null)
                panel.views.lblValidityValue.setTextColor(fgColor);

            if (panel.views.tickIndicator != null)
                panel.views.tickIndicator.applyColors(theme);
            if (panel.views.viewRoundGray != null)
                panel.views.viewRoundGray.setBackgroundResource(DrawableRes.bd_round_gray);

            // The tick image is updated last, after the panel colors have been set.
            panel.updateTickImage();
        }

        // Each table is themed only when its held view exists. The order table's view comes from
        // tableHolder.c and the position table's from tableHolder.view.
        if (orderTable != null) {
            TCTableBaseView table = (TCTableBaseView) orderTable.tableHolder.c;
            if (table != null) {
                table.applyTheme(theme);
            }
        }
        if (positionTable != null) {
            TCTableBaseView table = (TCTableBaseView) positionTable.tableHolder.view;
            if (table != null) {
                table.applyTheme(theme);
            }
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData labels) {
        // Refreshes this fragment's own labels first, then sets texts in the queue, the order
        // panel, the tables and the tab buttons.
        refreshLabels();

        if (viewHolder.orderQueueView != null)
            viewHolder.orderQueueView.applyLabels(labels);

        if (orderPanel != null) {
            final EquityTicketFragment panel = orderPanel;

            if (panel.views.lblOrderAmount != null)
                panel.views.lblOrderAmount.setText(StringRes.LBL_ORDER_AMOUNT);
            if (panel.views.lblMaxBuyQty != null)
                panel.views.lblMaxBuyQty.setText(StringRes.LBL_MAX_BUY_QTY);
            if (panel.views.lblMultiplier != null)
                panel.views.lblMultiplier.setText(StringRes.LBL_MULTIPLIER);
            if (panel.views.buyButton != null)
                panel.views.buyButton.setText(StringRes.BTN_BUY);
            if (panel.views.sellButton != null)
                panel.views.sellButton.setText(StringRes.BTN_SELL);
            if (panel.numPad != null)
                panel.numPad.setMarketLabels(labels);
            if (panel.views.lblValidity != null)
                panel.views.lblValidity.setText(StringRes.LBL_VALIDITY);
        }

        // Both tables rebuild their rows with the new labels, but only when their held view
        // exists.
        if (orderTable != null) {
            TCTableBaseView v = (TCTableBaseView) orderTable.tableHolder.c;
            if (v != null) {
                v.layoutRows(labels);
            }
        }
        if (positionTable != null) {
            TCTableBaseView v = (TCTableBaseView) positionTable.tableHolder.view;
            if (v != null) {
                v.layoutRows(labels);
            }
        }
        if (viewHolder.btnPosition != null)
            viewHolder.btnPosition.setText(StringRes.BTN_POSITION);
        if (viewHolder.btnOrderbook != null)
            viewHolder.btnOrderbook.setText(StringRes.BTN_ORDERBOOK);
    }

    /**
     * Calls compCtrl without a null check, so it relies on onViewCreated having run.
     */
    @Override
    public final void onResetLayout() {
        viewHolder.compCtrl.resetLayout();
    }

    /** Set client context and reload */
    public final void setSymbol(String symbol, boolean force) {
        // currentSymbol is the client context here, not a stock code: onResume passes
        // account.clientId, onPause passes null and resetOrder passes the current value back in.
        // The panel and both tables are updated before any request is sent.
        currentSymbol = symbol;

        if (orderPanel != null)
            orderPanel.setProduct(currentQuote, currentSymbol);
        if (positionTable != null)
            positionTable.setDataContext(currentSymbol);
        if (orderTable != null)
            orderTable.setDataContext(currentSymbol);

        // The request is built only when currentSymbol passes the e_2.n check. storyId is
        // loginSymbol formatted with 2, and the source name and code come from the quote, or empty
        // text and 0 without one. The SymbolRequest reuses that storyId and is sent together with
        // the packet from buildTicketRequest.
        if (!e_2.n(currentSymbol)) {
            final SymbolRequest pkt = new SymbolRequest(currentSymbol);
            final NewsQuery request = new NewsQuery(currentSymbol);
            request.accountNo = appConfig.accountNo;
            request.headline = appConfig.headline;
            request.storyId = UiUtils.formatSymbol(loginSymbol, 2);
            request.source = (currentQuote != null) ? currentQuote.sourceName : "";
            request.sortOrder = (short) ((currentQuote != null) ? currentQuote.sourceCode : 0);

            final OrderRequest packet = SessionState.buildTicketRequest(request);
            pkt.symbol = request.storyId;
            sendRequest(packet, pkt);
        }
    }

    /** Set active tab page */
    public final void setTabIndex(int index) {
        // Indices outside 0..1 are ignored, so 2 or -1 changes nothing. A valid index posts a
        // DelayedTask with code 13 and refreshes both tables whichever one becomes visible. It
        // then rebuilds the list for Position on tab 0 or Orders on tab 1.
        if (index >= 0 && index <= 1) {
            tabIndex = index;

            UiUtils.post(new DelayedTask(13, this));

            if (orderTable != null) {
                orderTable.scrollToTop(false);
                orderTable.refresh();
            }

            if (positionTable != null) {
                positionTable.setTableEnabled(false);
                positionTable.refreshList();
            }

            updateListFields((tabIndex == 0) ? OrderField.Position : OrderField.Orders, orderManager);
        }
    }

    /** Load and display symbol quote data */
    public final void loadSymbol(String symbol, boolean force) {
        // Returns early for any symbol rejected by e_2.n, before the tradable check or any loading
        // state.
        if (e_2.n(symbol))
            return;

        // In the warrant branch, a warrant symbol is tradable only when checkWarrantMarket is on
        // and its market is in WARRANT_MARKETS. A symbol that is not tradable gets a not-allowed
        // message with its label, and nothing is requested.
        final ConfigUtils config = appConfig.configUtils;
        final short productType = (short) ProductType.None.code;
        boolean tradable;
        if (e_2.n(symbol)) {
            tradable = false;
        } else if (productType == (short) ProductType.FUTURES.code) {
            tradable = ConfigUtils.TRADABLE_FUTURES.contains(symbol);
        } else if (!UiUtils.isWarrantSymbol(symbol) || !config.checkWarrantMarket) {
            tradable = true;
        } else {
            tradable = ConfigUtils.WARRANT_MARKETS.contains(UiUtils.getMarket(symbol));
        }

        if (!tradable) {
            final String name = DialogHelper.buildSymbolLabel(symbol);
            final String message = UiUtils.getString(StringRes.MSG_NOT_ALLOW_TRADE);
            DialogHelper.showMessageWithCallback(message, name, null);
            return;
        }

        // The symbol is formatted with CurrencyKind.None and 2 and compared with lastSymbol.
        // Unless force is set, an equal value stops here, which is why retryLastSymbol and
        // onResume pass true.
        final String filter = UiUtils.formatSymbol(symbol, CurrencyKind.None, 2);
        if (!force && UiUtils.isSame(lastSymbol, filter))
            return;

        // requestedSymbol is cleared and pendingSymbol set before sending, because the reply
        // branch in onEvent ignores replies whose orderSymbol differs from pendingSymbol.
        requestedSymbol = null;
        pendingSymbol = symbol;

        showLoading(true);

        boolean sentFlag = false;
        // A request is sent only when both pendingSymbol and currentSymbol pass the e_2.n check
        // and buildSymbolRequest returns a packet. The request carries the client context as its
        // constructor argument and the pending symbol and market as fields.
        if (!e_2.n(pendingSymbol) && !e_2.n(currentSymbol)) {
            final String itemId = UiUtils.formatSymbol(pendingSymbol, 2);
            final CurrencyKind market = UiUtils.getMarket(pendingSymbol);
            final OrderRequest packet = SessionState.buildSymbolRequest(itemId,
                    market, appConfig.accountNo);
            if (packet != null) {
                final SymbolRequest request = new SymbolRequest(currentSymbol);
                request.symbol = pendingSymbol;
                request.market = market;

                sendRequest(packet, request);
                sentFlag = true;
            }
        }

        // Nothing was sent, so the loading state shown above is turned off here and
        // requestedSymbol stays null.
        if (!sentFlag) {
            showLoading(false);
            requestedSymbol = null;
        }
    }

    /** Send an order, optionally through the confirmation step */
    public final boolean submitOrder(boolean confirmed, NewsQuery order) {
        // Returns true only when a packet was built and passed to sendRequest. Callers hide the
        // loading state on false, and a null order returns false at once.
        boolean sentFlag = false;
        if (order == null)
            return false;

        OrderRequest packet;
        // Both branches build the packet the same way. An unconfirmed order has its step set to
        // ConfirmOrder, which marks it as a confirm-step request.
        if (confirmed) {
            packet = SessionState.buildOrderRequest(order, null);
        } else {
            packet = SessionState.buildOrderRequest(order, null);
            if (packet != null)
                packet.step = OrderStep.ConfirmOrder;
        }

        if (packet != null) {
            // The request copies the order's fields, and the order's price is stored as priceOpen.
            final EquityTicketRequest request = new EquityTicketRequest(order.symbol);
            request.sortOrder = order.sortOrder;
            request.side = order.side;
            request.storyId = order.storyId;
            request.priceOpen = order.price;
            request.quantity = order.quantity;
            request.orderType = order.orderType;
            request.validity = order.validity;
            request.expiryDate = order.expiryDate;
            request.triggerPrice = order.triggerPrice;
            request.lotSize = order.lotSize;
            request.remark = order.remark;
            sendRequest(packet, request);
            sentFlag = true;
        }
        return sentFlag;
    }

    /** Update order book depth layout */
    public final void refreshMarketInfo() {
        // With no quote, a null symbol is passed to getMarket and isWarrantSymbol.
        final String symbol = (currentQuote != null) ? currentQuote.symbol : null;
        final CurrencyKind market = UiUtils.getMarket(symbol);

        final boolean marginFlag = ConfigUtils.isMarginEligible();
        final boolean cnFlag = ConfigUtils.isCnMarketEligible() &&
                (market == CurrencyKind.SSE || market == CurrencyKind.SZSE);
        final boolean wrnFlag = UiUtils.isWarrantSymbol(symbol);

        // infoDigits is 1 for SSE or SZSE when the CN market is eligible, 5 for PM and 10
        // otherwise. panelHeight is dpToPx(infoDigits * 20 + 40) * 1.4, truncated, so 10 gives
        // dpToPx(240) * 1.4 and 1 gives dpToPx(60) * 1.4. It is 0 whenever margin is eligible. All
        // values go to a posted ProductPickPanel.
        final int infoDigits = cnFlag ? 1 : ((market == CurrencyKind.PM) ? 5 : 10);
        final int panelHeight = marginFlag ? 0 : (int) (UiUtils.dpToPx(infoDigits * 20 + 40) * 1.4);

        UiUtils.post(new ProductPickPanel(this, marginFlag, infoDigits, wrnFlag, panelHeight));
    }

    /** Refresh order and position tab content */
    public final void updateListFields(OrderField field, OrderManager orders) {
        // A None field or a null manager returns without posting anything.
        if (field == OrderField.None || orders == null)
            return;

        final ArrayList<String> symbols = new ArrayList<>();
        final int ordinal = field.ordinal();
        // The ordinal 154 branch collects symbols only while the orders tab (1) is active. Every
        // order key is resolved to a record, and its symbol is formatted with 3 digits when
        // extended decimals are in use, otherwise 2. contains keeps each symbol once.
        if (ordinal == 154) {
            if (tabIndex == 1) {
                final ArrayList<String> keys = orders
                        .listOrderKeys(false, false);
                if (keys.size() > 0) {
                    for (String key : keys) {
                        final OrderRecord record = orders.findOrder(key, false, false, false);
                        if (record != null) {
                            final String symbol = UiUtils.formatSymbol(record.symbol, record.market,
                                    useExtendedDecimals() ? 3 : 2);

                            if (!symbols.contains(symbol))
                                symbols.add(symbol);
                        }
                    }
                }
            }
        } else if (ordinal == 621 && tabIndex == 0) {
            final ArrayList<Holding> keys = orders.listHoldings(currentSymbol);
            if (keys != null && keys.size() > 0) {
                for (Holding key : keys) {
                    final Position record = orders.findPosition(key, false);
                    if (record != null) {
                        final CurrencyKind market = record.market;
                        final int digits = useExtendedDecimals() ? 3 : 2;
                        final String symbol = UiUtils.formatSymbol(record.symbol, market, digits);

                        if (!symbols.contains(symbol))
                            symbols.add(symbol);
                    }
                }
            }
        }

        // Posted even when no branch matched or the tab did not match, in which case the list is
        // empty.
        UiUtils.post(new ListRefreshTask(this, symbols, 2));
    }

    /** Set quote and update information */
    public final void setQuote(Quote quote) {
        // Detaches from the old quote before replacing it so it stops calling back. A pending
        // loginSymbol is re-requested with 2 and cleared, as onPause does.
        if (currentQuote != null) {
            currentQuote.removeListener(this);
            currentQuote = null;

            if (!e_2.n(loginSymbol)) {
                requestQuote(loginSymbol, 2);
                loginSymbol = null;
            }
        }
        // The field list is reset before addListener so the new quote reports exactly the header
        // fields. Passing null leaves no current quote, and refreshQuote then shows an empty
        // Quote.
        if (quote != null) {
            currentQuote = quote;
            resetQueryFields();
            currentQuote.addListener(this, queryFields);
        }

        // The header, the market layout, the queue and the order panel are all refreshed, for a
        // null quote as well.
        refreshQuote();
        refreshMarketInfo();

        if (viewHolder.orderQueueView != null)
            viewHolder.orderQueueView.setDataContext(currentQuote);

        if (orderPanel != null)
            orderPanel.setProduct(currentQuote, currentSymbol);
    }

    /**
     * Update quote field value and display.
     *
     * @param field Field key.
     * @param quote Quote data instance.
     */
    public final void updateQuoteField(OrderField field, Quote quote) {
        if (field.equals(OrderField.None) || quote == null)
            return;

        final int ordinal = field.ordinal();
        final String code = quote.symbol;
        // Ordinal 181: the symbol label shows the code formatted as FormatSymbol, and the exchange
        // label shows the market's button label with the Exchange style. String.valueOf turns a
        // null code into the text "null".
        if (ordinal == 181) {
            final String symbol = String.valueOf(code);
            final String widgetName = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, symbol);

            setTextAsync(viewHolder.lblSymbol, widgetName);

            final CurrencyKind market = UiUtils.getMarket(code);
            final String exchgName = ValueFormatter.getMarketButtonLabel(market, false);
            setStyledText(viewHolder.lblExchg, exchgName, TextStyle.Exchange, market);
        } else if (ordinal == 185) {
            final AppConfig config = appConfig;
            String name = quote.getName(config.language);
            if (e_2.n(name)) {
                final StockItem symbolItem = account.findStock(code);
                name = (symbolItem != null) ? symbolItem.nameInfo.getName(config.language) : "";
            }
            setTextAsync(viewHolder.lblName, name);
            refreshSymbolName();
        }
    }

    @Override
    public final void onDataChanged(DataSource src, OrderField field) {
        super.onDataChanged(src, field);

        // Order-manager changes rebuild the tab list, and quote changes update one header field.
        // Other sources are handled only by super.
        if (src instanceof OrderManager) {
            final OrderManager orders = (OrderManager) src;
            updateListFields(field, orders);
        } else if (src instanceof Quote) {
            final Quote quote = (Quote) src;
            updateQuoteField(field, quote);
        }
    }

    @Override
    public final void onEvent(BaseEvent event) {
        // Every event is cast to OrderEvent, and events whose symbol does not match currentSymbol
        // under isSameCode are dropped.
        OrderEvent evt = (OrderEvent) event;

        if (!UiUtils.isSameCode(evt.symbol, currentSymbol))
            return;

        final int ordinal = evt.eventType.ordinal();
        // Ordinal 2 shows a new-order dialog only on failure. In every case it clears
        // pendingOrder, hides loading and runs resetOrder.
        if (ordinal == 2) {
            if (!evt.success)
                DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_NEW_ORDER),
                        evt.title, evt.message, true);
            pendingOrder = null;
            showLoading(false);
            resetOrder();
        } else if (ordinal == 8) {
            if (evt.success) {
                // Update confirmation view.
                orderController.setQuote(currentQuote);
                orderController.onEvent(evt);

                UiUtils.post(new OrderRefreshTask(3, this));
            } else {
                DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_NEW_ORDER),
                        evt.title, evt.message, true);
            }
            showLoading(false);
        } else if (ordinal == 23) {
            if (!UiUtils.isSame(evt.orderSymbol, pendingSymbol))
                return;

            if (evt.success) {
                final String itemCode = UiUtils.formatSymbol(evt.itemSymbol, CurrencyKind.None, 2);
                final Quote quote = quoteStore.lookup(itemCode, evt.success);
                setQuote(quote);

                final String name = (quote != null) ? quote.symbol : null;
                lastSymbol = name;

                if (name != null) {
                    // A remembered lastOrder whose priceOpen is a number, not NaN, pre-fills the
                    // panel's price for the new symbol.
                    if (lastOrder != null && !Double.isNaN(lastOrder.priceOpen) && orderPanel != null) {
                        orderPanel.applyPrice(lastOrder.priceOpen, true);
                    }
                    // requestedSymbol is set before requestQuote so handleEvent can match the
                    // reply and record loginSymbol.
                    if (UiUtils.isValidSymbol(lastSymbol)) {
                        requestedSymbol = lastSymbol;

                        requestQuote(lastSymbol, 2);
                    }
                }
            } else {
                DialogHelper.showInvalidSymbol(evt.orderSymbol);
            }

            // lastOrder, pendingSymbol and loading are cleared whether the lookup succeeded or
            // failed.
            lastOrder = null;
            pendingSymbol = null;
            showLoading(false);
        } else if (ordinal == 38 && evt.success) {
            final AccountBalance record = (AccountBalance) evt;
            final EquityTicketFragment panel = orderPanel;
            if (panel.currentOrder != null) {
                panel.currentOrder = null;
            }
            panel.currentOrder = record;

            synchronized (panel.maxQtyFields) {
                for (OrderField field : panel.maxQtyFields)
                    panel.onAmountSet(field, record);
            }
        }
    }

    @Override
    public final void handleEvent(BaseEvent event) {
        // Acts only when c2_2.b of the event state is 1. A reply for requestedSymbol stores
        // loginSymbol, or null on failure, and clears requestedSymbol. A successful reply for any
        // other symbol is requested again with 2.
        if (c2_2.b(event.state) == 1) {
            if (UiUtils.isSame(event.itemSymbol, requestedSymbol)) {
                loginSymbol = event.success ? event.itemSymbol : null;
                requestedSymbol = null;
            } else if (event.success) {
                requestQuote(event.itemSymbol, 2);
            }
        }
    }

    /** The quote's reply fills its bid and ask queues, which the queue rows then read. */
    @Override
    public final void onQuoteLoaded(BaseEvent event, Quote quote) {
        // Matches by identity, so a load for a quote that is no longer current is ignored.
        if (quote != null && quote == currentQuote && viewHolder.orderQueueView != null)
            viewHolder.orderQueueView.setDataContext(currentQuote);
    }

    @Override
    public final void onPriceUpdate(QuoteEvent event) {
        // Null events are ignored. Otherwise the price and flag go straight to the order panel.
        if (event == null)
            return;
        if (orderPanel != null) {
            orderPanel.applyPrice(event.price, event.flag);
        }
    }

    @Override
    public final void retryLastSymbol() {
        // force is true, so the lastSymbol equality check in loadSymbol does not skip the reload.
        loadSymbol(lastSymbol, true);
    }

    @Override
    public final void onTicketReset() {
    }

    @Override
    public final void onOrderPrepared(NewsQuery request) {
        // The prepared request is kept as pendingOrder so onConfirmClick can resend it. storyId is
        // overwritten with the quote's symbol formatted with 2, or null without a quote, and
        // symbol with currentSymbol. When the account needs confirmation, confirmed is false and
        // the first send is a confirm-step request.
        pendingOrder = request;

        pendingOrder.storyId = (currentQuote != null) ? UiUtils.formatSymbol(currentQuote.symbol, 2) : null;
        pendingOrder.symbol = currentSymbol;

        showLoading(true);
        final boolean sentFlag = submitOrder(!account.needConfirmOrder, pendingOrder);
        if (!sentFlag)
            showLoading(false);
    }

    @Override
    public final void onRequest(ChartPage slot, LimitInfo record) {
    }

    @Override
    public final void onItemSet(Object item, boolean flag) {
        if (item == null)
            return;
        // A String becomes requestedSymbol and is loaded, unforced, only when flag is set. An
        // EquityTicketRequest sets requestedSymbol from its storyId and is kept as lastOrder so
        // the next symbol reply can pre-fill its price. Other types are ignored.
        if (item instanceof String) {
            requestedSymbol = (String) item;

            if (flag)
                loadSymbol(requestedSymbol, false);
        } else if (item instanceof EquityTicketRequest) {
            EquityTicketRequest record = (EquityTicketRequest) item;
            requestedSymbol = record.storyId;
            lastOrder = record;
        }
    }

    @Override
    public final void onItemSelected(Object value) {
        // Passes false, so a selected String is only stored and is loaded later, for example by
        // onResume.
        onItemSet(value, false);
    }

    @Override
    public final void clearLoginSymbol() {
        loginSymbol = null;
    }

    @Override
    public final void onListRefresh() {
    }

    @Override
    public final void onListReset() {
    }

    @Override
    public final void onBoolValue(Boolean value) {
        value.booleanValue();
    }

    @Override
    public final void onBoolChanged(Boolean value) {
    }

    @Override
    public final void onFlag(boolean flag) {
    }

    @Override
    public final void onAccount(ClientTab tab, FragmentState state, String itemId) {
    }

    @Override
    public final void onDateChanged(Date dateStart, boolean refresh) {
    }

    @Override
    public final void onSymbolSelected(Position record) {
        // Formats the position's symbol with its market and 2, loads it without forcing, and then
        // posts a task built with code 10.
        final CurrencyKind market = record.market;
        final String symbol = UiUtils.formatSymbol(record.symbol, market, 2);
        loadSymbol(symbol, false);

        UiUtils.post(new androidx.emoji2.text.u_2(10, this));
    }

    @Override
    public final void onOrderSelected(OrderRecord record) {
        // All dialog callbacks share one LimitInfo holding the record's limit price. The first two
        // are passed only when record.showActions is true, and the third always.
        final LimitInfo pkt = new LimitInfo();
        pkt.limitPrice = record.limitPrice;

        DialogHelper.showOrderOptionsDialog(record.title,
                record.showActions ? new DerivativesCallback(this, pkt, 2) : null,
                record.showActions ? new ReplyListener(this, pkt) : null,
                new ConfirmCallback(this, pkt, 3));
    }

    @Override
    public final void onConfirmClick() {
        // With a pending order, resends it with confirmed true and hides loading if nothing was
        // sent. Without one, only resets.
        if (pendingOrder != null) {
            showLoading(true);
            final boolean sentFlag = submitOrder(true, pendingOrder);
            if (!sentFlag)
                showLoading(false);
        } else {
            resetOrder();
        }
    }

    @Override
    public final void onChildRemoved(BaseFragment child) {
        // Removing any child other than quoteController drops the pending order, and resetOrder
        // runs in every case.
        if (child != quoteController)
            pendingOrder = null;

        resetOrder();
    }

    /** The order is done with: its confirmation, shown over the ticket, closes and the account's orders reload. */
    @Override
    public final void resetOrder() {
        // super runs first, then the child screen closes, then setSymbol gets the unchanged
        // currentSymbol. That passes the quote to the panel again, resets both tables' context and
        // sends the ticket request again.
        super.resetOrder();
        closeChildScreen();
        setSymbol(currentSymbol, true);
    }

    /**
     * Panel resize callback.
     * <p>Applies the order panel width, never below 330.</p>
     */
    @Override
    public final void onPanelResize(int totalWidth) {
        // The width is max(dpToPx(330), totalWidth). If dpToPx(330) is 660, a totalWidth of 500
        // gives 660 and 800 gives 800. Nothing happens when there is no order panel.
        final EquityTicketFragment panel = orderPanel;
        if (panel != null) {
            viewHolder.compCtrl.setSidePanelWidth(panel, Math.max(UiUtils.dpToPx(330), totalWidth));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity is stored because onViewCreated builds both tables with it.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        // The client context is set before the listeners are added, and setTabIndex rebuilds the
        // active tab list. The reload prefers requestedSymbol, then lastSymbol, then null, each
        // checked with e_2.n, and is forced.
        super.onResume();
        refreshSymbolName();
        final Account acct = account;
        setSymbol(acct.clientId, true);
        acct.addListener(this, OrderField.CurrClientID);
        orderManager.addListener(this, OrderField.Orders);
        orderManager.addListener(this, OrderField.StockHoldings);
        setTabIndex(tabIndex);
        loadSymbol(!e_2.n(requestedSymbol) ? requestedSymbol
                : !e_2.n(lastSymbol) ? lastSymbol : null, true);
    }

    @Override
    public final void onPause() {
        // Listeners are removed before the client context is cleared and the order reset, so those
        // steps raise no list callbacks here. A pending loginSymbol is re-requested with 2 and
        // cleared.
        account.removeListener(this, OrderField.CurrClientID);
        orderManager.removeListener(this);
        if (!e_2.n(loginSymbol)) {
            requestQuote(loginSymbol, 2);
            loginSymbol = null;
        }
        // setSymbol(null) clears the client context, and resetOrder then calls setSymbol with that
        // null again. super runs last.
        setSymbol(null, true);
        resetOrder();
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        // The controller's listener is cleared before release.
        if (viewHolder.compCtrl != null) {
            viewHolder.compCtrl.listener = null;
            viewHolder.compCtrl.release();
        }

        // positionTable and orderTable are kept, so the next onViewCreated wraps the same two
        // table objects in a new adapter.
        if (pageAdapter != null) {
            pageAdapter = null;
        }
        if (viewHolder.viewPager != null) {
            // The listener was registered on the pager in onViewCreated. It must be
            // removed here, or a recreated view would add a second copy while the old one still
            // points at this fragment.
            if (viewHolder.pageListener != null) {
                viewHolder.viewPager.unregisterOnPageChangeCallback(viewHolder.pageListener);
                viewHolder.pageListener = null;
            }
            // The pager's views are removed and its adapter cleared after the callback is gone.
            viewHolder.viewPager.removeAllViews();
            viewHolder.viewPager.setAdapter(null);
        }

        // The panel and the two controllers are dropped so the next onViewCreated builds new ones.
        // quoteController's owner link is cut before the reference is cleared.
        if (orderPanel != null) {
            orderPanel = null;
        }
        if (orderController != null) {
            orderController = null;
        }
        if (quoteController != null) {
            quoteController.owner = null;
            quoteController = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }
}
