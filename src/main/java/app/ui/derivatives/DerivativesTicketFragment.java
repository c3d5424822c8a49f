/*
 * Runs an order ticket screen for futures or stock options, with the mode chosen by fragmentState.
 * onCreateView inflates the layout and stores its views, and onViewCreated moves the quote, chart,
 * order queue, choice panels and a positions/orders pager into a CompositeCtrl and attaches the
 * simple and detail ticket child fragments. onResume binds the account's client id and a symbol
 * list, then posts a delayed task carrying the selected symbol; applySymbol loads that quote
 * through setQuote and refreshQuote, which also rebind the child tickets. Orders go from
 * onOrderReady, optionally through ConfirmFragment and onConfirm, into submitOrder, and the result
 * event in onEvent clears the ticket. onPause removes listeners, sends requests for pending
 * symbols and clears the client id.
 */
package app.ui.derivatives;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCQuoteBasicView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import app.session.Account;
import account.TradeData;

import actions.ClickAction;

import app.dock.BaseFragment;
import app.ui.tasks.DataListener;

import callbacks.DialogCallback;

import commands.UiRunnable;

import core.ButtonAction;
import core.DialogAction;
import core.LabelKey;
import com.taltelin.mobilecore.R;
import core.ThemeKey;
import core.ViewAction;

import data.ClickCommand;
import app.model.base.DataObject;
import data.UiCommand;

import delayed.DelayedTask;

import dialog.Dialogs;

import app.event.BaseEvent;
import app.event.OrderEvent;
import events.OrderSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import keys.PositionKey;

import app.labels.ButtonLabelData;

import records.OrderRecord;
import app.portfolio.Position;

import app.trade.message.MessageType;

import app.request.Request;
import app.request.ListRequest;
import app.request.builder.ListRequestBuilder;

import notify.EventListener;

import orders.OrderTicket;

import ordertabs.ListCallback;
import ordertabs.OrderActionListener;
import ordertabs.OrderListView;
import ordertabs.PositionListView;

import pager.PagerCallback;
import pager.TicketPageAdapter;

import quote.PriceLevel;
import app.model.QuoteData;
import app.quote.Quote;
import app.data.SymbolList;

import requests.AmendOrder;
import app.request.OrderRequest;
import app.request.TicketResult;
import app.dialog.DialogHelper;
import app.listeners.StringRes;
import app.requests.SymbolRequest;

import tasks.ClickTask;
import tasks.PressTask;
import tasks.UiTask;
import tasks.ViewTask;

import ticket.ConfirmFragment;
import app.ui.derivatives.DetailTicketFragment;
import ticket.SelectionListener;
import ticket.TicketListener;

import model.ChartPeriod;
import app.types.ClientTab;
import app.types.AccountKind;
import types.OrderMode;
import app.model.ProductType;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;

import app.runnables.ListTask;

import util.RequestFactory;
import app.format.UiUtils;

import widget.SwipePager;

import widgets.TapAction;

/**
 * Implements the pager, data, ticket, selection, order-action, list and event callbacks, so child
 * fragments, list pages, the pager and the event source all report back to this one object.
 */
public class DerivativesTicketFragment extends BaseFragment implements PagerCallback, DataListener, TicketListener, SelectionListener, OrderActionListener, ListCallback, EventListener {
    /**
     * Because this is Boolean.TRUE, every conditional that reads it takes its first branch:
     * pageMode starts at 0, the composite shows 5 items and viewChoice is added.
     */
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public final TicketViews views = new TicketViews();
    public UCQuoteBasicView quoteView = null;
    public OrderQueueView orderQueueView = null;
    public UCChartMiniView chartView = null;
    public SimpleTicketFragment simpleFragment = null;
    public DetailTicketFragment detailFragment = null;
    public ConfirmFragment confirmController = null;
    public TicketPageAdapter pagerAdapter = null;
    /**
     * The quote properties this fragment listens for. initSubscribedFields and refreshViews
     * synchronize on the list itself while they change or walk it.
     */
    public final ArrayList<OrderField> subscribedFields = new ArrayList<>();
    public SymbolList symbolList = null;
    public QuoteData quote = null;
    /**
     * The Position found by refreshQuote for the current client id and quote symbol, or null when
     * there is no quote or no matching position.
     */
    public Position quoteRequest = null;
    public int pageMode = 0;   // 0 simple ticket; 1 detail ticket
    public int initialPage = 0;    // 0 positions; 1 orders
    public PositionListView summaryPage = null;
    public OrderListView detailPage = null;
    public OrderTicket ticket = null;
    /**
     * Set from a type-34 event that matches quoteSymbol. setQuote and onPause pass it to
     * requestPendingQuote and then clear it.
     */
    public String pendingSymbol = null;
    /**
     * A symbol and price chosen elsewhere, through setSelectedObject or setUrl. applySymbol
     * applies its price once and then drops it.
     */
    public OrderRequest selectedOption = null;

    /**
     * Starts in the Derivatives state, so isStockOptions is false until fragmentState becomes
     * StockOpts. The subscribed fields are seeded before any quote exists.
     */
    public DerivativesTicketFragment() {
        isCalled = false;
        clientTabType = ClientTab.Ticket;
        fragmentState = FragmentState.Derivatives;
        pageMode = !TRUE_VALUE ? 1 : 0;
        initSubscribedFields();
    }

    @Override
    public final void applyTheme(ThemeConfig color) {
        super.applyTheme(color);

        // Each view is null-checked because theming can run before onCreateView has stored the
        // root and the title views.
        ViewGroup contentGroup = (ViewGroup) rootHolder.rootView;
        if (contentGroup != null) {
            contentGroup.setBackgroundColor(UiUtils.getColor(ThemeKey.BGCOLOR_APPLICATION));
        }
        TicketViews v = views;
        if (v.viewTitle != null) {
            v.viewTitle.setBackgroundResource(UiUtils.getDrawableId(ThemeKey.IMG_BG_TITLE));
        }
        if (v.imgTitleTop != null) {
            v.imgTitleTop.setImageResource(UiUtils.getDrawableId(ThemeKey.IMG_BG_TITLE_TOP));
        }
        if (v.btnBack != null) {
            v.btnBack.setImageResource(UiUtils.getDrawableId(ThemeKey.IMG_BTN_BACK));
        }
        if (v.compCtrl != null) {
            v.compCtrl.applyTheme();
        }
        if (chartView != null) {
            chartView.applyColors(color);
        }
    }

    @Override
    public final void onFragmentRemoved(BaseFragment f) {
        ticket = null;
        resetOrder();
    }

    @Override
    public final void onSymbolSelected(Position position) {
        applySymbol(position.symbol, false);
    }

    @Override
    public final void onPriceSelected(PriceLevel pos) {
        // A tapped price level switches to the detail ticket (page 1) and fills in its price and
        // bid/ask side. A null level is ignored.
        if (pos == null) {
            return;
        }
        Button b = views.btnDetail;
        setPage(1, false);
        if (detailFragment != null) {
            detailFragment.setPrice(pos.price, pos.isBid);
        }
    }

    @Override
    public final void onDetailHeightChanged(int height) {
        if (detailFragment != null) {
            // Keeps the detail item at least 280 tall: a reported height of 200 gives 280, and 350
            // stays 350.
            views.compCtrl.setItemHeight(detailFragment, Math.max(280, height));
        }
    }

    @Override
    public final void onDataChanged(DataObject d, OrderField propType) {
        // Routes by the type of the changed object: quotes refresh labels, the symbol list
        // refreshes the search icon, the account changes the client id, and trade data rebuilds
        // the symbol list.
        super.onDataChanged(d, propType);

        if (d instanceof QuoteData) {
            updateField(propType, (QuoteData) d);
        } else if (d instanceof SymbolList) {
            if (propType.equals(OrderField.SymbolList)) {
                updateSearchButton();
            }
        } else if (d instanceof Account) {
            String fxCode;
            // client id properties, matched by ordinal
            switch (propType.ordinal()) {
                // These cases depend on OrderField declaration order, so reordering that enum
                // changes which properties land here. Any other property returns without touching
                // the client id.
                case 10:
                    fxCode = ((Account) d).futuresClientId;
                    break;
                case 11:
                    fxCode = ((Account) d).stockOptsClientId;
                    break;
                default:
                    return;
            }
            // Not forced, so an unchanged client id does not rebind the pages or the quote.
            setSymbol(fxCode, false);
        } else if (d instanceof TradeData) {
            // Order and position changes in trade data become a list of symbols posted back to the
            // UI.
            updateSymbolList(propType, (TradeData) d);
        }
    }

    @Override
    public final void onClear() {
        // not implemented.
    }

    @Override
    public final void onBooleanSet(Boolean value) {
        // not implemented.
    }

    @Override
    public final void onBooleanChanged(Boolean value) {
        // not implemented.
    }

    @Override
    public final void onObjectSelected(Object object) {
        setSelectedObject(object, false);
    }

    @Override
    public final void onOrderReady(OrderTicket tk) {
        // Keeps the ticket so onConfirm can send it after the user confirms. Symbol, client id and
        // option are filled in from this screen's current state.
        ticket = tk;
        tk.symbol = quote != null ? quote.symbol : null;
        tk.clientId = clientId;
        tk.orderOption = account.tickMode;

        // When confirmation is required, nothing is sent here: a summary goes to ConfirmFragment
        // and sending waits for onConfirm. With no controller or no quote, the ticket is only
        // stored.
        if (account.needConfirmOrder) {
            if (confirmController != null && quote != null) {
                double price = quote.contractPrice;
                OrderSummary rule = new OrderSummary();
                rule.messageType = MessageType.ConfirmOrder;
                rule.productCode = (short) ProductType.FUTURES.code;
                rule.clientId = ticket.clientId;
                rule.symbol = ticket.symbol;
                rule.setUnitPrice(price);
                // Amount is the ticket price times the contract price (the contract's value per
                // point, from its quote); for example, 20000 at contract price 50 gives 1,000,000.
                rule.setAmount((ticket.price * price));
                rule.quantity = ticket.quantity;
                rule.orderType = ticket.orderType;
                rule.condition = ticket.condition;
                rule.currency = "HKD";
                rule.orderOption = ticket.orderOption;

                // The controller receives both the quote and the summary before it is shown.
                confirmController.setSelectedObject(quote, false);
                confirmController.setSelectedObject(rule, false);
                showFragment(confirmController);
            }
        } else {
            // Loading is turned on before sending and turned off at once if submitOrder refuses.
            // Otherwise it stays on until the type-10 result event.
            setLoading(true);
            if (!submitOrder(ticket)) {
                setLoading(false);
            }
        }
    }

    @Override
    public final void onConfirm() {
        // With a stored ticket this sends it. Without one there is nothing to confirm, so the
        // order state is reset.
        if (ticket != null) {
            setLoading(true);
            if (!submitOrder(ticket)) {
                setLoading(false);
            }
        } else {
            resetOrder();
        }
    }

    @Override
    public final void onEvent(BaseEvent event) {
        // Every event handed in is cast to OrderEvent; the cases match the event type's
        // declaration order by ordinal.
        OrderEvent oevent = (OrderEvent) event;
        // event types, matched by ordinal
        switch (oevent.type.ordinal()) {
            case 34:
                // Only applies to the symbol currently held in quoteSymbol. A set event keeps it
                // as pending; an unset event forgets it.
                if (UiUtils.isSame(oevent.getSymbol(), quoteSymbol)) {
                    pendingSymbol = oevent.isSet ? oevent.getSymbol() : null;
                }
                break;
            // Drops the stored ticket so a later confirm cannot resend it; shows the order number or the server's refusal.
            case 10:
                if (oevent.success) {
                    // A successful new order shows its symbol; on failure the server's code and
                    // message are shown under the new-order title.
                    DialogHelper.showNewOrderResult(oevent.orderSymbol, Integer.MIN_VALUE, Integer.MIN_VALUE, false);
                } else {
                    DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_NEW_ORDER), oevent.errorCode, oevent.errorMessage, true);
                }
                ticket = null;
                setLoading(false);
                resetOrder();
                break;
            case 30:
                // Answers the subscription applySymbol sent for selectedSymbol. The symbol moves
                // to quoteSymbol, loading ends, and a stream request with mode 1 is sent for it.
                if (UiUtils.isSame(oevent.getSymbol(), selectedSymbol)) {
                    quoteSymbol = oevent.isSet ? oevent.getSymbol() : null;
                    selectedSymbol = null;
                    setLoading(false);
                    if (!android.support.v4.media.e_2.n(quoteSymbol)) {
                        String symbol = quoteSymbol;
                        ArrayList<String> items = new ArrayList<>(Arrays.asList(symbol));
                        Request req = RequestFactory.requestStream(1, items);
                        if (req != null) {
                            SymbolRequest record = new SymbolRequest(clientId);
                            record.addSymbol(symbol);
                            sendRequest(req, record);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData language) {
        // The caption follows showOpenInterest, which onViewCreated sets to true, so the
        // open-interest label is the usual choice.
        refreshLabels();
        if (quoteView != null) {
            TextView label = quoteView.fieldViews.turnoverCaptionView;
            if (label != null) {
                label.setText(UiUtils.getString(quoteView.showOpenInterest ? LabelKey.LBL_OI : LabelKey.LBL_TOVER));
            }
        }
    }

    @Override
    public final void reload() {
        // Forces the current symbol to load again. With no quote it passes null, and applySymbol's
        // first check returns.
        applySymbol(quote != null ? quote.symbol : null, true);
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);

        // The activity is kept for the position and order list views that onViewCreated builds.
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each button gets an action object that carries a number and this fragment; the action
        // runs the matching behaviour when the button is clicked.
        View btnBack = views.btnBack;
        if (btnBack != null) {
            btnBack.setOnClickListener(new ViewAction(16, this));
        }
        View btnSearch = views.btnSearch;
        if (btnSearch != null) {
            btnSearch.setOnClickListener(new ClickAction(16, this));
        }
        View btnWatchList = views.btnWatchlist;
        if (btnWatchList != null) {
            btnWatchList.setOnClickListener(new ButtonAction(17, this));
        }
        View btnSimple = views.btnSimple;
        if (btnSimple != null) {
            btnSimple.setOnClickListener(new TapAction(12, this));
        }
        View btnDetail = views.btnDetail;
        if (btnDetail != null) {
            btnDetail.setOnClickListener(new ClickTask(15, this));
        }
        View btnPosition = views.btnPosition;
        if (btnPosition != null) {
            btnPosition.setOnClickListener(new PressTask(12, this));
        }
        View btnOrderBook = views.btnOrderbook;
        if (btnOrderBook != null) {
            btnOrderBook.setOnClickListener(new ClickCommand(16, this));
        }
        // These views are taken out of the inflated root so the CompositeCtrl can host them. They
        // are added below in this order: quote, chart, order queue, choice, choice body, bottom
        // panel, pager.
        if (quoteView != null) {
            ((ViewGroup) rootHolder.rootView).removeView(quoteView);
        }
        if (orderQueueView != null) {
            ((ViewGroup) rootHolder.rootView).removeView(orderQueueView);
        }
        if (chartView != null) {
            ((ViewGroup) rootHolder.rootView).removeView(chartView);
        }
        if (views.viewChoice != null) {
            ((ViewGroup) rootHolder.rootView).removeView(views.viewChoice);
        }
        if (views.viewChoiceBody != null) {
            ((ViewGroup) rootHolder.rootView).removeView(views.viewChoiceBody);
        }
        if (views.viewBottomPanel != null) {
            ((ViewGroup) rootHolder.rootView).removeView(views.viewBottomPanel);
        }
        if (views.pager != null) {
            ((ViewGroup) rootHolder.rootView).removeView(views.pager);
        }
        // The later addItem calls use compCtrl without a null check, so the layout must supply it
        // whenever those views exist.
        if (views.compCtrl != null) {
            views.compCtrl.setFragmentManager(getChildFragmentManager());
            views.compCtrl.visibleCount = TRUE_VALUE ? 5 : 4;
            views.compCtrl.pagingEnabled = true;
            views.compCtrl.listener = this;
        }
        if (quoteView != null) {
            quoteView.showOpenInterest = true;
            views.compCtrl.addItem(quoteView);
        }
        if (chartView != null) {
            ArrayList<ChartPeriod> pds = new ArrayList<>();
            ChartPeriod pd = ChartPeriod.Tick;
            pds.add(pd);
            chartView.setPeriods(pd, pds);
            // The chart is marked not ready and a ViewTask is posted, so that work runs after this
            // method returns.
            chartView.ready = false;
            UiUtils.post(new ViewTask(9, chartView));
            views.compCtrl.addItem(chartView);
        }
        if (orderQueueView != null) {
            orderQueueView.isDerivative = true;
            // The order queue is set for derivatives and told about this fragment so price taps
            // can reach onPriceSelected.
            orderQueueView.updateQuoteMode(5, true, false);
            orderQueueView.setQueueEnabled(true);
            orderQueueView.fragment = this;
            views.compCtrl.addItem(orderQueueView);
        }
        if (views.btnSearch != null) {
            // The search button is only visible in futures mode.
            views.btnSearch.setVisibility(!isStockOptions() ? View.VISIBLE : View.INVISIBLE);
        }
        if (TRUE_VALUE) {
            if (views.viewChoice != null) {
                views.compCtrl.addItem(views.viewChoice);
            }
        }
        // Each child is created only when missing. onDestroyView nulls all three, so every new
        // view gets fresh instances with the current product flags.
        if (simpleFragment == null) {
            simpleFragment = new SimpleTicketFragment();
            simpleFragment.isFutures = !isStockOptions();
            simpleFragment.isStockOptions = isStockOptions();
            simpleFragment.applyProductType();
            simpleFragment.listener = this;
        }
        if (detailFragment == null) {
            detailFragment = new DetailTicketFragment();
            detailFragment.isFutures = !isStockOptions();
            detailFragment.isStockOptions = isStockOptions();
            detailFragment.applyProductType();
            detailFragment.listener = this;
        }
        if (confirmController == null) {
            confirmController = new ConfirmFragment();
            confirmController.isFutures = !isStockOptions();
            confirmController.isStockOptions = isStockOptions();
            confirmController.listener = this;
            confirmController.confirmListener = this;
        }
        if (views.viewChoiceBody != null) {
            views.compCtrl.addItem(views.viewChoiceBody);
        }
        if (views.viewBottomPanel != null) {
            views.compCtrl.addItem(views.viewBottomPanel);
        }
        // The list pages are not cleared in onDestroyView, so they outlive a view. The adapter is
        // cleared, and a new one wraps the same two pages.
        if (summaryPage == null) {
            summaryPage = new PositionListView(activity, !isStockOptions(), isStockOptions());
            summaryPage.listener = this;
        }
        if (detailPage == null) {
            detailPage = new OrderListView(activity, !isStockOptions(), isStockOptions());
            detailPage.listener = this;
        }
        if (pagerAdapter == null) {
            pagerAdapter = new TicketPageAdapter();
            pagerAdapter.addPage(summaryPage);
            pagerAdapter.addPage(detailPage);
        }
        if (views.pager != null) {
            views.pager.setAdapter(pagerAdapter);
            // For the two pages this limit is 1, which keeps both pages alive off screen.
            views.pager.setOffscreenPageLimit(pagerAdapter.getPageCount() - 1);
            views.pager.setSaveEnabled(false);
            views.pager.addPageListener(new PageChangeListener(this));
            // initialPage also decides which property updateSymbolList reacts to, so it must match
            // the page shown.
            views.pager.setCurrentItem(initialPage);
            views.compCtrl.addItem(views.pager);
        }
        if (views.pageIndicator != null) {
            views.pageIndicator.setItemCount(pagerAdapter.getPageCount());
            views.pageIndicator.setLooping(false);
            views.pageIndicator.setItemDrawable(UiUtils.getDrawableId(ThemeKey.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            views.pageIndicator.setItemSelected(initialPage);
        }

        // The simple and detail tickets are put into frameSimple and frameDetail through an a_2
        // built on the child fragment manager.
        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(fm);
        ft.c();
        if (simpleFragment != null) {
            ft.k(R.id.frameSimple, simpleFragment);
        }
        if (detailFragment != null) {
            ft.k(R.id.frameDetail, detailFragment);
        }
        ft.e(false);
        // Fills the labels from the current quote, or from a blank one when none is set yet.
        refreshViews();
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup container) {
        View view = li.inflate(R.layout.ticket_derivatives_view_ctrl, container, false);
        // Stored so applyTheme and onViewCreated can reach the root. The view is inflated without
        // attaching it to the container.
        rootHolder.rootView = (ViewGroup) view;

        views.imgTitleTop = (ImageView) view.findViewById(R.id.imgTitleTop);
        views.viewTitle = (RelativeLayout) view.findViewById(R.id.viewTitle);
        views.btnBack = (CustImageButton) view.findViewById(R.id.btnBack);
        views.btnSearch = (CustImageButton) view.findViewById(R.id.btnSearch);
        views.btnWatchlist = (CustImageButton) view.findViewById(R.id.btn_Watchlist);
        views.lblName = (TextView) view.findViewById(R.id.lbl_Name);
        views.lblSymbol = (TextView) view.findViewById(R.id.lbl_Symbol);
        views.btnSimple = (Button) view.findViewById(R.id.btn_Simple);
        views.btnDetail = (Button) view.findViewById(R.id.btn_Detail);
        views.compCtrl = (CompositeCtrl) view.findViewById(R.id.compCtrl);
        views.viewChoice = (RelativeLayout) view.findViewById(R.id.viewChoice);
        views.viewChoiceBody = (RelativeLayout) view.findViewById(R.id.viewChoiceBody);
        quoteView = (UCQuoteBasicView) view.findViewById(R.id.quoteBasicView);
        orderQueueView = (OrderQueueView) view.findViewById(R.id.orderqueueView);
        chartView = (UCChartMiniView) view.findViewById(R.id.viewChart);
        views.viewBottomPanel = (RelativeLayout) view.findViewById(R.id.viewBottomPanel);
        views.btnPosition = (Button) view.findViewById(R.id.btnPosition);
        views.btnOrderbook = (Button) view.findViewById(R.id.btnOrderbook);
        views.pager = (SwipePager) view.findViewById(R.id.pager);
        views.pageIndicator = (CustPageIndicator) view.findViewById(R.id.indicator_floatPage);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Listeners are cut before the children are dropped, so a late callback does not reach
        // this fragment once its view is gone.
        if (views.compCtrl != null) {
            views.compCtrl.listener = null;
            views.compCtrl.release();
        }
        if (simpleFragment != null) {
            simpleFragment.listener = null;
            simpleFragment = null;
        }
        if (detailFragment != null) {
            detailFragment.listener = null;
            detailFragment = null;
        }
        if (confirmController != null) {
            confirmController.listener = null;
            confirmController.confirmListener = null;
            confirmController = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (views.pager != null) {
            // The pager loses its children and adapter, while the page objects stay in summaryPage
            // and detailPage.
            views.pager.removeAllViews();
            views.pager.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onTypeChanged(ClientTab type, FragmentState state, String data) {
        // do nothing.
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // do nothing.
    }

    @Override
    public final void onDateChanged(Date date, boolean value) {
    }

    public final boolean isStockOptions() {
        return fragmentState.equals(FragmentState.StockOpts);
    }

    public final void initSubscribedFields() {
        // The list is cleared and refilled with Symbol and LongName, so repeated calls from
        // setQuote never add duplicates.
        synchronized (subscribedFields) {
            if (subscribedFields.size() > 0) {
                subscribedFields.clear();
            }
            subscribedFields.add(OrderField.Symbol);
            subscribedFields.add(OrderField.LongName);
        }
    }

    public final void setQuote(QuoteData value) {
        // Leaving a previous quote also sends requests for any pending symbol and quote symbol and
        // clears them. This step is skipped when no quote was set.
        if (quote != null) {
            quote.removeListener(this);
            quote = null;

            if (!android.support.v4.media.e_2.n(pendingSymbol)) {
                requestPendingQuote(pendingSymbol);
                pendingSymbol = null;
            }

            if (!android.support.v4.media.e_2.n(quoteSymbol)) {
                requestQuoteDetail(quoteSymbol);
                quoteSymbol = null;
            }
        }
        // A null value leaves quote null, and the views below then get a null context.
        if (value != null) {
            quote = value;
            initSubscribedFields();
            quote.addListener(this, subscribedFields);
        }
        if (quoteView != null) {
            quoteView.setDataContext((Quote) quote);
        }
        if (orderQueueView != null) {
            orderQueueView.setDataContext((Quote) quote);
        }
        if (chartView != null) {
            chartView.setDataContext((Quote) quote);
        }
        if (detailFragment != null) {
            detailFragment.bind(quote, clientId);
        }
        refreshViews();
        updateSearchButton();
    }

    public final void setPage(int page, boolean setNow) {
        // Only pages 0 and 1 are accepted. Without setNow, asking for the page already shown does
        // nothing; onResume passes true to post the updates anyway.
        if (page != 0 && page != 1) {
            return;
        }
        if (!setNow && pageMode == page) {
            return;
        }
        pageMode = page;
        // Both updates are posted to run later, so they see pageMode as set here.
        UiUtils.post(new UiCommand(5, this));
        UiUtils.post(new UiRunnable(11, this));
    }

    public final void setSymbol(String fxCode, boolean force) {
        // Forced calls come from onResume, which loads the account's id, and onPause, which clears
        // it to null.
        if (!force && UiUtils.isSame(clientId, fxCode)) {
            return;
        }
        clientId = fxCode;
        if (detailFragment != null) {
            detailFragment.bind(quote, fxCode);
        }
        // The list pages come from onViewCreated, so this needs the view to have been built.
        summaryPage.setDataContext(clientId);
        detailPage.setDataContext(clientId);
        refreshQuote();
    }

    public final void refreshViews() {
        isDirty = false;

        // A blank QuoteData lets the labels update even with no quote set.
        QuoteData q = quote != null ? quote : new QuoteData(null);
        synchronized (subscribedFields) {
            for (OrderField dp : subscribedFields) {
                updateField(dp, q);
            }
        }
        UiUtils.post(new UiTask(10, this));
    }

    public final void refreshQuote() {
        if (quoteRequest != null) {
            quoteRequest = null;
        }
        Position position = null;
        if (quote != null) {
            // A position is looked up only when a quote exists, so no quote means the simple
            // ticket is unbound from any position.
            position = account.getPosition(clientId, quote.symbol, "F-12", false);
        }
        quoteRequest = position;
        if (simpleFragment != null) {
            QuoteData q = quote;
            SimpleTicketFragment f = simpleFragment;
            // rebind the simple ticket to the current quote
            if (f.quote != null) {
                f.quote.removeListener(f);
                f.quote = null;
            }
            if (q != null) {
                f.quote = q;
                f.initQuoteFields();
                f.quote.addListener(f, f.quoteFields);
            }
            QuoteData current = f.quote;
            if (current == null) {
                current = new QuoteData(null);
            }
            // Fills the simple ticket's quote fields right away from the bound quote, or from a
            // blank one.
            synchronized (f.quoteFields) {
                for (OrderField field : (ArrayList<OrderField>) f.quoteFields) {
                    f.updateQuoteField(field, current);
                }
            }
            // rebind the simple ticket to the current position
            if (f.position != null) {
                f.position.removeListener(f);
                f.position = null;
            }
            if (position != null) {
                f.position = position;
                f.initPositionFields();
                f.position.addListener(f, f.positionFields);
            }
            // Runs whether or not a position was found, so the simple ticket also clears when
            // there is none.
            f.refreshPosition();
        }
    }

    /**
     * Nothing happens for OrderField.None or a null quote.
     */
    public final void updateField(OrderField propType, QuoteData quote) {
        if (propType.equals(OrderField.None)) {
            return;
        }
        if (quote == null) {
            return;
        }
        String name = quote.symbol;
        // subscribed properties, matched by ordinal
        switch (propType.ordinal()) {
            case 181:
                setLabelText(views.lblSymbol, quote.symbol);
                break;
            case 185:
                // Tries the quote's long name in the app language first, then the account's
                // futures or stock-option name table, and finally the bare symbol.
                name = quote.longName.get(appConfig.language);
                if (android.support.v4.media.e_2.n(name)) {
                    name = !isStockOptions()
                            ? account.getFuturesName(appConfig.language, quote.symbol)
                            : account.getStockOptName(appConfig.language, quote.symbol);
                }
                setLabelText(views.lblName, !android.support.v4.media.e_2.n(name) ? name : quote.symbol);
                break;
        }
    }

    public final void updateSearchButton() {
        // The icon shows "remove" when the current symbol is already in the symbol list and "add"
        // otherwise, including when either is missing.
        boolean f = symbolList != null && quote != null
                && symbolList.contains(quote.symbol);
        int img = UiUtils.getDrawableId(f ? ThemeKey.IMG_BTN_SEARCH_REMOVE_TOP
                : ThemeKey.IMG_BTN_SEARCH_ADD_TOP);
        UiUtils.post(new IconTask(this, img, 0));
    }

    public final void requestPendingQuote(String symbol) {
        // Sends a stream request with mode 0 for one symbol; case 30 in onEvent uses mode 1.
        if (android.support.v4.media.e_2.n(symbol)) {
            return;
        }
        ArrayList<String> items = new ArrayList<>(Arrays.asList(symbol));
        Request req = RequestFactory.requestStream(0, items);
        if (req != null) {
            SymbolRequest record = new SymbolRequest(clientId);
            record.addSymbol(symbol);
            sendRequest(req, record);
        }
    }

    public final void requestQuoteDetail(String symbol) {
        if (android.support.v4.media.e_2.n(symbol)) {
            return;
        }
        // Sends an unsubscription request for the single symbol, tagged with the current client
        // id.
        ArrayList<String> items = new ArrayList<>(Arrays.asList(symbol));
        ArrayList<String> quoteSymbols = items;
        Request req = RequestFactory.requestUnsubscription(quoteSymbols);
        if (req != null) {
            SymbolRequest record = new SymbolRequest(clientId);
            record.addSymbol(symbol);
            sendRequest(req, record);
        }
    }

    public final boolean submitOrder(OrderTicket ticket) {
        // Returns false when there is no ticket, client id or symbol, or when no request could be
        // built. Callers then turn loading off.
        if (ticket == null || android.support.v4.media.e_2.n(ticket.clientId)
                || android.support.v4.media.e_2.n(ticket.symbol)) {
            return false;
        }
        // orders without a price type are sent at the maximum price
        ticket.price = UiUtils.isPricedOrderType(ticket.orderType) ? ticket.price : Double.MAX_VALUE;
        // The reference is cleared before the request is built, so it never carries one over from
        // an earlier ticket.
        ticket.reference = null;
        Request orderRequest = RequestFactory.createOrder(ticket);
        if (orderRequest != null) {
            // The OrderRequest record goes along with the request and copies the ticket's order
            // details, including the price adjusted above.
            OrderRequest ot = new OrderRequest(clientId);
            ot.symbol = ticket.symbol;
            ot.condition = ticket.condition;
            ot.price = ticket.price;
            ot.quantity = ticket.quantity;
            ot.orderType = ticket.orderType;
            sendRequest(orderRequest, ot);
            return true;
        }
        return false;
    }

    public final void updateSymbolList(OrderField propType, TradeData tick) {
        if (propType == OrderField.None || tick == null) {
            return;
        }
        // Only the property that matches the page shown adds symbols; any other property posts an
        // empty list. Duplicates are dropped and first-seen order is kept: orders on A, B, A give
        // [A, B].
        ArrayList<String> symbols = new ArrayList<>();
        // order and holding properties, matched by ordinal
        switch (propType.ordinal()) {
            case 832:
            case 833:
                if (initialPage == 1) {
                    ArrayList<String> items = tick.getOrderIds(!isStockOptions(), isStockOptions());
                    if (items.size() > 0) {
                        for (String symbol : items) {
                            OrderRecord order = tick.getOrder(symbol, false, true, false);
                            if (order != null) {
                                String sym = order.symbol;
                                if (!android.support.v4.media.e_2.n(sym) && !symbols.contains(sym)) {
                                    symbols.add(sym);
                                }
                            }
                        }
                    }
                }
                break;
            case 157:
                if (initialPage == 0) {
                    ArrayList<PositionKey> pm = tick.getPositionKeys(clientId);
                    if (pm != null && pm.size() > 0) {
                        for (PositionKey key : pm) {
                            Position position = tick.findPosition(key, false);
                            if (position != null) {
                                String sym = position.symbol;
                                if (!android.support.v4.media.e_2.n(sym) && !symbols.contains(sym)) {
                                    symbols.add(sym);
                                }
                            }
                        }
                    }
                }
                break;
        }
        // Always posts, so the list is replaced even when this update found no symbols.
        UiUtils.runOnUiThread(new ListTask(this, symbols, 1));
    }

    @Override
    public final void onPause() {
        // Listeners are removed first, so the forced setSymbol(null) below does not trigger
        // further account updates.
        account.removeListener(this);
        if (symbolList != null) {
            symbolList.removeListener(this);
            symbolList = null;
        }
        if (!android.support.v4.media.e_2.n(pendingSymbol)) {
            requestPendingQuote(pendingSymbol);
            pendingSymbol = null;
        }
        if (!android.support.v4.media.e_2.n(quoteSymbol)) {
            requestQuoteDetail(quoteSymbol);
            quoteSymbol = null;
        }
        // Clearing the client id rebinds the detail ticket, the list pages and the quote to no
        // client.
        setSymbol(null, true);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (symbolList == null) {
            // The symbol list profile depends on the product mode and is fetched only once per
            // resume cycle, since onPause clears it.
            String sym = isStockOptions() ? "LocalStockOptsProfileID" : "LocalFuturesProfileID";
            symbolList = appConfig.services.getSymbolList(sym, 4, true);
            symbolList.addListener(this, OrderField.SymbolList);
        }
        updateSearchButton();

        String symbol = !isStockOptions() ? account.futuresClientId
                : account.stockOptsClientId;
        setSymbol(symbol, true);

        OrderField sym = !isStockOptions() ? OrderField.LastFuturesClientID
                : OrderField.LastStockOptsClientID;
        account.addListener(this, sym);

        sym = !isStockOptions() ? OrderField.FuturesOrders
                : OrderField.StockOptionsOrders;
        account.addListener(this, sym);
        account.addListener(this, OrderField.StockHoldings);

        // Forced so the page updates are posted even though the page mode did not change.
        setPage(pageMode, true);

        // A symbol selected elsewhere wins over the quote already shown. With neither, the delayed
        // task gets null.
        symbol = !android.support.v4.media.e_2.n(selectedSymbol)
                ? selectedSymbol
                : (quote != null && !android.support.v4.media.e_2.n(quote.symbol) ? quote.symbol : null);
        DelayedTask t = new DelayedTask(this, symbol, 3);
        // The symbol task runs 100 ms later on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(t, 100L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onSuspend() {
        views.compCtrl.suspend();
    }

    @Override
    public final void onOrderResult(OrderMode mode, AmendOrder ticket) {
        // do nothing.
    }

    @Override
    public final void onAmendRequested(OrderRecord p) {
        // Only amendable orders get a confirm dialog with an AmendOrder carrying the order
        // reference; others get an alert naming the reference.
        boolean isAmendable = p.amendable;
        String symbol = p.orderRef;
        if (isAmendable) {
            AmendOrder ao = new AmendOrder();
            ao.orderRef = symbol;
            Dialogs.confirm(p.message,
                    new DialogAction(this, ao, 1),
                    new DialogCallback(this, ao, 1), null);
        } else {
            Dialogs.alert(UiUtils.getString(LabelKey.LBL_NOT_ALLOW_AMEND), symbol, null);
        }
    }

    /**
     * A String only records the symbol unless applyToView is set. An OrderRequest also keeps its
     * price for the next applySymbol.
     */
    @Override
    public final void setSelectedObject(Object object, boolean applyToView) {
        if (object == null) {
            return;
        }
        if (object instanceof String) {
            String symbol = (String) object;
            selectedSymbol = symbol;
            if (applyToView) {
                applySymbol(symbol, false);
            }
        } else if (object instanceof OrderRequest) {
            OrderRequest option = (OrderRequest) object;
            selectedOption = option;
            selectedSymbol = option.symbol;
        }
    }

    /** A page opens the ticket with a contract and its price, loaded when the ticket resumes. */
    @Override
    public final void setUrl(Object data) {
        if (!(data instanceof TicketResult)) {
            return;
        }
        OrderRequest option = new OrderRequest();
        option.symbol = ((TicketResult) data).symbol;
        // The price is kept as given, and applySymbol only applies it when it is not NaN.
        option.price = ((TicketResult) data).price;
        setSelectedObject(option, false);
    }

    /** The entries of list that are not orders of this product's book and not yet subscribed. */
    public final ArrayList<String> filterQuotes(ArrayList<String> list) {
        // Takes the added codes of list, minus any that are order ids of this product, in the
        // order getAddedCodes returns them.
        ArrayList<String> orders = filterOrders(list);
        ArrayList<String> quotes = new ArrayList<>();
        for (Object code : getAddedCodes(list)) {
            if (!orders.contains(code)) {
                quotes.add((String) code);
            }
        }
        return quotes;
    }

    /** The entries of list that are ids of orders in this product's book, in list order. */
    public final ArrayList<String> filterOrders(ArrayList<String> list) {
        ArrayList<String> orders = new ArrayList<>();
        if (list == null) {
            return orders;
        }
        boolean options = isStockOptions();
        for (String id : list) {
            // Duplicate and order-less ids are dropped. Each contains check scans the result, so
            // the work grows with the square of the list size.
            if (!android.support.v4.media.e_2.n(id) && !orders.contains(id)
                    && orderManager.getOrder(id, false, !options, options) != null) {
                orders.add(id);
            }
        }
        return orders;
    }

    /** True while the ticket shares its panel with one other screen. */
    public final boolean isSplitMode() {
        return accountKind == AccountKind.Half;
    }

    /** True while the ticket is one of several screens in a quartered panel. */
    public final boolean isMultiMode() {
        return accountKind == AccountKind.Quarter;
    }

    /** Sends a list request for the builder's items; quote requests also subscribe those codes. */
    public final void openRequest(ListRequest request, ListRequestBuilder builder) {
        if (request == null) {
            return;
        }
        sendRequest(request, builder);
        // Only quote requests subscribe their items, with mode 2, right after the request is sent.
        if (request.kind == ListRequest.QUOTES) {
            subscribeCodes(new ArrayList<String>(builder.items), 2);
        }
    }

    /** Adds list to the screen's code list; with replace, codes no longer listed are unsubscribed. */
    public final void applyList(ArrayList<String> list, boolean replace) {
        if (replace) {
            // Removed codes are unsubscribed before the new list is applied.
            unsubscribeCodes(getRemovedCodes(list), 2);
        }
        updateQuoteItems(list, false);
        updateSearchButton();
    }

    @Override
    public final void clearPending() {
        quoteSymbol = null;
        pendingSymbol = null;
    }

    public final void applySymbol(String symbol, boolean force) {
        // Returns without effect for a symbol the check rejects, or when the same symbol is
        // already loaded and force is off.
        if (android.support.v4.media.e_2.n(symbol)) {
            return;
        }
        if (!force && quote != null
                && UiUtils.isSame(quote.symbol, symbol)) {
            return;
        }
        // The quote for the symbol comes from the quote store and replaces the current one through
        // setQuote.
        QuoteData q = quoteStore.getQuote(symbol, true);
        setQuote(q);
        boolean refreshed = false;
        if (selectedOption != null) {
            // A pending selection with a real price opens the detail ticket and sets that price on
            // the bid side. A NaN price skips this step.
            if (!Double.isNaN((selectedOption.price))) {
                if (detailFragment != null) {
                    Button b = views.btnDetail;
                    setPage(1, false);
                    detailFragment.setPrice(selectedOption.price, true);
                }
            }
        }
        // Cleared either way, so a selection's price is applied at most once.
        selectedOption = null;

        refreshQuote();

        // In futures or option mode a subscription is sent for the symbol and the symbol is held
        // in selectedSymbol until the type-30 event answers. If no request could be built,
        // selectedSymbol is cleared so no later event matches it.
        if (isFuturesMode() || isOptionMode()) {
            selectedSymbol = symbol;
            if (!android.support.v4.media.e_2.n(symbol)) {
                ArrayList<String> items = new ArrayList<>();
                items.add(symbol);
                Request req = RequestFactory.requestSubscription(items);
                if (req != null) {
                    SymbolRequest record = new SymbolRequest(clientId);
                    record.addSymbol(symbol);
                    sendRequest(req, record);
                    refreshed = true;
                }
            }
            if (!refreshed) {
                selectedSymbol = null;
            }
        }
    }
}
