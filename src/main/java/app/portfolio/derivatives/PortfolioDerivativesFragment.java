/*
 * Shows a derivatives portfolio screen, or a stock options one when productType is
 * FragmentState.StockOpts: an account summary panel, a currency selector and a three-page pager
 * with holdings, order book and trade book views. onResume registers the fragment on the session
 * Account and OrderManager and forces setAccount, which swaps the AccountData currency list it
 * listens to and points the page views at the new client id. A currency list update then calls
 * setCurrency, which swaps the MarginData summary it listens to. Data callbacks arrive through
 * onDataChanged and are routed by source type to the summary, currency-list or position-list
 * update. summaryTypes and currencyTypes hold the fields each subscription watches; every rebuild
 * and iteration of them takes the list's own lock.
 */
package app.portfolio.derivatives;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.emoji2.text.u_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.actions.AmendConfirmListener;
import app.actions.ClickListener;
import app.actions.PositionClickListener;
import app.data.AccountData;
import app.data.ContactInfo;
import app.data.MarginData;
import records.OrderRecord;
import app.portfolio.Position;
import app.derivatives.PageChangeListener;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.FragmentLayout;
import app.events.SearchClickListener;
import app.format.SessionState;
import app.events.SelectionListener;
import app.events.TickListener;
import app.format.FormatType;
import app.format.OrderUtils;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.model.Holding;
import app.pager.ActionListener;
import app.pager.TabPagerAdapter;
import app.labels.ButtonLabelData;
import app.requests.OrderKind;
import app.text.ParseUtils;
import app.search.StockEntry;
import app.ticket.EquityTicketRequest;
import app.types.CurrencyKind;
import model.LimitInfo;
import app.request.OrderRequest;
import app.session.Account;
import app.session.OrderManager;
import types.ChartPage;
import app.types.ClientTab;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;
import app.updates.RefreshTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import orderbook.HoldingsListener;
import orderbook.HoldingsView;
import orderbook.OrderBookListener;
import orderbook.OrderBookView;
import orderbook.SearchScope;

import app.pager.l_2;

public class PortfolioDerivativesFragment extends BaseFragment implements TickListener, SelectionListener, ActionListener, OrderBookListener, HoldingsListener {
    public static final int defaultTab = 0;
    /**
     * Holds every view looked up in onCreateView; later lifecycle callbacks reach the layout only
     * through it.
     */
    public final PortfolioViewHolder views = new PortfolioViewHolder(0);
    /**
     * Fields of portfolioSummary this fragment listens to; rebuilt by resetSummaryFields and
     * iterated by refreshSummary, always while holding the list's own monitor.
     */
    public final ArrayList summaryTypes = new ArrayList();
    /**
     * Fields of currencyList this fragment listens to; after construction or setAccount it holds
     * just OrderField.CurrencyList.
     */
    public final ArrayList currencyTypes = new ArrayList();
    /**
     * Built once in onViewCreated with holdings, order book and trade book pages, in that order;
     * onDestroyView drops it so the next view gets a new adapter.
     */
    public TabPagerAdapter pagerAdapter = null;
    /**
     * Menu panel built lazily in onViewCreated and nulled in onDestroyView so the next view
     * hierarchy builds its own.
     */
    public UCMenuView ticketMenu = null;
    /**
     * Current pager page: 0 holdings, 1 order book, 2 trade book; setTab stores only these values.
     */
    public int selectedTab = 0;
    /**
     * Latest client details from the order manager for accountId; setAccount nulls it before
     * looking up the new account.
     */
    public ContactInfo clientInfo = null;
    public MarginData portfolioSummary = null;
    public AccountData currencyList = null;
    /**
     * Currency whose MarginData is shown; null until setCurrency stores one.
     */
    public String currency = null;
    /**
     * Format for the cash values of the summary; profitFormat is used only for total P/L.
     */
    public FormatType cashFormat = FormatType.FormatCashAmtKMBT;
    public FormatType profitFormat = FormatType.FormatProfitKMBT;
    /**
     * The three page views are created in onViewCreated only while null, so they survive view
     * recreation and are dropped in finalize.
     */
    public OrderBookView orderbookView = null;
    public TradeBookView derivativesPageView = null;
    public HoldingsView holdingsView = null;

    /**
     * Sets the tab type and fills both field lists so refreshCurrencyList and refreshSummary have
     * fields to iterate even before any data source is attached.
     */
    public PortfolioDerivativesFragment() {
        this.pageType = ClientTab.PortfolioDerivatives;
        synchronized (this.currencyTypes) {
            if (this.currencyTypes.size() > 0) {
                this.currencyTypes.clear();
            }
            this.currencyTypes.add(OrderField.CurrencyList);
        }
        resetSummaryFields();
    }

    /**
     * True for the stock options variant; listener fields, ticket page, client id suffix and page
     * view flags all branch on it.
     */
    public final boolean isStockOptions() {
        return this.productType.equals(FragmentState.StockOpts);
    }

    /**
     * Replaces the summary field list with eight fields; called before each new MarginData
     * subscription so the listener is handed a fresh list.
     */
    public final void resetSummaryFields() {
        synchronized (this.summaryTypes) {
            if (this.summaryTypes.size() > 0) {
                this.summaryTypes.clear();
            }
            this.summaryTypes.add(OrderField.PurchasingPower);
            this.summaryTypes.add(OrderField.Equity);
            this.summaryTypes.add(OrderField.TotalPL);
            this.summaryTypes.add(OrderField.RealizedPL);
            this.summaryTypes.add(OrderField.UnrealizedPL);
            this.summaryTypes.add(OrderField.InitialMargin);
            this.summaryTypes.add(OrderField.ClientID);
            this.summaryTypes.add(OrderField.Currency);
        }
    }

    /**
     * Diffs the given symbol list against the current quote list, sends a remove request for stale
     * symbols, stores the new list and sends an add request for new symbols. A null list is
     * replaced by an empty list before diffing.
     */
    public final void requestQuotes(ArrayList arrayList) {
        OrderKind removeKind;
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        // Both diffs are taken before updateQuoteItems stores the new list, so they compare
        // against the previous one.
        ArrayList newItems = getAddedCodes(arrayList);
        ArrayList staleItems = getRemovedCodes(arrayList);
        refreshQuotes();
        // Nothing is sent or stored unless connected or logged in, because updateQuoteItems also
        // sits inside this check.
        if (isConnected() || isLoggedIn()) {
            // The remove request goes out only when stale items exist and
            // OrderUtils.removeRequestType returns a type for them; a null type skips it.
            if (staleItems.size() != 0 && (removeKind = OrderUtils.removeRequestType(staleItems)) != null) {
                OrderRequest request = new OrderRequest(this.accountId);
                request.setItems(staleItems);
                sendRequest(removeKind, request);
            }
            updateQuoteItems(arrayList, true);
            if (newItems.size() != 0) {
                OrderKind addKind = OrderUtils.addRequestType(newItems);
                // Likewise a null add type means no add request, though the stored list has
                // already been updated above.
                if (addKind != null) {
                    OrderRequest request = new OrderRequest(this.accountId);
                    request.setItems(newItems);
                    sendRequest(addKind, request);
                }
            }
        }
    }

    /**
     * Switches the fragment to a client account. The work runs when z forces it or UiUtils.isSame
     * reports a different id; otherwise nothing changes. It replaces client info, moves the
     * currency-list listener from the old AccountData to the new one, points each page view at the
     * new id and sends a detail request.
     */
    public final void setAccount(String str, boolean z) {
        AccountData currencyData;
        if (z || !UiUtils.isSame(this.accountId, str)) {
            this.accountId = str;
            OrderManager manager = this.orderManager;
            ContactInfo info = manager.getClientInfo(this.accountId, true);
            // Cleared first so that a null lookup leaves no details of the previous account
            // behind.
            if (this.clientInfo != null) {
                this.clientInfo = null;
            }
            if (info != null) {
                this.clientInfo = info;
            }
            currencyData = manager.getCurrencyList(this.accountId, true);
            AccountData accountData = this.currencyList;
            // The old currency list drops this listener before the field is replaced, so the
            // fragment does not stay registered on the previous account's data.
            if (accountData != null) {
                accountData.removeListener(this);
                this.currencyList = null;
            }
            if (currencyData != null) {
                this.currencyList = currencyData;
                // The field list is rebuilt before addListener so the new subscription carries
                // just CurrencyList.
                synchronized (this.currencyTypes) {
                    if (this.currencyTypes.size() > 0) {
                        this.currencyTypes.clear();
                    }
                    this.currencyTypes.add(OrderField.CurrencyList);
                }
                this.currencyList.addListener(this, this.currencyTypes);
            }
            // Runs even when no currency data was found; refreshCurrencyList then uses a new
            // AccountData built for the new id.
            refreshCurrencyList();
            HoldingsView holdings = this.holdingsView;
            if (holdings != null) {
                holdings.setDataContext(this.accountId);
            }
            OrderBookView orders = this.orderbookView;
            if (orders != null) {
                orders.setDataContext(this.accountId);
            }
            TradeBookView tradeBook = this.derivativesPageView;
            if (tradeBook != null) {
                tradeBook.setDataContext(this.accountId);
            }
            // the account's holdings, orders, trades and summary come with its details
            StockEntry detail = SessionState.findEntryByCurrency(this.accountId, SearchScope.CLIENT, this.accountId, CurrencyKind.None, null);
            if (detail != null) {
                sendRequest(detail);
            }
        }
    }

    /**
     * Switches the summary to the margin data of str for the current account. When e_2.n(str)
     * returns true the call does nothing. Otherwise it proceeds when forced, when currency is
     * still null, or when str differs from it; it rebinds the MarginData listener, redraws every
     * summary field and redraws the selector so its selection follows currency.
     */
    public final void setCurrency(String str, boolean z) {
        if (e_2.n(str)) {
            return;
        }
        if (z || this.currency == null || !this.currency.equals(str)) {
            this.currency = str;
            String account = this.accountId;
            MarginData summary = this.orderManager.getMarginData(account, str, true);
            // The old source is detached before the new summary is subscribed, so at most one
            // MarginData reports to this fragment.
            DataSource dataSource = this.portfolioSummary;
            if (dataSource != null) {
                dataSource.removeListener(this);
                this.portfolioSummary = null;
            }
            if (summary != null) {
                this.portfolioSummary = summary;
                // The field list is reset before addListener so the subscription receives the
                // eight summary fields.
                resetSummaryFields();
                this.portfolioSummary.addListener(this, this.summaryTypes);
            }
            // Runs even if no MarginData was found, drawing the fields from a MarginData built for
            // accountId and currency.
            refreshSummary();
            updateCurrencySelector();
        }
    }

    /**
     * Values other than 0, 1 and 2 are ignored. Example: setTab(1) stores 1, picks FuturesOrders,
     * posts UI task 6, refreshes all three page views and passes FuturesOrders with the shared
     * order manager to updatePositionList.
     */
    public final void setTab(int i) {
        if (i == 0 || i == 1 || i == 2) {
            this.selectedTab = i;
            OrderField orderField = OrderField.None;
            // Each tab value maps to one OrderField; None could only remain for values the range
            // check above already rejects.
            if (i == 1) {
                orderField = OrderField.FuturesOrders;
            } else if (i == 2) {
                orderField = OrderField.TradeBooks;
            } else if (i == 0) {
                orderField = OrderField.StockHoldings;
            }
            // Only this task is posted to the UI thread; the page refreshes below run on the
            // calling thread.
            UiUtils.runOnUiThread(new UiUpdateTask(6, this));
            TradeBookView tradeBook = this.derivativesPageView;
            if (tradeBook != null) {
                tradeBook.refresh();
            }
            OrderBookView orders = this.orderbookView;
            if (orders != null) {
                orders.refresh();
            }
            HoldingsView holdings = this.holdingsView;
            if (holdings != null) {
                holdings.refresh();
            }
            updatePositionList(orderField, this.orderManager);
        }
    }

    /**
     * Acts only for a field with ordinal 738 and non-null data. It redraws the selector, then
     * keeps the current currency if the list still contains it, else falls back to the first
     * entry, or null for an empty list. Example: list [A, B] with currency B keeps B; with
     * currency C it picks A.
     */
    public final void updateCurrencyList(OrderField field, AccountData data) {
        if (field != OrderField.None && data != null && field.ordinal() == 738) {
            updateCurrencySelector();
            String str = data.currencies.size() > 0 ? (String) data.currencies.get(0) : null;
            if (this.currency != null && data.currencies.contains(this.currency)) {
                str = this.currency;
            }
            // Forced, so the summary is rebound even when the chosen currency is unchanged.
            setCurrency(str, true);
        }
    }

    /**
     * Copies the currency codes into a new list and posts it with the index of currency to the UI
     * thread. Index 0 is used when currency is null or not in the list, including an empty list;
     * the copy keeps the posted list apart from later changes to currencyList.
     */
    public final void updateCurrencySelector() {
        ArrayList arrayList = new ArrayList();
        AccountData accountData = this.currencyList;
        if (accountData != null && accountData.currencies.size() > 0) {
            arrayList.addAll(this.currencyList.currencies);
        }
        int indexOf = (this.currency == null || !arrayList.contains(this.currency)) ? 0 : arrayList.indexOf(this.currency);
        UiUtils.runOnUiThread(new CurrencyListUpdate(this, arrayList, indexOf));
    }

    // Collects the symbols shown on the current tab and hands them to a refresh task.
    public final void updatePositionList(OrderField field, OrderManager manager) {
        // None or a null manager leaves the quote list unchanged.
        if (field == OrderField.None || manager == null) {
            return;
        }
        // contains checks below keep each symbol once, in first-seen order.
        ArrayList arrayList = new ArrayList();
        int ordinal = field.ordinal();
        // Ordinal 157 is read only while tab 0 is selected, and ordinals 832 and 833 only while
        // tab 1 is selected. A field of another tab leaves the list as it is; the trade book tab
        // posts the refresh task with an empty list.
        if (ordinal != 157) {
            if ((ordinal == 832 || ordinal == 833) && this.selectedTab == 1) {
                // Ids and records are both fetched with the same flag pair, !isStockOptions() and
                // isStockOptions().
                List orderIds = manager.getOrderIds(!isStockOptions(), isStockOptions());
                if (orderIds.size() > 0) {
                    Iterator it = orderIds.iterator();
                    while (it.hasNext()) {
                        OrderRecord order = manager.getOrder((String) it.next(), false, !isStockOptions(), isStockOptions());
                        // Missing order records, and symbols for which e_2.n returns true, are
                        // skipped.
                        if (order != null) {
                            String str = order.symbol;
                            if (!e_2.n(str) && !arrayList.contains(str)) {
                                arrayList.add(str);
                            }
                        }
                    }
                }
            } else if (this.selectedTab != 2) {
                return;
            }
        } else if (this.selectedTab == 0) {
            List holdings = manager.getHoldings(this.accountId);
            if (holdings != null && holdings.size() > 0) {
                Iterator it2 = holdings.iterator();
                while (it2.hasNext()) {
                    // Each holding is resolved to a Position; null positions and symbols for which
                    // e_2.n returns true are skipped.
                    Position position = manager.getPosition((Holding) it2.next(), false);
                    if (position != null) {
                        String str2 = position.symbol;
                        if (!e_2.n(str2) && !arrayList.contains(str2)) {
                            arrayList.add(str2);
                        }
                    }
                }
            }
        } else {
            return;
        }
        // The list, possibly empty, is handed to a RefreshTask with code 3 on a background thread;
        // collecting it happened on the calling thread.
        UiUtils.runInBackground(new RefreshTask(this, arrayList, 3));
    }

    /**
     * Renders one summary field into its label. OrderField.None, a null summary and ordinals
     * without a case are ignored. Money values go through ValueFormatter with cashFormat, or
     * profitFormat for total P/L, and are passed with a TextStyle and the raw number to
     * setStyledValue.
     */
    public final void updateSummaryField(OrderField field, MarginData summary) {
        if (field != OrderField.None) {
            if (summary == null) {
                return;
            }
            // Summary fields are matched by enum ordinal.
            switch (field.ordinal()) {
                case 485:
                    // The client id gets a suffix by variant: ParseUtils.join(clientId, "(SO)")
                    // for stock options, "(F)" otherwise.
                    setLabelText(this.views.clientIdValue, ParseUtils.join(summary.clientId, isStockOptions() ? "(SO)" : "(F)"));
                    return;
                case 532:
                    setStyledValue(this.views.maintenanceMarginValue, ValueFormatter.formatDefaultValue(this.cashFormat, summary.unrealizedPL), TextStyle.StyleUnrealizedPL, summary.unrealizedPL);
                    return;
                case 544:
                    setStyledValue(this.views.balanceValue, ValueFormatter.formatDefaultValue(this.cashFormat, summary.realizedPL), TextStyle.StyleRealizedPL, summary.realizedPL);
                    return;
                case 551:
                    setStyledValue(this.views.netProfitValue, ValueFormatter.formatDefaultValue(this.profitFormat, summary.totalPL), TextStyle.StyleDownOnly, summary.totalPL);
                    return;
                case 725:
                    setStyledValue(this.views.equityValue, ValueFormatter.formatDefaultValue(this.cashFormat, summary.equity), TextStyle.StyleDownOnly, summary.equity);
                    return;
                case 730:
                    setStyledValue(this.views.purchasePowerValue, ValueFormatter.formatDefaultValue(this.cashFormat, summary.purchasingPower), TextStyle.StyleDownOnly, summary.purchasingPower);
                    return;
                case 737:
                    setLabelText(this.views.currencyValue, summary.currency);
                    return;
                case 836:
                    setStyledValue(this.views.initialMarginValue, ValueFormatter.formatDefaultValue(this.cashFormat, summary.initialMargin), TextStyle.StyleDownOnly, summary.initialMargin);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * When the object is finalized, unhooks the holdings and order book views from this fragment
     * and drops all three page references.
     */
    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        HoldingsView holdings = this.holdingsView;
        if (holdings != null) {
            holdings.selectionListener = null;
            this.holdingsView = null;
        }
        OrderBookView orders = this.orderbookView;
        if (orders != null) {
            orders.listener = null;
            this.orderbookView = null;
        }
        if (this.derivativesPageView != null) {
            this.derivativesPageView = null;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context as activity only when it is an Activity; any other context leaves
        // activity as it was.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Inflates the layout, records it as rootHolder.rootView and looks up each child view into
     * views; onViewCreated attaches listeners and moves panels afterwards.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(LayoutIds.portfolio_derivatives_view_ctrl, viewGroup, false);
        FragmentLayout layout = this.rootHolder;
        // Set here because onViewCreated and onResume reach the layout through rootHolder.
        layout.rootView = (ViewGroup) inflate;
        CompositeCtrl compositeCtrl = (CompositeCtrl) inflate.findViewById(ViewIds.compCtrl);
        PortfolioViewHolder portfolioViewHolder = this.views;
        portfolioViewHolder.compositeCtrl = compositeCtrl;
        portfolioViewHolder.currencySelect = (UCTextSelectView) inflate.findViewById(ViewIds.view_CurrencySel);
        this.views.titleView = (RelativeLayout) inflate.findViewById(ViewIds.viewTitle);
        this.views.bottomPanel = (RelativeLayout) inflate.findViewById(ViewIds.viewBottomPanel);
        this.views.cashPanel = (RelativeLayout) inflate.findViewById(ViewIds.viewCashPanel);
        this.views.clientIdValue = (TextView) inflate.findViewById(ViewIds.lblVal_ClientID);
        this.views.currencyValue = (TextView) inflate.findViewById(ViewIds.lblVal_Currency);
        this.views.purchasePowerCaption = (TextView) inflate.findViewById(ViewIds.lblCap_PurchasePower);
        this.views.profitCaption = (TextView) inflate.findViewById(ViewIds.lblCap_Profit);
        this.views.balanceCaption = (TextView) inflate.findViewById(ViewIds.lblCap_Balance);
        this.views.equityCaption = (TextView) inflate.findViewById(ViewIds.lblCap_Equity);
        this.views.initialMarginCaption = (TextView) inflate.findViewById(ViewIds.lblCap_InitialMargin);
        this.views.maintenanceMarginCaption = (TextView) inflate.findViewById(ViewIds.lblCap_MaintenanceMargin);
        this.views.purchasePowerValue = (TextView) inflate.findViewById(ViewIds.lblVal_PurchasePower);
        this.views.netProfitValue = (TextView) inflate.findViewById(ViewIds.lblVal_NetProfit);
        this.views.pctProfitValue = (TextView) inflate.findViewById(ViewIds.lblVal_PctProfit);
        this.views.balanceValue = (TextView) inflate.findViewById(ViewIds.lblVal_Balance);
        this.views.equityValue = (TextView) inflate.findViewById(ViewIds.lblVal_Equity);
        this.views.initialMarginValue = (TextView) inflate.findViewById(ViewIds.lblVal_InitialMargin);
        this.views.maintenanceMarginValue = (TextView) inflate.findViewById(ViewIds.lblVal_MaintenanceMargin);
        this.views.positionButton = (Button) inflate.findViewById(ViewIds.btnPosition);
        this.views.orderbookButton = (Button) inflate.findViewById(ViewIds.btnOrderbook);
        this.views.tradebookButton = (Button) inflate.findViewById(ViewIds.btnTradebook);
        this.views.menuButton = (CustImageButton) inflate.findViewById(ViewIds.btn_Menu);
        this.views.searchButton = (CustImageButton) inflate.findViewById(ViewIds.btn_Search);
        this.views.pager = (l_2) inflate.findViewById(ViewIds.pager);
        this.views.pageIndicator = (CustPageIndicator) inflate.findViewById(ViewIds.indicator_floatPage);
        this.views.drawerView = (RelativeLayout) inflate.findViewById(ViewIds.viewDrawer);
        this.views.drawerTitle = (TextView) inflate.findViewById(ViewIds.lbl_DrawerTitle);
        this.views.drawerSelect = (UCTextSelectView) inflate.findViewById(ViewIds.viewDrawerSelect);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes the wiring of onResume and onViewCreated: removes the account and order manager
     * listeners, empties the quote list, clears both selectors, detaches the composite control and
     * menu, and unbinds the pager adapter before the base class tears the view down.
     */
    @Override
    public final void onDestroyView() {
        // Picks the same field onResume registered for this variant.
        OrderField field = isStockOptions() ? OrderField.LastStockOptsClientID : OrderField.LastFuturesClientID;
        this.account.removeListener(this, field);
        this.orderManager.removeListener(this);
        // requestQuotes turns null into an empty list to diff against.
        requestQuotes(null);
        UCTextSelectView currencySelect = (UCTextSelectView) this.views.currencySelect;
        if (currencySelect != null) {
            currencySelect.selectionHolder = null;
            // Selections are dropped and the selected index is set to Integer.MAX_VALUE, past any
            // real entry.
            currencySelect.setSelections(null);
            ((UCTextSelectView) this.views.currencySelect).setSelected(Integer.MAX_VALUE);
        }
        UCTextSelectView drawerSelect = (UCTextSelectView) this.views.drawerSelect;
        if (drawerSelect != null) {
            drawerSelect.selectionHolder = null;
            drawerSelect.setSelections(null);
            ((UCTextSelectView) this.views.drawerSelect).setSelected(Integer.MAX_VALUE);
        }
        CompositeCtrl compositeCtrl = (CompositeCtrl) this.views.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.listener = null;
            compositeCtrl.clear();
        }
        UCMenuView uCMenuView = this.ticketMenu;
        if (uCMenuView != null) {
            uCMenuView.menuHolder = null;
            this.ticketMenu = null;
        }
        // Only the adapter is dropped; the page views stay, so onViewCreated puts the same views
        // into a new adapter.
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        l_2 pager = (l_2) this.views.pager;
        if (pager != null) {
            pager.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Registers on Account for this variant's last client id field and on the order manager for
     * holdings and this variant's orders, then forces setAccount with the matching client id so
     * subscriptions and page views are rebuilt even when the id is unchanged.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.account.addListener(this, isStockOptions() ? OrderField.LastStockOptsClientID : OrderField.LastFuturesClientID);
        this.orderManager.addListener(this, OrderField.StockHoldings);
        this.orderManager.addListener(this, isStockOptions() ? OrderField.StockOptionsOrders : OrderField.FuturesOrders);
        setAccount(isStockOptions() ? this.account.stockOptsClientId : this.account.futuresClientId, true);
        refreshCurrencyList();
        refreshSummary();
        ((ViewGroup) this.rootHolder.rootView).post(new u_2(8, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * The index is looked up in currencyList.currencies; values at or past its size are ignored.
     * Example: with two currencies, index 1 selects the second and index 2 changes nothing.
     * setCurrency is not forced, so picking the current currency again does nothing.
     */
    @Override
    public final void onSelectionChanged(UCTextSelectView uCTextSelectView, int i) {
        AccountData accountData = this.currencyList;
        if (accountData != null && i < accountData.currencies.size()) {
            setCurrency((String) this.currencyList.currencies.get(i), false);
        }
        // The drawer content is cleared whether or not the currency changed.
        RootBaseActivity rootActivity = this.rootHolder.rootActivity;
        if (rootActivity != null) {
            rootActivity.setDrawerContent(null, false);
        }
    }

    @Override
    public final void onMenuSelected(ChartPage page) {
        openPage(page, null);
    }

    /**
     * Reapplies the current tab, which refreshes all three page views and collects that tab's
     * symbols again.
     */
    @Override
    public final void onRefreshRequested() {
        setTab(this.selectedTab);
    }

    @Override
    public final void onFlagChanged(Boolean bool) {
    }

    @Override
    public final void onLoadingChanged(Boolean bool) {
    }

    /**
     * Attaches click handlers, then takes the bottom panel, cash panel, pager and drawer out of
     * the inflated root. The cash panel, a lazily built ticket menu, the bottom panel and the
     * pager are added to the CompositeCtrl in that order. Page views and the adapter are created
     * only when missing, and the pager and page indicator open on selectedTab.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        CustImageButton custImageButton = (CustImageButton) this.views.menuButton;
        if (custImageButton != null) {
            custImageButton.setOnClickListener(new ClickListener(13, this));
        }
        View button = this.views.positionButton;
        if (button != null) {
            button.setOnClickListener(new PositionClickListener(11, this));
        }
        Button button2 = (Button) this.views.orderbookButton;
        if (button2 != null) {
            button2.setOnClickListener(new CancelClickListener(15, this));
        }
        Button button3 = (Button) this.views.tradebookButton;
        if (button3 != null) {
            button3.setOnClickListener(new ViewClickDispatcher(14, this));
        }
        View searchButton = this.views.searchButton;
        if (searchButton != null) {
            searchButton.setOnClickListener(new SearchClickListener(14, this));
        }
        RelativeLayout relativeLayout = this.views.cashPanel;
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new ViewClickListener(15, this));
        }
        RelativeLayout relativeLayout2 = this.views.bottomPanel;
        FragmentLayout layout = this.rootHolder;
        // Each panel leaves the root before being added to the CompositeCtrl, since an Android
        // view can have only one parent.
        if (relativeLayout2 != null) {
            ((ViewGroup) layout.rootView).removeView(relativeLayout2);
        }
        RelativeLayout relativeLayout3 = this.views.cashPanel;
        if (relativeLayout3 != null) {
            ((ViewGroup) layout.rootView).removeView(relativeLayout3);
        }
        l_2 pager = (l_2) this.views.pager;
        if (pager != null) {
            ((ViewGroup) layout.rootView).removeView(pager);
        }
        RelativeLayout relativeLayout4 = this.views.drawerView;
        if (relativeLayout4 != null) {
            ((ViewGroup) layout.rootView).removeView(relativeLayout4);
        }
        CompositeCtrl compositeCtrl = (CompositeCtrl) this.views.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.setFragmentManager(U0());
            CompositeCtrl compositeCtrl2 = (CompositeCtrl) this.views.compositeCtrl;
            compositeCtrl2.panelMode = 2;
            compositeCtrl2.listener = this;
        }
        UCTextSelectView currencySelect = (UCTextSelectView) this.views.currencySelect;
        if (currencySelect != null) {
            currencySelect.mode = 3;
            currencySelect.selectionHolder = this;
        }
        UCTextSelectView drawerSelect = (UCTextSelectView) this.views.drawerSelect;
        if (drawerSelect != null) {
            drawerSelect.dirty = true;
            drawerSelect.mode = 2;
            drawerSelect.selectionHolder = this;
        }
        RelativeLayout relativeLayout5 = this.views.cashPanel;
        if (relativeLayout5 != null) {
            ((CompositeCtrl) this.views.compositeCtrl).addPanel(relativeLayout5);
        }
        // Built once per view hierarchy, with the ticket page for the variant and EService as its
        // items.
        if (this.ticketMenu == null) {
            UCMenuView uCMenuView = new UCMenuView(this.activity);
            this.ticketMenu = uCMenuView;
            // Full width, -1 being MATCH_PARENT, and 100 dp high.
            uCMenuView.setLayoutParams(new RelativeLayout.LayoutParams(-1, UiUtils.dpToPx(100)));
            ArrayList arrayList = new ArrayList();
            arrayList.add(isStockOptions() ? ChartPage.StockOptionsTicket : ChartPage.DerivativesTicket);
            arrayList.add(ChartPage.EService);
            this.ticketMenu.setMenuItems(arrayList, ChartPage.None);
            this.ticketMenu.useBwIcons = false;
            this.ticketMenu.menuHolder = this;
            ((CompositeCtrl) this.views.compositeCtrl).addPanel(this.ticketMenu);
        }
        RelativeLayout relativeLayout6 = this.views.bottomPanel;
        if (relativeLayout6 != null) {
            ((CompositeCtrl) this.views.compositeCtrl).addPanel(relativeLayout6);
        }
        View searchButton2 = this.views.searchButton;
        if (searchButton2 != null) {
            // INVISIBLE (4) for stock options, which keeps its space in the layout, and VISIBLE
            // (0) otherwise.
            searchButton2.setVisibility(isStockOptions() ? 4 : 0);
        }
        if (this.holdingsView == null) {
            // The second and third constructor arguments are opposite flags for the variant, the
            // same pair used by the order book view.
            HoldingsView holdings = new HoldingsView(this.activity, isStockOptions() ? false : true, isStockOptions());
            this.holdingsView = holdings;
            holdings.selectionListener = this;
        }
        if (this.orderbookView == null) {
            OrderBookView orders = new OrderBookView(this.activity, isStockOptions() ? false : true, isStockOptions());
            this.orderbookView = orders;
            orders.listener = this;
        }
        if (this.derivativesPageView == null) {
            TradeBookView tradeBook = new TradeBookView(this.activity);
            this.derivativesPageView = tradeBook;
            tradeBook.showNames = isStockOptions();
        }
        // Page order fixes the index meaning used by setTab and selectedTab: 0 holdings, 1 order
        // book, 2 trade book.
        if (this.pagerAdapter == null) {
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter();
            this.pagerAdapter = tabPagerAdapter;
            tabPagerAdapter.addPage(this.holdingsView);
            this.pagerAdapter.addPage(this.orderbookView);
            this.pagerAdapter.addPage(this.derivativesPageView);
        }
        l_2 pager2 = (l_2) this.views.pager;
        // The offscreen limit is count minus one, so with three pages the other two are kept;
        // state saving is off and the pager opens on selectedTab.
        if (pager2 != null) {
            pager2.setAdapter(this.pagerAdapter);
            ((l_2) this.views.pager).setOffscreenPageLimit(this.pagerAdapter.getCount() - 1);
            ((l_2) this.views.pager).setSaveEnabled(false);
            ((l_2) this.views.pager).b(new PageChangeListener(this, 1));
            ((l_2) this.views.pager).setCurrentItem(this.selectedTab);
            ((CompositeCtrl) this.views.compositeCtrl).addPanel((l_2) this.views.pager);
        }
        CustPageIndicator custPageIndicator = (CustPageIndicator) this.views.pageIndicator;
        // The indicator gets one item per adapter page and marks selectedTab; it reads
        // pagerAdapter, which the block above creates when missing.
        if (custPageIndicator != null) {
            custPageIndicator.setItemCount(this.pagerAdapter.getCount());
            ((CustPageIndicator) this.views.pageIndicator).setAnimated(false);
            ((CustPageIndicator) this.views.pageIndicator).setItemDrawable(UiUtils.getDrawableId(ColorIds.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
            ((CustPageIndicator) this.views.pageIndicator).setItemSelected(this.selectedTab);
        }
    }

    // Sizes the order book button to a third of the title width.
    @Override
    public final void onLayoutChanged() {
        int measuredWidth = this.views.titleView.getMeasuredWidth();
        int spacing = UiUtils.dpToPx(2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((Button) this.views.orderbookButton).getLayoutParams();
        // Example: a 302 px title with 2 dp equal to 2 px gives (302 - 2) / 3 = 100 px; integer
        // division drops any remainder.
        layoutParams.width = (measuredWidth - spacing) / 3;
        ((Button) this.views.orderbookButton).setLayoutParams(layoutParams);
        ((CompositeCtrl) this.views.compositeCtrl).relayout();
    }

    /**
     * Gives each summary caption the caption color and the client id and currency values the value
     * color, then passes the theme to the order book and holdings tables and refreshes the
     * composite control and ticket menu.
     */
    @Override
    public final void applyColors(ThemeConfig theme) {
        super.applyColors(theme);
        PortfolioViewHolder v = this.views;
        for (TextView caption : new TextView[] { v.purchasePowerCaption, v.profitCaption, v.balanceCaption, v.equityCaption, v.initialMarginCaption, v.maintenanceMarginCaption }) {
            setTextColorId(caption, ColorIds.FGCOLOR_TEXT_CAP);
        }
        setTextColorId(v.clientIdValue, ColorIds.FGCOLOR_TEXT_VAL);
        setTextColorId(v.currencyValue, ColorIds.FGCOLOR_TEXT_VAL);
        OrderBookView orders = this.orderbookView;
        if (orders != null) {
            TCTableBaseView table = (TCTableBaseView) orders.tableHolder.c;
            if (table != null) {
                table.applyTheme(theme);
            }
        }
        HoldingsView holdings = this.holdingsView;
        if (holdings != null) {
            TCTableBaseView table = (TCTableBaseView) holdings.tableHolder.view;
            if (table != null) {
                table.applyTheme(theme);
            }
        }
        CompositeCtrl compositeCtrl = (CompositeCtrl) this.views.compositeCtrl;
        if (compositeCtrl != null) {
            compositeCtrl.refreshTheme();
        }
        this.ticketMenu.refresh();
    }

    /**
     * Routes each change by the type of its source: MarginData to updateSummaryField, AccountData
     * to updateCurrencyList, Account to setAccount and OrderManager to updatePositionList; any
     * other source stops after the base class call.
     */
    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        super.onDataChanged(source, field);
        if (source instanceof MarginData) {
            updateSummaryField(field, (MarginData) source);
        } else if (source instanceof AccountData) {
            updateCurrencyList(field, (AccountData) source);
        } else if (source instanceof Account) {
            Account account = (Account) source;
            int ordinal = field.ordinal();
            // For Account only ordinals 10 and 11 act: 10 switches to futuresClientId and 11 to
            // stockOptsClientId, neither forced, so an unchanged id does nothing.
            if (ordinal != 10) {
                if (ordinal == 11) {
                    setAccount(account.stockOptsClientId, false);
                    return;
                }
                return;
            }
            setAccount(account.futuresClientId, false);
        } else if (source instanceof OrderManager) {
            updatePositionList(field, (OrderManager) source);
        }
    }

    /**
     * Updates the screen type, then passes the tick data to layoutRows of the order book and
     * holdings tables; the trade book view is not touched here.
     */
    @Override
    public final void onTickUpdate(ButtonLabelData tick) {
        updateScreenType();
        OrderBookView orders = this.orderbookView;
        if (orders != null) {
            TCTableBaseView table = (TCTableBaseView) orders.tableHolder.c;
            if (table != null) {
                table.layoutRows(tick);
            }
        }
        HoldingsView holdings = this.holdingsView;
        if (holdings != null) {
            TCTableBaseView table = (TCTableBaseView) holdings.tableHolder.view;
            if (table != null) {
                table.layoutRows(tick);
            }
        }
    }

    /**
     * An amendable order opens an options dialog whose two listeners share one LimitInfo carrying
     * the order number; any other order shows the not-allowed alert with its order number.
     */
    @Override
    public final void onOrderSelected(OrderRecord order) {
        if (order.amendable) {
            LimitInfo params = new LimitInfo();
            params.payload = order.orderNo;
            DialogHelper.showOrderOptionsDialog(order.title, new AmendConfirmListener(this, params, 1), new AmendDismissListener(this, params, 0), null);
        } else {
            DialogHelper.showAlert(UiUtils.getString(StringRes.LBL_NOT_ALLOW_AMEND), order.orderNo, null);
        }
    }

    @Override
    public final void onAccountUpdated() {
        refreshQuotes();
    }

    /**
     * Opens the order ticket page for this variant with the symbol filled in, price set to NaN and
     * lockPrice false; a symbol for which e_2.n returns true opens nothing.
     */
    @Override
    public final void onSymbolSelected(Position position) {
        String str = position.symbol;
        if (!e_2.n(str)) {
            EquityTicketRequest request = new EquityTicketRequest();
            request.symbol = str;
            request.price = Double.NaN;
            request.lockPrice = false;
            LimitInfo params = new LimitInfo();
            params.payload = request;
            openPage(isStockOptions() ? ChartPage.StockOptionsTicket : ChartPage.DerivativesTicket, params);
        }
    }

    /**
     * Replays every watched currency field through updateCurrencyList so the selector and chosen
     * currency follow the current list. With no bound list a new AccountData for accountId is used
     * instead.
     */
    public final void refreshCurrencyList() {
        AccountData accountData = this.currencyList;
        if (accountData == null) {
            accountData = new AccountData(this.accountId);
        }
        synchronized (this.currencyTypes) {
            Iterator it = this.currencyTypes.iterator();
            while (it.hasNext()) {
                updateCurrencyList((OrderField) it.next(), accountData);
            }
        }
    }

    /**
     * Redraws each summary field through updateSummaryField. Example: with no MarginData bound,
     * all eight fields are drawn from new MarginData(accountId, currency).
     */
    public final void refreshSummary() {
        MarginData summary = this.portfolioSummary;
        if (summary == null) {
            summary = new MarginData(this.accountId, this.currency);
        }
        synchronized (this.summaryTypes) {
            Iterator it = this.summaryTypes.iterator();
            while (it.hasNext()) {
                updateSummaryField((OrderField) it.next(), summary);
            }
        }
    }
}
