/*
 * Shows the historical order book for the current client as a filtered, sorted table. onCreateView
 * binds the views; bindListeners then wires the clicks, the date picker, the filter popup and the
 * table adapter. onResume picks up the client and symbol, subscribes to order and client changes,
 * loads local orders and requests history. Orders copied from the OrderManager go through a
 * LeftFragment predicate into filteredOrders, are sorted and are handed to the adapter. A date
 * pick or a symbol change re-runs that pipeline and re-sends the history request, and a matching
 * order event for this client ends the loading state.
 */
package app.tradehistory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.support.v4.media.g_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.z1_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.actionmode.DateToClickListener;

import app.callback.OrderQueryCallback;

import app.core.LeftFragment;

import app.dock.BaseFragment;
import app.dock.DockHost;

import app.events.ClickListener;
import app.events.LifecycleListener;

import app.format.FormatType;
import app.format.SessionState;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;

import app.melvetec.QuoteListAdapter;

import app.labels.ButtonLabelData;

import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateRunnable;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;

import app.menu.SelectMenuClickListener;

import app.event.BaseEvent;
import app.event.OrderEvent;

import records.OrderRecord;

import app.select.CountUpdater;

import app.session.Account;
import app.config.AppConfig;
import app.session.OrderManager;

import app.stock.StockItem;

import app.tasks.SelectIndexTask;

import app.model.BsType;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.types.SortOrder;
import app.types.StatusFilter;
import app.model.ThemeConfig;

import app.ui.fragment.ContractSelectionListener;

import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;

import app.widget.CalendarPadView;
import app.widget.ViewEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import news.model.NewsRange;

public class TradeHistoryFragment extends BaseFragment implements ViewEventListener, LifecycleListener, ContractSelectionListener {
    public static final int DEFAULT_MODE = 0;
    public final TradeHistoryViews views = new TradeHistoryViews(0);
    /**
     * Set to Descending in the constructor and passed to the AppCoreHost comparator in
     * applyFilterAndSort.
     */
    public final SortOrder sortOrder;
    /**
     * Side selector options in display order: All, Buy, Sell. A selector option index maps
     * straight into this list.
     */
    public final ArrayList sideFilters;
    /**
     * Status selector options in display order, filled by initStatusFilters with All then
     * Completed; refreshStatusItems builds one label per entry.
     */
    public final ArrayList statusFilters;
    /**
     * Copy of the manager's history orders. It is rebuilt and filtered under its own monitor.
     */
    public final ArrayList orders;
    /**
     * The rows the table shows after filtering and sorting; the adapter is reloaded from this
     * list.
     */
    public final ArrayList filteredOrders;
    /**
     * endDate and startDate are final references, so every date change goes through helper calls
     * on these same objects rather than reassignment.
     */
    public final Date endDate;
    /**
     * Created once in bindListeners with this fragment as its listener, so picks arrive in
     * onDatePicked.
     */
    public CalendarPadView datePicker;
    public final Date startDate;
    public BsType selectedSide;
    public StatusFilter selectedStatus;
    /**
     * Null until bindListeners finds the table; applyFilterAndSort skips the reload while it is
     * null.
     */
    public QuoteListAdapter adapter;

    @Override
    public final void onDatePicked(CalendarPadView view, Date pickedDate) {
        // Dialogs are closed first. Both bounds are then set from the picked date, the start bound
        // is adjusted with -7, and the list, date labels and remote query are refreshed in that
        // order.
        this.closeDialogs();
        f_2.W(this.endDate, pickedDate, false);
        f_2.W(this.startDate, pickedDate, false);
        f_2.e(-7, this.startDate);
        this.applyFilterAndSort();
        this.refreshDateLabels();
        this.requestHistory();
    }

    @Override
    public final void requestHistory() {
        // While suspended nothing happens, and the loading state is left as it was.
        if (this.suspended) {
            return;
        }
        boolean requested = true;
        // Loading is switched on before the client check and switched off below when no request
        // went out, so a skipped request never leaves loading on.
        this.setLoading(true);
        // When e_2.n holds for the client ID, no request is built and requested becomes false.
        if (e_2.n(this.clientId)) {
            requested = false;
        } else {
            this.selectedSide.ordinal();
            // A NewsRange carries the query: title holds the client ID, label the symbol passed
            // through formatSymbol with 2, description the user ID, plus both date bounds.
            NewsRange query = new NewsRange();
            query.title = this.clientId;
            query.label = UiUtils.formatSymbol(this.symbol, 2);
            query.description = this.account.userId;
            query.endDate = this.endDate;
            query.startDate = this.startDate;
            // The callback is bound to the client ID at send time. Loading stays on until
            // onOrderStatusChanged or another setLoading(false) clears it.
            this.sendRequest(SessionState.buildRequest(query), new OrderQueryCallback(this.clientId));
        }

        if (!requested) {
            this.setLoading(false);
        }
    }

    @Override
    public final void setLoading(boolean loading) {
        // When loading ends and the table exists, a u_2 task built with the table is posted to the
        // UI thread; starting to load posts nothing.
        super.setLoading(loading);
        TCTableBaseView table = (TCTableBaseView) this.views.table;
        if (table != null && !loading) {
            UiUtils.runOnUiThread(new androidx.emoji2.text.u_2(4, table));
        }
    }

    @Override
    public final void onOrderStatusChanged(BaseEvent event) {
        // The cast assumes every event delivered here is an OrderEvent.
        OrderEvent orderEvent = (OrderEvent) event;
        // Only events for the fragment's current client, and only of one event type, are handled;
        // all others are ignored.
        if (UiUtils.isSame(orderEvent.clientId, this.clientId) && orderEvent.type.ordinal() == 7) {
            Date time = orderEvent.time;
            // If f_2.K holds for the event time, the last-query label shows "--"; otherwise it
            // shows date and time without seconds.
            String label = f_2.K(time) ? "--" : ValueFormatter.formatDate(FormatType.DateWithTimeNoSec, time);
            this.setLabelText(this.views.lastQueryLabel, label);
            this.setLoading(false);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData localeData) {
        // Re-reads every language-dependent text: the title, the two optional captions, both
        // selector item lists and the symbol header.
        this.updateTitle();
        TextView sideCaption = this.views.sideCaption;
        if (sideCaption != null) {
            sideCaption.setText(UiUtils.getString(StringRes.LBL_BUYSELL_DIR));
        }

        TextView statusCaption = this.views.statusCaption;
        if (statusCaption != null) {
            statusCaption.setText(UiUtils.getString(StringRes.LBL_STATUS));
        }

        this.refreshSideItems();
        this.refreshStatusItems();
        this.updateSymbolLabels();
    }

    @Override
    public final void onDestroyView() {
        // Closes the popup and removes both subscriptions made in onResume before the base
        // teardown.
        this.closePopup();
        this.orderManager.removeListener(this);
        this.account.removeListener(this, OrderField.CurrClientID);
        if ((AnchoredPopupDialog) this.views.popup != null) {
            // Dropping the popup reference makes bindListeners build a fresh popup for the next
            // view.
            this.views.popup = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Account account = this.account;
        // The client ID is re-read from the account on every resume.
        this.clientId = account.currentClientId;
        // A symbol stored as pendingSymbol takes priority over the current one; it is applied once
        // and then cleared.
        String keyword = this.pendingSymbol != null ? this.pendingSymbol : this.symbol;
        this.applySearchKeyword(keyword);
        this.pendingSymbol = null;
        OrderField event = OrderField.Orders;
        OrderManager manager = this.orderManager;
        // Subscribes to the manager's Orders field and the account's client-ID field;
        // onDestroyView removes both.
        manager.addListener(this, event);
        account.addListener(this, OrderField.CurrClientID);
        // Local orders are loaded right away, so the table fills without waiting for an event, and
        // then the server is queried.
        this.reloadOrders(event, manager);
        this.requestHistory();
    }

    public final void reloadOrders(OrderField field, OrderManager manager) {
        // Only one field ordinal with a non-null manager triggers a reload; any other field
        // returns without touching the list.
        if (field != OrderField.None && manager != null) {
            if (field.ordinal() == 154) {
                // Locks orders and then the manager's list, and copies that list's entries, so
                // later manager changes need another reload to appear.
                synchronized (this.orders) {
                    this.orders.clear();
                    ArrayList histOrders = this.orderManager.getOrders(false, false);
                    synchronized (histOrders) {
                        if (histOrders.size() > 0) {
                            this.orders.addAll(histOrders);
                        }
                    }
                }

                // Filtering runs after both locks are released.
                this.applyFilterAndSort();
            }
        }
    }

    public final void refreshStatusItems() {
        // One label per status filter, in list order, so label index equals filter index in the
        // selector.
        ArrayList statuses = new ArrayList();
        for (StatusFilter status : (ArrayList<StatusFilter>) this.statusFilters) {
            boolean formatFlag = ValueFormatter.isSimpleMode;
            int labelKey;
            switch (status.ordinal()) {
                case 0:
                    labelKey = StringRes.LBL_ALL;
                    break;
                case 1:
                    labelKey = StringRes.LBL_STATUS_PFILLED;
                    break;
                case 2:
                    labelKey = StringRes.LBL_STATUS_QUEUED;
                    break;
                case 3:
                    labelKey = StringRes.LBL_STATUS_COMPLETED;
                    break;
                case 4:
                    labelKey = StringRes.LBL_STATUS_REJECTED;
                    break;
                case 5:
                    labelKey = StringRes.LBL_STATUS_PROCESS;
                    break;
                case 6:
                    labelKey = StringRes.LBL_STATUS_EXPIRED;
                    break;
                case 7:
                    labelKey = StringRes.LBL_STATUS_PAPPROVAL;
                    break;
                case 8:
                    labelKey = StringRes.LBL_STATUS_CANCELLED;
                    break;
                case 9:
                    labelKey = StringRes.LBL_STATUS_NEW_ORDER;
                    break;
                default:
                    labelKey = Integer.MIN_VALUE;
                    break;
            }
            // Integer.MIN_VALUE marks an unmapped status, which gets an empty label rather than
            // being dropped, keeping the indexes aligned.
            statuses.add(labelKey == Integer.MIN_VALUE ? "" : UiUtils.getString(labelKey));
        }

        // The finished label list is handed to a z1_2 task on the UI thread.
        UiUtils.runOnUiThread(new z1_2(this, statuses, 9));
    }

    @Override
    public final void bindListeners(View rootView, Bundle savedState) {
        super.bindListeners(rootView, savedState);
        View selectMenu = this.views.selectMenuContainer;
        if (selectMenu != null) {
            // Each click target gets its own listener object built from a tag number and this
            // fragment.
            selectMenu.setOnClickListener(new SelectMenuClickListener(15, this));
        }

        View selectDate = this.views.selectDateContainer;
        if (selectDate != null) {
            selectDate.setOnClickListener(new CancelClickListener(20, this));
        }

        View resetButton = (Button) this.views.resetButton;
        if (resetButton != null) {
            resetButton.setOnClickListener(new ViewClickDispatcher(19, this));
        }

        View confirmButton = (Button) this.views.confirmButton;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ClickListener(18, this));
        }

        View backButton = (CustImageButton) this.views.backButton;
        if (backButton != null) {
            backButton.setOnClickListener(new ViewClickListener(20, this));
        }

        View searchButton = (CustImageButton) this.views.searchButton;
        if (searchButton != null) {
            searchButton.setOnClickListener(new DateToClickListener(16, this));
        }

        DockHost host = this.rootHolder;
        ((ViewGroup) host.rootView).removeView(this.views.panelLayout);
        TCTableBaseView tableView = (TCTableBaseView) this.views.table;
        if (tableView != null) {
            // The fragment receives table events, and the adapter is built on the table's list
            // view, attached and given refresh enabled.
            tableView.listener = this;
            QuoteListAdapter quoteListAdapter = this.adapter = new QuoteListAdapter(this.activity, (TCCustListView) ((TCTableBaseView) this.views.table).holder.listView, 1);
            ((TCTableBaseView) this.views.table).setAdapter(quoteListAdapter);
            ((TCTableBaseView) this.views.table).setRefreshEnabled(true);
        }

        // The picker is created only once per fragment instance, and later view rebuilds reuse it.
        if (this.datePicker == null) {
            (this.datePicker = new CalendarPadView(this.activity)).listener = this;
        }

        // The popup is built only when none exists: size 0 by 250, anchored to the select-menu
        // container at position 2, inside the root view and holding the filter panel.
        if ((AnchoredPopupDialog) this.views.popup == null) {
            AnchoredPopupDialog dialog = new AnchoredPopupDialog(this.activity);
            this.views.popup = dialog;
            dialog.setSize(0, 250);
            AnchoredPopupDialog paramAnchoredPopupDialog = (AnchoredPopupDialog) this.views.popup;
            paramAnchoredPopupDialog.anchorView = this.views.selectMenuContainer;
            paramAnchoredPopupDialog.contentView = (ViewGroup) host.rootView;
            paramAnchoredPopupDialog.position = 2;
            paramAnchoredPopupDialog.setContentView(this.views.panelLayout);
        }

        UCTextSelectView statusSelect = (UCTextSelectView) this.views.statusSelect;
        if (statusSelect != null) {
            // Both selectors use mode 1 and report back to this fragment as their selection
            // holder.
            statusSelect.mode = 1;
            statusSelect.selectionHolder = this;
        }

        UCTextSelectView sideSelect = (UCTextSelectView) this.views.sideSelect;
        if (sideSelect != null) {
            sideSelect.mode = 1;
            sideSelect.selectionHolder = this;
        }

        // Item lists and date labels are refreshed before the stored status and side are
        // re-applied.
        this.refreshStatusItems();
        this.refreshSideItems();
        this.refreshDateLabels();
        StatusFilter status = this.selectedStatus;
        this.selectStatus(status);
        BsType side = this.selectedSide;
        this.selectSide(side);
        // The last-query label is reset from a null time when the view is bound.
        String label = f_2.K((Date) null) ? "--" : ValueFormatter.formatDate(FormatType.DateWithTimeNoSec, (Date) null);
        this.setLabelText(this.views.lastQueryLabel, label);
    }

    public final void updateSymbolLabels() {
        String stockName = "";
        // When e_2.n holds for the symbol, the name starts as the all-stocks label; each later
        // lookup runs only while e_2.n still holds for the name found so far.
        if (e_2.n(this.symbol)) {
            stockName = UiUtils.getString(StringRes.LBL_ALL_STOCK);
        }

        String symbol = ValueFormatter.formatDisplayText(FormatType.FormatSymbol, this.symbol);
        CurrencyKind currency = UiUtils.getMarket(this.symbol);
        AppConfig config = this.appConfig;
        if (e_2.n(stockName)) {
            ArrayList first = this.filteredOrders;
            if (first.size() > 0) {
                // The first filtered order's orderNo is looked up in the manager, and its
                // stockName is read in the app language; a missing record gives an empty name.
                String firstSymbol = ((OrderRecord) g_2.m(first)).orderNo;
                OrderRecord record = this.orderManager.findOrder(firstSymbol, false, false, false);
                stockName = record != null ? record.stockName.getText(config.language) : "";
            }
        }

        if (e_2.n(stockName)) {
            // Last fallback: the account's stock entry for the symbol, if any.
            StockItem stock = this.account.getStock(this.symbol);
            if (stock != null) {
                stockName = stock.name.getText(config.language);
            }
        }

        this.setLabelText(this.views.nameLabel, stockName);
        this.setLabelText(this.views.symbolLabel, symbol);
        // The market label shows the exchange text and keeps the currency kind from
        // UiUtils.getMarket as its value.
        this.setLabelWithValue(this.views.marketLabel, ValueFormatter.getMarketButtonLabel(currency, false), TextStyle.Exchange, currency);
    }

    public final void applyFilterAndSort() {
        String symbol = this.symbol;
        String account = this.clientId;
        ArrayList filtered;
        synchronized (this.orders) {
            // The predicate is built from the symbol and client ID captured above and runs under
            // the orders lock.
            filtered = UiUtils.filter(this.orders, new LeftFragment(this, symbol, account));
        }

        synchronized (this.filteredOrders) {
            this.filteredOrders.clear();
            // A null filter result falls back to the full order list, while an empty result leaves
            // the table empty.
            this.filteredOrders.addAll(filtered == null ? this.orders : filtered);
        }

        SortOrder order = this.sortOrder;
        ArrayList sorted = this.filteredOrders;
        if (sorted.size() > 0) {
            // filteredOrders is sorted in place with the AppCoreHost comparator for sortOrder;
            // empty lists skip the sort.
            Collections.sort(sorted, new AppCoreHost(order));
        }

        QuoteListAdapter listAdapter = this.adapter;
        // Before bindListeners has built the adapter, the filtered list is kept without being
        // shown.
        if (listAdapter != null) {
            listAdapter.reload(this.filteredOrders);
        }
    }

    @Override
    public final void onRowClick(TCTableBaseView tableView, int oldPage, int newPage) {
        // Only the new page index is used.
        this.goToPage(newPage);
    }

    @Override
    public final void onFilterTextSelected(Object searchTerm) {
        this.applyFilterText(searchTerm, false);
    }

    @Override
    public final void applyFilterText(Object rawInput, boolean immediate) {
        // Non-string input is ignored. Immediate text is applied now; otherwise it becomes
        // pendingSymbol, so text from onFilterTextSelected, which passes false, takes effect at
        // the next onResume.
        if (rawInput instanceof String) {
            String text = (String) rawInput;
            if (immediate) {
                this.applySearchKeyword(text);
            } else {
                this.pendingSymbol = text;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Re-sends the history query without reloading local orders.
        this.requestHistory();
    }

    @Override
    public final void onLayoutChanged(FrameLayout layoutRoot, int dropLength) {
    }

    @Override
    public final void onClearSelection() {
    }

    @Override
    public final void onSortChanged(int columnIndex, OrderField newField) {
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        super.applyTheme(theme);
        // Unlike the two captions below, these containers and labels are not null-checked, so
        // onCreateView must have found all of them.
        View selectMenu = this.views.selectMenuContainer;
        int panelColor = ColorIds.BGCOLOR_PANEL;
        selectMenu.setBackgroundColor(UiUtils.getColor(panelColor));
        this.views.selectDateContainer.setBackgroundColor(UiUtils.getColor(panelColor));
        this.views.selectMenuLabel.setBackgroundColor(UiUtils.getColor(panelColor));
        this.views.selectDateLabel.setBackgroundColor(UiUtils.getColor(panelColor));
        this.views.panelLayout.setBackgroundColor(UiUtils.getColor(panelColor));
        for (TextView label : new TextView[] { this.views.selectMenuLabel, this.views.selectDateLabel, this.views.fromCaption, this.views.fromValue, this.views.toCaption, this.views.toValue, this.views.symbolLabel, this.views.nameLabel, this.views.lastQueryLabel }) {
            label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
        TextView sideCaption = this.views.sideCaption;
        if (sideCaption != null) {
            sideCaption.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB));
        }

        TextView statusCaption = this.views.statusCaption;
        if (statusCaption != null) {
            statusCaption.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB));
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The activity is updated only when the context is an Activity; otherwise the previous
        // value stays.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching. The root is stored on the dock host, which bindListeners
        // later uses as the popup container and as the parent the filter panel is removed from.
        View panel = inflater.inflate(LayoutIds.equity_tradehistory_view_ctrl, container, false);
        this.rootHolder.rootView = (ViewGroup) panel;
        CustImageButton backButton = (CustImageButton) panel.findViewById(ViewIds.btnBack);
        TradeHistoryViews holder = this.views;
        holder.backButton = backButton;
        holder.searchButton = (CustImageButton) panel.findViewById(ViewIds.btnSearch);
        holder.fromCaption = (TextView) panel.findViewById(ViewIds.lblCap_From);
        holder.fromValue = (TextView) panel.findViewById(ViewIds.lblVal_From);
        holder.toCaption = (TextView) panel.findViewById(ViewIds.lblCap_To);
        holder.toValue = (TextView) panel.findViewById(ViewIds.lblVal_To);
        holder.symbolLabel = (TextView) panel.findViewById(ViewIds.lbl_Symbol);
        holder.marketLabel = (TextView) panel.findViewById(ViewIds.lbl_Exchg);
        holder.nameLabel = (TextView) panel.findViewById(ViewIds.lbl_Name);
        holder.titleLabel = (TextView) panel.findViewById(ViewIds.lbl_Title);
        holder.lastQueryLabel = (TextView) panel.findViewById(ViewIds.lblVal_LastQueryTime);
        holder.sideCaption = (TextView) panel.findViewById(ViewIds.lblCap_BuySell);
        holder.statusCaption = (TextView) panel.findViewById(ViewIds.lblCap_Status);
        holder.selectMenuLabel = (TextView) panel.findViewById(ViewIds.lbl_SelectMenu);
        holder.selectDateLabel = (TextView) panel.findViewById(ViewIds.lbl_SelectDate);
        holder.resetButton = (Button) panel.findViewById(ViewIds.btnReset);
        holder.confirmButton = (Button) panel.findViewById(ViewIds.btnConfirm);
        holder.statusSelect = (UCTextSelectView) panel.findViewById(ViewIds.viewStatusSelect);
        holder.sideSelect = (UCTextSelectView) panel.findViewById(ViewIds.viewBuySellSelect);
        holder.panelLayout = (RelativeLayout) panel.findViewById(ViewIds.viewPanel);
        holder.table = (TCTableBaseView) panel.findViewById(ViewIds.viewTable);
        holder.selectMenuContainer = (RelativeLayout) panel.findViewById(ViewIds.comboBox_SelectMenuContainer);
        holder.selectDateContainer = (RelativeLayout) panel.findViewById(ViewIds.comboBox_SelectDateContainer);
        return panel;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void selectSide(BsType side) {
        ArrayList sides = this.sideFilters;
        // For an unknown side, selectedSide becomes g_2.m of the list while CountUpdater still
        // receives -1. For example, Sell gives index 2.
        int selectedIndex = sides.indexOf(side);
        this.selectedSide = selectedIndex == -1 ? (BsType) g_2.m(sides) : side;
        UiUtils.runOnUiThread(new CountUpdater(selectedIndex, 3, this));
    }

    public final void selectStatus(StatusFilter status) {
        ArrayList statuses = this.statusFilters;
        // Same rule as selectSide: an unknown status stores g_2.m of the list and posts index -1.
        int selectedIndex = statuses.indexOf(status);
        this.selectedStatus = selectedIndex == -1 ? (StatusFilter) g_2.m(statuses) : status;
        UiUtils.runOnUiThread(new SelectIndexTask(this, selectedIndex, 1));
    }

    @Override
    public final void onSelectionChanged(UCTextSelectView selectView, int optionIndex) {
        // The two selectors are told apart by identity.
        if (selectView == (UCTextSelectView) this.views.statusSelect) {
            ArrayList statuses = this.statusFilters;
            StatusFilter status = StatusFilter.All;
            // An out-of-range index falls back to All, which is in both option lists. For example,
            // with sides All, Buy, Sell, index 2 picks Sell and index 5 picks All.
            if (optionIndex < statuses.size()) {
                status = (StatusFilter) statuses.get(optionIndex);
            }

            this.selectStatus(status);
        } else if (selectView == (UCTextSelectView) this.views.sideSelect) {
            ArrayList sides = this.sideFilters;
            BsType side = BsType.All;
            if (optionIndex < sides.size()) {
                side = (BsType) sides.get(optionIndex);
            }

            this.selectSide(side);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    public final void applySearchKeyword(String keyword) {
        // A keyword equal to the current symbol under UiUtils.isSame does nothing, and null is
        // stored as an empty string.
        if (!UiUtils.isSame(this.symbol, keyword)) {
            this.symbol = keyword != null ? keyword : "";
            // Filtering runs before the header update so the name lookup sees the new filtered
            // orders; the query is sent last.
            this.applyFilterAndSort();
            this.updateSymbolLabels();
            this.requestHistory();
        }
    }

    public final void closePopup() {
        AnchoredPopupDialog popup = (AnchoredPopupDialog) this.views.popup;
        // Dismisses only a popup that exists and is showing.
        if (popup != null && popup.isShowing()) {
            ((AnchoredPopupDialog) this.views.popup).dismiss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    public final void initStatusFilters() {
        synchronized (this.statusFilters) {
            // Rebuilt under the list's lock, in the order the status selector shows.
            if (this.statusFilters.size() > 0) {
                this.statusFilters.clear();
            }

            this.statusFilters.add(StatusFilter.All);
            this.statusFilters.add(StatusFilter.Completed);
        }
    }

    @Override
    public final void onScrolled(int offset, int itemCount) {
    }

    @Override
    public final void onDataChanged(DataSource src, OrderField field) {
        // Manager events go to reloadOrders, which itself ignores every field but one.
        super.onDataChanged(src, field);
        if (src instanceof OrderManager) {
            this.reloadOrders(field, (OrderManager) src);
        }
    }

    public final void refreshSideItems() {
        ArrayList labels = new ArrayList();
        for (BsType side : (ArrayList<BsType>) this.sideFilters) {
            // Side labels use getOrderSideLabel with false, one label per option in list order.
            labels.add(ValueFormatter.getOrderSideLabel(side, false));
        }

        UiUtils.runOnUiThread(new UiUpdateRunnable(this, labels, 4));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    public final void refreshDateLabels() {
        // If f_2.K holds for a bound, that label shows "--"; otherwise the bound is shown in Date
        // format.
        String startLabel = f_2.K(this.startDate) ? "--" : ValueFormatter.formatDate(FormatType.Date, this.startDate);
        String endLabel = !f_2.K(this.endDate) ? ValueFormatter.formatDate(FormatType.Date, this.endDate) : "--";
        this.setLabelText(this.views.fromValue, startLabel);
        this.setLabelText(this.views.toValue, endLabel);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public TradeHistoryFragment() {
        OrderField sortField = OrderField.None;
        this.sortOrder = SortOrder.Descending;
        this.sideFilters = new ArrayList();
        this.statusFilters = new ArrayList();
        this.orders = new ArrayList();
        this.filteredOrders = new ArrayList();
        this.selectedSide = BsType.All;
        this.selectedStatus = StatusFilter.All;
        // Both bounds and a working date start from f_2.a(). The working date is set from the
        // app's current time and adjusted with -1, then copied into both bounds, and the start
        // bound gets the same -7 adjustment that onDatePicked applies.
        this.endDate = f_2.a();
        this.startDate = f_2.a();
        Date today = f_2.a();
        f_2.W(today, f_2.d(this.appConfig.getCurrentTime()), false);
        f_2.e(-1, today);
        f_2.W(this.endDate, today, false);
        f_2.W(this.startDate, today, false);
        f_2.e(-7, this.startDate);
        this.clientTab = ClientTab.HistOrderbook;
        // The side options are filled here, while the status options come from initStatusFilters
        // below.
        synchronized (this.sideFilters) {
            if (this.sideFilters.size() > 0) {
                this.sideFilters.clear();
            }

            this.sideFilters.add(BsType.All);
            this.sideFilters.add(BsType.Buy);
            this.sideFilters.add(BsType.Sell);
        }

        this.initStatusFilters();
    }
}
