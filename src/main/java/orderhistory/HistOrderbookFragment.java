/*
 * Shows the current account's historical orders in a table that can be filtered by buy/sell side,
 * order status, stock code and a from/to date range. onCreate builds the details fragment,
 * calendar pads and popups. onCreateView inflates either the compact or the full layout, and
 * onViewCreated wires the listeners and the column set. onResume restores the account, dates and
 * filters and subscribes to order and account changes, and onVisibilityChanged drops those
 * subscriptions again. Order events copy the manager's orders into allOrders and adjust quote
 * subscriptions, then reloadOrders filters and sorts them into visibleOrders and posts a copy to
 * the adapter on the UI thread.
 */
package orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.dock.BaseFragment;
import app.dock.DateListener;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.FormatType;
import app.format.SessionState;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.infobar.HistOrderSelectView;
import app.infobar.InfoClickListener;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;
import app.listeners.ViewIds;
import app.login.ActionClickListener;
import app.login.ClickRouter;
import app.types.AccountKind;
import app.model.BsType;
import types.ChartPage;
import app.types.ClientTab;
import types.FragmentState;
import app.model.OrderField;
import app.model.OrderStatus;
import app.types.SortOrder;
import app.model.ThemeConfig;
import model.LimitInfo;
import app.nav.OrderTicketData;
import app.nav.RequestParams;
import app.options.TableUpdateTask;
import records.OrderRecord;
import app.orderdetails.OrderDetailsFragment;
import app.orderdetails.OrderDetailsListener;
import app.quote.Quote;
import app.request.Request;
import app.session.Account;
import app.table2.ColumnConfig;
import app.table2.ContentListener;
import app.tasks.ReloadTask;
import app.trade.ui.ClickDispatcher;
import app.labels.ButtonLabelData;
import app.ui.popover.Alignment;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.DataSource;
import app.ui.tasks.DividerStyle;
import app.ui.tasks.KeyboardListener;
import app.widget.CalendarListener;
import app.widget.CalendarPadView;
import news.model.NewsRange;
import watchlist.ClickHandler;

/**
 * Implements the callbacks that the table, the two calendar pads, the details fragment and the
 * stock-code edit field call back into, so most user actions arrive here as overridden methods.
 */
@SuppressWarnings("deprecation")
public class HistOrderbookFragment extends BaseFragment implements
        ContentListener,
        CalendarListener,
        OrderDetailsListener,
        KeyboardListener,
        DateListener
{
    /**
     * Both layouts are static and shared by every instance. Each constructor call resets and
     * refills these same two objects, so creating another fragment rewrites the layouts that
     * earlier instances passed to their adapters.
     */
    public static final ColumnConfig orderColumns = new ColumnConfig();
    public static final ColumnConfig compactColumns = new ColumnConfig();

    public final OrderbookWidgets widgets = new OrderbookWidgets();
    public TableBaseView tableView = null;
    public OrderListAdapter tableAdapter = null;
    public OrderDetailsFragment detailsView = null;
    public CalendarPadView fromDatePicker = null, toDatePicker = null;
    /**
     * Unfiltered copy of the order manager's orders. It is locked while onEvent rebuilds it and
     * while reloadOrders reads it.
     */
    public final ArrayList<OrderRecord> allOrders = new ArrayList<OrderRecord>();
    /**
     * Filtered, sorted subset of allOrders. Row numbers passed to onCellClick and onItemClick
     * index into this list, so it must match what the adapter last showed.
     */
    public final ArrayList<OrderRecord> visibleOrders = new ArrayList<OrderRecord>();
    public final ArrayList<BsType> bsTypeItems = new ArrayList<BsType>();
    public final ArrayList<OrderStatus> statusItems = new ArrayList<OrderStatus>();
    /**
     * Keyed by formatted stock code. Lookups elsewhere scan the values with isSameCode rather than
     * calling get, and a missing match leaves the quote null.
     */
    public final HashMap<String, Quote> stockInfoCache = new HashMap<String, Quote>();
    /**
     * Kept upper-cased and compared for exact equality with each order's stockCode in
     * reloadOrders.
     */
    public String stockCodeFilter = "";
    /**
     * Both dates are final and are changed in place through helper calls, never reassigned.
     * loadPortfolio hands these same objects to the request range rather than copies.
     */
    public final Date dateTo = android.support.v4.media.f_2.a();
    public final Date dateFrom = android.support.v4.media.f_2.a();
    /**
     * All disables filtering on that field in reloadOrders. None and Unknown are the values
     * onVisibilityChanged leaves behind, and onResume replaces them.
     */
    public BsType bsTypeFilter = BsType.All;
    public OrderStatus statusFilter = OrderStatus.All;
    public BsTypeSelector bsTypeDropdown = null;
    public OrderFilterPanel statusDropdown = null;
    public HistOrderSelectView filterPanel = null;
    public AnchoredPopupDialog bsTypePopup = null, statusPopup = null, filterPopup = null;
    /**
     * Re-read on resume and on account changes. When set, loadPortfolio shows the unavailable
     * label instead of sending a request.
     */
    public boolean serviceUnavailable = false;

    /**
     * Builds both column layouts and the buy/sell item list. The status list is filled through
     * resetStatusItems, which onResume runs again.
     */
    public HistOrderbookFragment()
    {
        clientTab = ClientTab.HistOrderbook;

        // Full column layout
        ColumnConfig columns = orderColumns;
        columns.reset();
        // The setter arrays below line up by index. Column i takes the i-th width, flag, field,
        // alignment, title and type. For example, index 3 is StockCode with width 85, flag true,
        // alignment 2, title LBL_STOCK and type 3.
        columns.columnCount = 12;
        columns.fixedColumns = 5;
        columns.totalColumns = 12;

        columns.setWidths(40, 35, 15, 85, 35, 80, 80, 120, 120, 80, 150, 156);
        columns.setVisible(false, false, false, true, false, false, false, false, false, false, true, false);
        columns.setFields(OrderField.SMF, OrderField.BtnDetail, OrderField.IndexType, OrderField.StockCode, OrderField.BtnRetype,
                OrderField.Origin, OrderField.Price, OrderField.Qty, OrderField.ExecQty, OrderField.AvgPrice,
                OrderField.LastInstrTime, OrderField.StatusDetail);
        columns.setAligns(4, 12, 10, 2, 12, 3, 3, 3, 3, 3, 3, 3);
        columns.setTitles(
                StringRes.LBL_BUY_SELL, "", "",
                StringRes.LBL_STOCK, "", StringRes.LBL_ORIGIN,
                StringRes.LBL_PRICE, StringRes.LBL_QTY, StringRes.LBL_EXEC_QTY,
                StringRes.LBL_AVG_PRICE, StringRes.LBL_LAST_INSTR_DATE, StringRes.LBL_STATUS);
        columns.setTypes(1, 1, 1, 3, 1, 1, 5, 5, 5, 5, 1, 1);

        // Compact column layout
        columns = compactColumns;
        columns.reset();
        // The compact set keeps six of the columns. StockCode moves to index 2 with width 150, and
        // the detail button stays first.
        columns.columnCount = 6;
        columns.fixedColumns = 3;
        columns.totalColumns = 6;

        columns.setWidths(50, 20, 150, 135, 135, 190);
        columns.setVisible(false, false, true, false, false, false);
        columns.setFields(OrderField.BtnDetail, OrderField.IndexType, OrderField.StockCode, OrderField.Price,
                OrderField.Qty, OrderField.StatusDetail);
        columns.setAligns(12, 10, 2, 3, 3, 3);
        columns.setTitles("", "", StringRes.LBL_STOCK, StringRes.LBL_PRICE, StringRes.LBL_QTY, StringRes.LBL_STATUS);
        columns.setTypes(1, 1, 3, 5, 5, 1);

        // Init buy/sell filter items
        bsTypeItems.clear();
        // Order matters here, because onResume falls back to index 0 (All) when the filter was
        // reset.
        bsTypeItems.add(BsType.All);
        bsTypeItems.add(BsType.Buy);
        bsTypeItems.add(BsType.Sell);

        resetStatusItems();
    }

    /**
     * Static so that click listeners holding only the owner can open the panel. It does nothing
     * until onCreate has built both the panel and its popup. The current filters are copied into
     * the panel first, so it opens showing the active state.
     */
    public static void showFilterPanel(HistOrderbookFragment owner, View button)
    {
        HistOrderSelectView panel = owner.filterPanel;
        if ((panel == null) || (owner.filterPopup == null)) return;

        panel.setBSType(owner.bsTypeFilter);
        panel.setStatus(owner.statusFilter);
        panel.setDateFrom(owner.dateFrom);
        panel.setDateTo(owner.dateTo);

        AnchoredPopupDialog popup = owner.filterPopup;
        popup.anchorView = button;
        popup.position = 2;
        popup.setSize(300, 188);
        owner.filterPopup.show();
    }

    /**
     * Answers only for this fragment's own details view, so a foreign details fragment gets false.
     * It also returns false when there is no code or no request can be built, and returns true
     * once the request has been sent with the account number and the code taken from
     * order.orderNo.
     */
    @Override
    public final boolean queryOrderInstrs(OrderDetailsFragment fragment, OrderRecord order)
    {
        if (fragment != detailsView) return false;

        String stockCode = order.orderNo;
        if (android.support.v4.media.e_2.n(stockCode)) return false;

        Request request = SessionState.stockRequest(stockCode);
        if (request == null) return false;

        RequestParams param = new RequestParams(accountNo);
        param.code = stockCode;
        sendRequest(request, param);
        return true;
    }

    @Override
    public final void onDatePicked(CalendarPadView padView, Date date)
    {
        // Popups are closed before any date work, so the calendar that raised this call is gone by
        // the time the labels refresh.
        dismissPopups();

        if (android.support.v4.media.f_2.K(date)) return;
        android.support.v4.media.f_2.f(account.timeZoneOffset, date);

        // serverDate is built by the same three helper steps used in onResume. It is the upper
        // bound for both pickers, because a picked date that compares after it is replaced by
        // serverDate.
        Date serverDate = android.support.v4.media.f_2.a();
        android.support.v4.media.f_2.W(serverDate, account.getServerDate(), false);
        android.support.v4.media.f_2.e(-1, serverDate);
        android.support.v4.media.f_2.f(account.timeZoneOffset, serverDate);
        // The from branch derives maxDate from the new dateFrom with 180 and pulls it back to
        // serverDate when it lies later. dateTo is then checked against dateFrom before maxDate,
        // so when it is earlier than dateFrom only that first adjustment applies.
        if (padView == fromDatePicker)
        {
            android.support.v4.media.f_2.W(dateFrom, (date.compareTo(serverDate) > 0) ? serverDate : date, false);
            Date maxDate = new Date(dateFrom.getTime());
            android.support.v4.media.f_2.e(180, maxDate);
            if (maxDate.compareTo(serverDate) > 0)
            {
                android.support.v4.media.f_2.W(maxDate, serverDate, false);
            }
            if (dateTo.compareTo(dateFrom) < 0)
            {
                android.support.v4.media.f_2.W(dateTo, dateFrom, false);
            } else if (dateTo.compareTo(maxDate) > 0)
            {
                android.support.v4.media.f_2.W(dateTo, maxDate, false);
            }
        } else if (padView == toDatePicker)
        {
            android.support.v4.media.f_2.W(dateTo, (date.compareTo(serverDate) > 0) ? serverDate : date, false);
            Date minDate = new Date(dateTo.getTime());
            android.support.v4.media.f_2.e(-180, minDate);
            if (minDate.compareTo(android.support.v4.media.f_2.a()) < 0)
            {
                android.support.v4.media.f_2.c(minDate);
                android.support.v4.media.f_2.e(1, minDate);
            }
            if (dateFrom.compareTo(dateTo) > 0)
            {
                android.support.v4.media.f_2.W(dateFrom, dateTo, false);
            } else if (dateFrom.compareTo(minDate) < 0)
            {
                android.support.v4.media.f_2.W(dateFrom, minDate, false);
            }
        }
        // Reached for any pad, including one that is neither picker. In that case the dates are
        // unchanged but the labels are still rewritten and a refresh is requested.
        updateDateFields();

        boolean phone = ((accountKind == AccountKind.Phone) || (accountKind == AccountKind.Half));
        if (phone)
        {
            ImageButton queryIcon = widgets.queryIcon;
        } else {
            Button queryButton = widgets.queryButton;
        }
        requestRefresh();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // accountNo and the service flag are re-read on each resume, because onVisibilityChanged
        // may have set accountNo to null.
        accountNo = account.accountNo;
        serviceUnavailable = UiUtils.isServiceUnavailable(accountNo);

        if (tableView != null)
        {
            tableView.setActive(true);
        }

        // Update stock code EditText
        if (widgets.stockCodeEdit != null)
        {
            widgets.stockCodeEdit.setText(stockCodeFilter);
        }

        // The two dates are checked separately, so one can keep a user value while the other is
        // refilled. dateFrom gets serverDate followed by f_2.e with -7, whereas dateTo gets
        // serverDate alone.
        Date serverDate = android.support.v4.media.f_2.a();
        android.support.v4.media.f_2.W(serverDate, account.getServerDate(), false);
        android.support.v4.media.f_2.e(-1, serverDate);
        android.support.v4.media.f_2.f(account.timeZoneOffset, serverDate);
        if (android.support.v4.media.f_2.K(dateTo))
        {
            android.support.v4.media.f_2.W(dateTo, serverDate, false);
        }
        if (android.support.v4.media.f_2.K(dateFrom))
        {
            android.support.v4.media.f_2.W(dateFrom, serverDate, false);
            android.support.v4.media.f_2.e(-7, dateFrom);
        }
        updateDateFields();

        // Update BS type list
        bsTypeItems.clear();
        bsTypeItems.add(BsType.All);
        bsTypeItems.add(BsType.Buy);
        bsTypeItems.add(BsType.Sell);
        BsType bsType = bsTypeFilter;
        // onVisibilityChanged resets the filter to None. Here it falls back to the first list
        // entry, which is All, and the label is rewritten only when the value actually changes.
        if ((bsType == BsType.None) && (bsTypeItems.size() > 0))
        {
            bsType = bsTypeItems.get(0);
        }
        if (!bsType.equals(BsType.None) && !bsTypeFilter.equals(bsType))
        {
            bsTypeFilter = bsType;
            updateBsTypeLabel();
        }

        // Update order status list
        resetStatusItems();
        OrderStatus status = statusFilter;
        if ((status == OrderStatus.Unknown) && (statusItems.size() > 0))
        {
            status = statusItems.get(0);
        }
        if (!status.equals(OrderStatus.Unknown) && !statusFilter.equals(status))
        {
            statusFilter = status;
            updateStatusLabel();
        }

        // These subscriptions are dropped in onVisibilityChanged and taken again on every resume.
        orderManager.addListener(this, OrderField.Orders);
        account.addListener(this, OrderField.CurrClientID);

        boolean phone = ((accountKind == AccountKind.Phone) || (accountKind == AccountKind.Half));
        if (phone)
        {
            ImageButton queryIcon = widgets.queryIcon;
        } else {
            Button queryButton = widgets.queryButton;
        }

        // This only marks the fragment as loading. It does nothing while busy is set.
        requestRefresh();
    }

    @Override
    public final void loadPortfolio()
    {
        // Both lists are emptied before the availability check, so the table data is dropped even
        // when no request goes out.
        allOrders.clear();
        visibleOrders.clear();

        if (!serviceUnavailable)
        {
            if (widgets.unavailableLabel != null)
            {
                widgets.unavailableLabel.setVisibility(View.INVISIBLE);
            }

            setLoading(true);
            // success only records whether the request range was built and sent. Loading is
            // switched off again right away when it was not, and otherwise stays on until onEvent
            // clears it.
            boolean success = !android.support.v4.media.e_2.n(accountNo);
            if (success)
            {
                // The range carries the account number, the stock-code filter, the account's
                // newsLimit and the two shared date objects. The side and status filters are not
                // sent; reloadOrders applies them locally.
                NewsRange newsRange = new NewsRange();
                newsRange.title = accountNo;
                newsRange.label = stockCodeFilter;
                newsRange.count = account.newsLimit;
                newsRange.endDate = dateTo;
                newsRange.startDate = dateFrom;

                bsTypeFilter.ordinal();
                sendRequest(SessionState.buildRequest(newsRange), new RequestParams(accountNo));
            }
            if (!success) setLoading(false);
        }
        else
        {
            if (widgets.unavailableLabel != null)
            {
                widgets.unavailableLabel.setVisibility(View.VISIBLE);
            }
            // With allOrders just cleared, this posts an empty list to the adapter, so the
            // unavailable label is shown over an empty table.
            reloadOrders();
        }
    }

    @Override
    public final void onCellClick(View view, int row, OrderField fieldId)
    {
        // Rejects rows outside visibleOrders and cells with no field, so stale row numbers from an
        // older table state are ignored.
        if ((row < 0) || (row >= visibleOrders.size()) || (fieldId == OrderField.None)) return;

        // deviceType 3 selects the narrower 450-wide details popup instead of 900.
        boolean compact = (appConfig.deviceType == 3);
        OrderRecord order = visibleOrders.get(row);
        if (order == null) return;

        // Uses format width 2 here, while onEvent subscribes with 3 when extended codes are on, so
        // matching goes through isSameCode rather than exact keys.
        String stockCode = UiUtils.formatSymbol(order.stockCode, order.market, 2);
        Quote quote = null;
        if (!android.support.v4.media.e_2.n(stockCode))
        {
            synchronized (stockInfoCache)
            {
                for (Quote quoteItem : stockInfoCache.values())
                {
                    if ((quoteItem != null) && UiUtils.isSameCode(quoteItem.symbolCode, stockCode))
                    {
                        quote = quoteItem;
                        break;
                    }
                }
            }
        }

        int ordinal = fieldId.ordinal();
        // Field ordinal 562 opens the details popup with the cached quote, which may be null.
        // Ordinal 565 prefills an order ticket from the row. Any other field does nothing.
        if (ordinal == 562)
        {
            if (detailsView != null)
            {
                detailsView.setOrderData(order, quote, Boolean.FALSE);
                showPopupFragment(compact ? 450 : 900, 600, null, detailsView, Alignment.Down);
            }
        }
        else if (ordinal == 565)
        {
            OrderTicketData ticket = new OrderTicketData(account.accountNo);
            ticket.stockCode = order.stockCode;
            ticket.market = order.market;
            ticket.isBuy = (order.bsType == BsType.Buy);
            ticket.price = order.price;
            ticket.quantity = order.quantity;
            String orderType;
            // The row's order type is reused only when a quote is cached and its tradingFlags
            // allow that type. Otherwise the ticket falls back to the fixed string "04", so an
            // uncached stock always gets the fallback.
            if ((quote != null) && UiUtils.isOrderTypeAllowed(order.orderType, quote.tradingFlags))
            {
                orderType = order.orderType;
            }
            else
            {
                orderType = "04";
            }
            ticket.orderType = orderType;
            showTicket(view, ClientTab.Ticket, stockCode, ticket);
        }
    }

    @Override
    public final void onEvent(BaseEvent event)
    {
        OrderEvent e = (event instanceof OrderEvent) ? (OrderEvent) event : null;
        // Only order events for the account currently shown are handled. Events for other accounts
        // leave the loading state untouched.
        if ((e != null) && (!android.support.v4.media.e_2.n(e.accountNo)) && (e.accountNo.equals(accountNo)))
        {
            int ordinal = e.status.ordinal();
            // Status ordinals 30 and 31 only stop the details view's loading indicator. Every
            // other status rebuilds the order list.
            if ((ordinal != 30) && (ordinal != 31))
            {
                OrderField fieldId = OrderField.None;
                if (orderManager != null)
                {
                    // Locks allOrders before orderManager.orders. Code that takes both locks needs
                    // the same order to avoid a deadlock.
                    synchronized (allOrders)
                    {
                        allOrders.clear();
                        synchronized (orderManager.orders)
                        {
                            if (orderManager.orders.size() > 0)
                            {
                                for (OrderRecord order : orderManager.orders)
                                {
                                    allOrders.add(order);
                                }
                            }
                        }
                    }

                    // Find new stocks to subscribe
                    ArrayList<String> stockCodes = new ArrayList<String>();
                    // Collects distinct formatted codes. For example, three orders for the same
                    // stock produce one entry.
                    for (OrderRecord order : allOrders)
                    {
                        String stockCode = UiUtils.formatSymbol(order.stockCode, order.market, hasExtendedCodes() ? 3 : 2);
                        if (!stockCodes.contains(stockCode))
                        {
                            stockCodes.add(stockCode);
                        }
                    }
                    // Removal runs before subscription. The stock cache (unsubscribeStocks and
                    // subscribeStocks) and the code requests with channel 5 are updated as two
                    // separate pairs from the same two lists.
                    ArrayList<String> newCodes = getAddedCodes(stockCodes);
                    ArrayList<String> removeCodes = getRemovedCodes(stockCodes);
                    unsubscribeStocks(removeCodes);
                    subscribeStocks(newCodes);
                    unsubscribeCodes(removeCodes, 5);
                    subscribeCodes(newCodes, 5);

                    reloadOrders();
                }
            }
            else
            {
                detailsView.setLoading(false);
            }
            // Runs for both branches, including when orderManager is null, so any handled event
            // for this account ends the loading state.
            setLoading(false);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible)
    {
        super.onVisibilityChanged(visible);

        // The UI and reload tasks are queued before the subscriptions are removed, and they run
        // later on the UI thread.
        UiUtils.runOnUiThread(new UiUpdateTask(14, this), activity);
        UiUtils.runOnUiThread(new ReloadTask(9, this), activity);
        dismissPopups();

        // Both listeners are dropped whatever the new visibility is. onResume adds them again.
        orderManager.removeListener(this, OrderField.Orders);
        account.removeListener(this, OrderField.CurrClientID);

        // When extended codes are in use and the fragment is being hidden, requests, lists and
        // filters are all kept. Otherwise they are cleared.
        if (!hasExtendedCodes() || visible)
        {
            if (isAccountReady())
            {
                // Everything requested so far is unsubscribed and the adapter gets null lists,
                // which empties the table until the next reload.
                unsubscribeCodes(getRequestedCodes(), 5);
                clearRequests();
                if (tableAdapter != null)
                {
                    UiUtils.runOnUiThread(new TableUpdateTask(tableAdapter, null, null, 1), tableAdapter.activity);
                }
            }
            allOrders.clear();
            visibleOrders.clear();

            // Being hidden wipes the account and every filter. onResume then fills them back in
            // from the account and the default list entries.
            if (!visible)
            {
                accountNo = null;
                android.support.v4.media.f_2.c(lastDate);
                bsTypeFilter = BsType.None;
                statusFilter = OrderStatus.Unknown;
                android.support.v4.media.f_2.c(dateFrom);
                android.support.v4.media.f_2.c(dateTo);
                stockCodeFilter = "";
            }
        }
        if (tableView != null)
        {
            tableView.refresh();
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData defaultLabels)
    {
        // Rewrites every caption for the current language, then the table and the side dropdown,
        // and then the filter panel's captions and values.
        updateTitle();
        setLabel(widgets.queryButton, StringRes.LBL_QUERY);
        setLabel(widgets.buySellCaption, StringRes.LBL_BUY_SELL);
        setLabel(widgets.statusCaption, StringRes.LBL_STATUS);
        setLabel(widgets.dateFromCaption, StringRes.LBL_FROM);
        setLabel(widgets.dateToCaption, StringRes.LBL_TO);
        setLabel(widgets.unavailableLabel, StringRes.LBL_SERVICE_UNAVAILABLE);

        if (tableView != null)
        {
            tableView.applyLabels(defaultLabels);
        }
        if (bsTypeDropdown != null)
        {
            bsTypeDropdown.refreshPanels();
        }
        if (filterPanel != null)
        {
            int labelId = StringRes.LBL_BUY_SELL;
            // The labelId checks test constants, so only the null checks on the panel views can
            // actually skip a caption.
            if ((filterPanel.selectViews.bsTypeCaption != null) && (labelId > 0))
            {
                filterPanel.selectViews.bsTypeCaption.setText(labelId);
            }
            labelId = StringRes.LBL_STATUS;
            if ((filterPanel.selectViews.statusCaption != null) && (labelId > 0))
            {
                filterPanel.selectViews.statusCaption.setText(labelId);
            }
            labelId = StringRes.LBL_FROM;
            if ((filterPanel.selectViews.dateFromCaption != null) && (labelId > 0))
            {
                filterPanel.selectViews.dateFromCaption.setText(labelId);
            }
            labelId = StringRes.LBL_TO;
            if ((filterPanel.selectViews.dateToCaption != null) && (labelId > 0))
            {
                filterPanel.selectViews.dateToCaption.setText(labelId);
            }
            filterPanel.setLabelText(filterPanel.selectViews.bsTypeValue, ValueFormatter.getOrderSideLabel(filterPanel.bsType, false));
            filterPanel.setLabelText(filterPanel.selectViews.statusValue, ValueFormatter.getOrderStatusLabel(filterPanel.status, true));
        }

        // Value labels are rebuilt from the current filters, because their text comes from
        // ValueFormatter rather than a fixed resource.
        updateBsTypeLabel();
        updateStatusLabel();
    }

    /**
     * Same contract as queryOrderInstrs, but it sends a quote request keyed by the given symbol.
     * It returns false for another fragment, a missing symbol or no request.
     */
    @Override
    public final boolean queryOrderExecs(OrderDetailsFragment fragment, String symbolCode)
    {
        if ((fragment != detailsView) || (android.support.v4.media.e_2.n(symbolCode))) return false;

        Request request = SessionState.quoteRequest(symbolCode);
        if (request == null) return false;

        RequestParams param = new RequestParams(accountNo);
        param.code = symbolCode;
        sendRequest(request, param);
        return true;
    }

    @Override
    public final void applyColors(ThemeConfig colors)
    {
        // The base theme is applied first, then this fragment's buttons, captions, separators and
        // value colors on top of it.
        super.applyColors(colors);
        applyButtonBackground(widgets.queryButton, ColorIds.DRAW_BTN_UDRLY);
        applyButtonBackground(widgets.queryIcon, ColorIds.DRAW_BTN_UDRLY);

        applyButtonBackground(widgets.buySellContainer, ColorIds.DRAW_BTN_DEFAULT_BG);
        applyButtonBackground(widgets.statusContainer, ColorIds.DRAW_BTN_DEFAULT_BG);

        int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_WHITE);
        setTextColor(widgets.buySellCaption, color);
        setTextColor(widgets.statusCaption, color);
        color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setTextColor(widgets.dateFromCaption, color);
        setTextColor(widgets.dateToCaption, color);
        setTextColor(widgets.unavailableLabel, color);

        color = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
        applySeparatorColor(widgets.buySellSep, color);
        applySeparatorColor(widgets.statusSep, color);
        applySeparatorColor(widgets.dateFromSep, color);
        applySeparatorColor(widgets.dateToSep, color);
        applySeparatorColor(widgets.buttonSep, color);

        setButtonImage(widgets.settingButton, ColorIds.DRAW_CHART_SETTING);
        color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        setTextColor(widgets.dateFromValue, color);
        setTextColor(widgets.dateToValue, color);
        setTextColor(widgets.stockCodeEdit, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_STOCK_INPUT));
        // Only the Black theme tints the stock-code field's underline. Other themes keep whatever
        // tint the field had.
        if (colors == ThemeConfig.Black && widgets.stockCodeEdit != null)
        {
            widgets.stockCodeEdit.setBackgroundTintList(android.content.res.ColorStateList.valueOf(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY)));
        }

        boolean phone = ((accountKind == AccountKind.Phone) || (accountKind == AccountKind.Half));
        // Phone and Half layouts also restyle the value labels, the indication background and the
        // caption dividers. The dividers use styles 1 to 4 with one color for both of their color
        // arguments.
        if (phone)
        {
            color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
            setTextColor(widgets.buySellValue, color);
            setTextColor(widgets.statusValue, color);
            setTextColor(widgets.dateFromValue, color);
            setTextColor(widgets.dateToValue, color);

            color = UiUtils.getColor(ColorIds.BGCOLOR_PANEL);
            applySeparatorColor(widgets.indicationBg, color);

            color = UiUtils.getColor(ColorIds.BGCOLOR_PANEL_SEP);

            DividerStyle buySellDividerStyle = new DividerStyle(1, color, color, appConfig.dividerStyle);
            DividerStyle statusDividerStyle = new DividerStyle(3, color, color, appConfig.dividerStyle);
            DividerStyle dateFromDividerStyle = new DividerStyle(2, color, color, appConfig.dividerStyle);
            DividerStyle dateToDividerStyle = new DividerStyle(4, color, color, appConfig.dividerStyle);
            applyDivider(widgets.buySellCaption, buySellDividerStyle);
            applyDivider(widgets.dateFromCaption, dateFromDividerStyle);
            applyDivider(widgets.statusCaption, statusDividerStyle);
            applyDivider(widgets.dateToCaption, dateToDividerStyle);
        }

        if (tableView != null)
        {
            tableView.applyTheme(colors);
        }

        if (bsTypeDropdown != null)
        {
            bsTypeDropdown.applyPanelBackground(colors);
        }
        if (statusDropdown != null)
        {
            statusDropdown.applyPanelBackground(colors);
        }
        // The filter panel lives in a popup outside this view tree, so it is styled here by hand,
        // each sub-view behind its own null check.
        if (filterPanel != null)
        {
            if (filterPanel.selectViews.shadowView != null)
            {
                filterPanel.selectViews.shadowView.setBackgroundResource(
                        UiUtils.getDrawableId(ColorIds.DRAW_SHADOW_RIGHT_DOWN));
            }
            if (filterPanel.selectViews.backgroundView != null)
            {
                filterPanel.selectViews.backgroundView.setBackgroundColor(
                        UiUtils.getColor(ColorIds.BGCOLOR_DROPDOWN_ITEM));
            }
            int sepColor = UiUtils.getColor(ColorIds.BGCOLOR_CHART_SETTING_SUBTITLE);
            if (filterPanel.selectViews.sepBuySell != null)
            {
                filterPanel.selectViews.sepBuySell.setBackgroundColor(sepColor);
            }
            if (filterPanel.selectViews.sepStatus != null)
            {
                filterPanel.selectViews.sepStatus.setBackgroundColor(sepColor);
            }
            if (filterPanel.selectViews.sepDateFrom != null)
            {
                filterPanel.selectViews.sepDateFrom.setBackgroundColor(sepColor);
            }
            if (filterPanel.selectViews.sepDateTo != null)
            {
                filterPanel.selectViews.sepDateTo.setBackgroundColor(sepColor);
            }
            int textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
            if (filterPanel.selectViews.bsTypeCaption != null)
            {
                filterPanel.selectViews.bsTypeCaption.setTextColor(textColor);
            }
            if (filterPanel.selectViews.statusCaption != null)
            {
                filterPanel.selectViews.statusCaption.setTextColor(textColor);
            }
            if (filterPanel.selectViews.dateFromCaption != null)
            {
                filterPanel.selectViews.dateFromCaption.setTextColor(textColor);
            }
            if (filterPanel.selectViews.dateToCaption != null)
            {
                filterPanel.selectViews.dateToCaption.setTextColor(textColor);
            }
            textColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_WHITE);
            if (filterPanel.selectViews.bsTypeValue != null)
            {
                filterPanel.selectViews.bsTypeValue.setTextColor(textColor);
            }
            if (filterPanel.selectViews.statusValue != null)
            {
                filterPanel.selectViews.statusValue.setTextColor(textColor);
            }
            if (filterPanel.selectViews.dateFromValue != null)
            {
                filterPanel.selectViews.dateFromValue.setTextColor(textColor);
            }
            if (filterPanel.selectViews.dateToValue != null)
            {
                filterPanel.selectViews.dateToValue.setTextColor(textColor);
            }
        }
    }

    @Override
    public final void onEditDone(CustEditText editText)
    {
        if (editText == null) return;

        // Focus is dropped before the filter is applied and a refresh starts.
        // onEditEnd only updates the filter text.
        setKeyboardVisible(editText, false);

        // Locale.US keeps the upper-casing independent of the device language, for example it
        // avoids the Turkish dotted capital I. Writing the result back shows the normalized code
        // in the field.
        stockCodeFilter = editText.getText().toString().toUpperCase(Locale.US);

        if (widgets.stockCodeEdit != null)
        {
            widgets.stockCodeEdit.setText(stockCodeFilter);
        }

        boolean phone = ((accountKind == AccountKind.Phone) || (accountKind == AccountKind.Half));
        if (phone)
        {
            ImageButton queryIcon = widgets.queryIcon;
        } else {
            Button queryButton = widgets.queryButton;
        }

        requestRefresh();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Objects are created only when missing, so a re-run of onCreate keeps the existing
        // pickers, popups and details view along with their state.
        if (detailsView == null)
        {
            // The details view is an overlay child with this fragment as listener, which routes
            // its instruction and execution queries to queryOrderInstrs and queryOrderExecs.
            detailsView = (OrderDetailsFragment) appConfig.fragmentFactory.create(ClientTab.OrderDetails, FragmentState.Historical, false);
            detailsView.accountKind = AccountKind.Overlay;
            detailsView.layer = 1;
            detailsView.listener = this;
            detailsView.parent = this;
        }

        if (fromDatePicker == null)
        {
            fromDatePicker = new CalendarPadView(activity);
            fromDatePicker.listener = this;
        }
        if (toDatePicker == null)
        {
            toDatePicker = new CalendarPadView(activity);
            toDatePicker.listener = this;
        }

        if (bsTypeDropdown == null)
        {
            bsTypeDropdown = new BsTypeSelector(activity);
            bsTypeDropdown.owner = this;
        }
        // Each popup is built after its dropdown, because it takes the dropdown as content.
        if (bsTypePopup == null)
        {
            bsTypePopup = new AnchoredPopupDialog(activity);
            bsTypePopup.setContentView(bsTypeDropdown);
        }

        if (statusDropdown == null)
        {
            statusDropdown = new OrderFilterPanel(activity);
            statusDropdown.owner = this;
        }
        if (statusPopup == null)
        {
            statusPopup = new AnchoredPopupDialog(activity);
            statusPopup.setContentView(statusDropdown);
        }

        if (filterPanel == null)
        {
            filterPanel = new HistOrderSelectView(activity);
            filterPanel.fragment = this;
        }
        if (filterPopup == null)
        {
            filterPopup = new AnchoredPopupDialog(activity);
            filterPopup.setContentView(filterPanel);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        boolean phone = (accountKind == AccountKind.Phone) || (accountKind == AccountKind.Half);
        // Phone and Half kinds get the compact layout. Views missing from the chosen layout come
        // back null, which is why later code checks each widget before use.
        View view = inflater.inflate(phone ? LayoutIds.historderbook_compact_view_ctrl : LayoutIds.historderbook_view_ctrl, container, false);

        widgets.queryButton = (Button)view.findViewById(ViewIds.btn_Query);
        widgets.queryIcon = (ImageButton)view.findViewById(ViewIds.btn_Query_Icon);
        tableView = (TableBaseView)view.findViewById(ViewIds.view_TableContent);

        widgets.buySellCaption = (TextView)view.findViewById(ViewIds.lblCap_BuySell);
        widgets.statusCaption = (TextView)view.findViewById(ViewIds.lblCap_Status);
        widgets.dateFromCaption = (TextView)view.findViewById(ViewIds.lblCap_DateFrom);
        widgets.dateToCaption = (TextView)view.findViewById(ViewIds.lblCap_DateTo);
        widgets.dateFromValue = (TextView)view.findViewById(ViewIds.lblVal_DateFrom);
        widgets.dateToValue = (TextView)view.findViewById(ViewIds.lblVal_DateTo);

        widgets.buySellSep = view.findViewById(ViewIds.view_SelectBuySell_sep);
        widgets.statusSep = view.findViewById(ViewIds.view_SelectStatus_sep);
        widgets.dateFromSep = view.findViewById(ViewIds.view_DateFrom_sep);
        widgets.dateToSep = view.findViewById(ViewIds.view_DateTo_sep);
        widgets.buttonSep = view.findViewById(ViewIds.view_Btn_sep);
        widgets.indicationBg = view.findViewById(ViewIds.view_indication_bg);
        widgets.buySellContainer = (RelativeLayout)view.findViewById(ViewIds.view_selectBuySellContainer);
        widgets.statusContainer = (RelativeLayout)view.findViewById(ViewIds.view_selectStatusContainer);
        widgets.buySellValue = (TextView)view.findViewById(ViewIds.lbl_selectBuySell);
        widgets.statusValue = (TextView)view.findViewById(ViewIds.lbl_selectStatus);
        widgets.dateFromContainer = (RelativeLayout)view.findViewById(ViewIds.view_DateFrom);
        widgets.dateToContainer = (RelativeLayout)view.findViewById(ViewIds.view_DateTo);
        widgets.container = (RelativeLayout)view.findViewById(ViewIds.view_Container);

        widgets.stockCodeEdit = (CustEditText)view.findViewById(ViewIds.txt_StockCode);
        widgets.cancelButton = (CustImageButton)view.findViewById(ViewIds.btn_Cancel);
        widgets.settingButton = (CustImageButton)view.findViewById(ViewIds.btn_Setting);
        widgets.unavailableLabel = (TextView)view.findViewById(ViewIds.lbl_Unavailable);
        return view;
    }

    public final void showBsTypeMenu(View anchor)
    {
        if ((bsTypeDropdown == null) || (bsTypePopup == null)) return;

        ArrayList<BsType> items = bsTypeItems;
        // The height has a floor plus 10 of padding. For example, 3 items give 3*35=105, raised to
        // 120, then 130.
        int height = Math.max(120, items.size() * 35) + 10;
        bsTypeDropdown.setItems(items);
        bsTypeDropdown.setSelectedItem(bsTypeFilter);
        AnchoredPopupDialog popup = bsTypePopup;
        popup.anchorView = anchor;
        popup.position = 2;
        popup.setSize(130, height);
        bsTypePopup.show();
    }

    public final void showStatusMenu(View anchor)
    {
        if ((statusDropdown == null) || (statusPopup == null)) return;

        ArrayList<OrderStatus> items = statusItems;
        // With the seven status entries, 7*35=245 is raised to the 260 floor, giving 270.
        int height = Math.max(260, items.size() * 35) + 10;
        statusDropdown.setItems(items);
        statusDropdown.setSelectedItem(statusFilter);
        AnchoredPopupDialog popup = statusPopup;
        popup.anchorView = anchor;
        popup.position = 2;
        popup.setSize(230, height);
        statusPopup.show();
    }

    public final void showDatePicker(View anchor, CalendarPadView datePicker, Date date)
    {
        if (datePicker == null) return;

        // Derived like in onResume but without the time-zone step. The pad shows this date as its
        // reference and highlights the passed-in date as selected.
        Date serverDate = android.support.v4.media.f_2.a();
        android.support.v4.media.f_2.W(serverDate, account.getServerDate(), false);
        android.support.v4.media.f_2.e(-1, serverDate);

        datePicker.firstDayOfWeek = account.timeZoneOffset;
        datePicker.setDate(serverDate);
        datePicker.setSelected(date);
        showPopupView(datePicker, anchor, 510, 365, Alignment.Down, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (widgets.queryButton != null)
        {
            // Query button and icon use different listener classes with tag 0. Tag 1 of the same
            // classes is reused below for the setting button and the container.
            widgets.queryButton.setOnClickListener(new HistOrderbookClickListener(this, 0));
        }
        if (widgets.queryIcon != null)
        {
            widgets.queryIcon.setOnClickListener(new HistOrderbookTapListener(this, 0));
        }
        if (widgets.cancelButton != null)
        {
            widgets.cancelButton.setOnClickListener(new InfoClickListener(22, this));
        }
        if (widgets.stockCodeEdit != null)
        {
            widgets.stockCodeEdit.listener = this;
        }

        if (widgets.buySellContainer != null)
        {
            widgets.buySellContainer.setOnClickListener(new ClickDispatcher(this, 15));
        }

        if (widgets.statusContainer != null)
        {
            widgets.statusContainer.setOnClickListener(new ActionClickListener(this, 7));
        }

        if (widgets.dateFromContainer != null)
        {
            widgets.dateFromContainer.setOnClickListener(new ClickHandler(this, 11));
        }

        if (widgets.dateToContainer != null)
        {
            widgets.dateToContainer.setOnClickListener(new ClickRouter(this, 8));
        }

        // Setup table
        if (tableView != null)
        {
            tableView.listener = this;
            tableAdapter = new OrderListAdapter(activity, (CustListView)tableView.listHolder.listView);

            // Init table columns
            int ordinal = accountKind.ordinal();
            // The column set is chosen by accountKind ordinal. Ordinals 5 and 8 get the compact
            // columns, so reordering that enum changes the choice.
            tableAdapter.setSortInfo(((ordinal != 5) && (ordinal != 8)) ? orderColumns : compactColumns);

            // Set table adapter
            tableView.setAdapter(tableAdapter);
            // The header stays fixed only when both deviceType and layoutMode are 3.
            tableView.setFixedHeader((appConfig.deviceType == 3) && (appConfig.layoutMode == 3));
        }

        boolean phone = ((accountKind == AccountKind.Phone) || (accountKind == AccountKind.Half));

        if (widgets.settingButton != null)
        {
            // The setting button and container taps are active only for Phone and Half. Other
            // kinds hide the button and make the container non-clickable.
            widgets.settingButton.setVisibility(!phone ? View.GONE : View.VISIBLE);
            widgets.settingButton.setOnClickListener(new HistOrderbookClickListener(this, 1));
        }

        if (widgets.container != null)
        {
            widgets.container.setClickable(phone);
            widgets.container.setOnClickListener(new HistOrderbookTapListener(this, 1));
        }
    }

    public final void updateDateFields()
    {
        // The main labels and the filter panel's copy are updated together, so whichever one the
        // user sees shows the same range.
        setLabelText(widgets.dateFromValue, ValueFormatter.formatDate(FormatType.Date, dateFrom));
        setLabelText(widgets.dateToValue, ValueFormatter.formatDate(FormatType.Date, dateTo));

        if (filterPanel != null)
        {
            filterPanel.setDateFrom(dateFrom);
            filterPanel.setDateTo(dateTo);
        }
    }

    /**
     * Rebuilds visibleOrders from allOrders. An order is kept only when its account matches and it
     * passes the stock code, side, status and date checks in turn, and the first failing check
     * drops it.
     */
    public final void reloadOrders()
    {
        visibleOrders.clear();
        synchronized (allOrders)
        {
            if ((allOrders.size() > 0) && (!android.support.v4.media.e_2.n(accountNo)))
            {
                // endDate is a separate date derived from dateTo with flag true, so the range
                // check does not alter dateTo itself.
                Date endDate = android.support.v4.media.f_2.a();
                android.support.v4.media.f_2.W(endDate, dateTo, true);

                for (OrderRecord item : allOrders)
                {
                    if ((!android.support.v4.media.e_2.n(item.accountNo)) && (item.accountNo.equals(accountNo)))
                    {
                        boolean allowed = android.support.v4.media.e_2.n(stockCodeFilter) || (stockCodeFilter.equals(item.stockCode));
                        if (allowed && (bsTypeFilter != BsType.All) && (item.bsType != bsTypeFilter))
                        {
                            allowed = false;
                        }
                        if (allowed && (statusFilter != OrderStatus.All) && (item.status != statusFilter))
                        {
                            allowed = false;
                        }
                        if (allowed && !android.support.v4.media.f_2.G(item.orderDate, dateFrom,
                                endDate))
                        {
                            allowed = false;
                        }
                        if (allowed)
                        {
                            visibleOrders.add(item);
                        }
                    }
                }
            }
        }

        // Sort and display data
        if (tableView != null)
        {
            // Sorted by the table's current field and order before posting, so onSortChanged only
            // needs to update those two and call this method.
            IndexPicker compares = new IndexPicker(tableView.sortField, tableView.sortOrder);
            Collections.sort(visibleOrders, compares);
        }

        if (tableAdapter != null)
        {
            tableAdapter.sortOrder = tableView.sortOrder;
            tableAdapter.filterType = tableView.sortField;
            ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>(visibleOrders);
            // Quotes are resolved for every requested code, not only the visible rows, and are
            // passed with the orders to the adapter.
            ArrayList<Quote> stocks = resolveStocks(getRequestedCodes());
            // The task receives a copy of visibleOrders, so the next reload does not change the
            // list the task was given.
            UiUtils.runOnUiThread(new TableUpdateTask(tableAdapter, orders, stocks, 1), tableAdapter.activity);
        }
    }

    public final void updateBsTypeLabel()
    {
        // Also pushes the side to the filter panel, so the next showFilterPanel does not show a
        // stale value.
        setLabelText(widgets.buySellValue, ValueFormatter.getOrderSideLabel(bsTypeFilter, false));

        if (filterPanel != null)
        {
            filterPanel.setBSType(bsTypeFilter);
        }
    }

    @Override
    public final void onTextCleared(CustEditText editText)
    {
        // Clears only the text. stockCodeFilter keeps its previous value until the next edit end
        // or edit done.
        clearInput(editText);

        if (editText == widgets.stockCodeEdit)
        {
            widgets.stockCodeEdit.setText("");
        }
    }

    @Override
    public final void onEditEnd(CustEditText editText)
    {
        // Updates the filter text without requesting a refresh. The change takes effect on the
        // next reload.
        if (editText == null) return;

        stockCodeFilter = editText.getText().toString().toUpperCase(Locale.US);
        if (widgets.stockCodeEdit != null)
        {
            widgets.stockCodeEdit.setText(stockCodeFilter);
        }
    }

    public final void updateStatusLabel()
    {
        // Also pushes the status to the filter panel.
        setLabelText(widgets.statusValue, ValueFormatter.getOrderStatusLabel(statusFilter, true));

        if (filterPanel != null)
        {
            filterPanel.setStatus(statusFilter);
        }
    }

    @Override
    public final void onRefreshFinished()
    {
    }

    @Override
    public final void onPanelHidden()
    {
    }

    @Override
    public final void onChildAttached(BaseFragment fragment)
    {
    }

    @Override
    public final void onRefresh()
    {
        // A refresh closes any open popup.
        dismissPopups();
    }

    @Override
    public final void onDestroyFlag()
    {
    }

    @Override
    public final void onHiddenChanged(boolean hidden)
    {
    }

    @Override
    public final void onLayoutChanged()
    {
        // The measured size of the table is handed to the adapter before relayout, so the column
        // widths are recomputed for the new space.
        if (tableView != null && tableAdapter != null)
        {
            int width = tableView.getMeasuredWidth();
            int height = tableView.getMeasuredHeight();
            tableAdapter.setColumnSize(width, height);
            tableView.relayout();
        }
    }

    @Override
    public final void onNavigate(ChartPage cursorMode, LimitInfo limitInfo)
    {
    }

    @Override
    public final void onSortChanged(OrderField fieldId, SortOrder sortOrder)
    {
        if (tableView == null) return;

        // Clearing the sort sets the field to None as well, so IndexPicker receives no field to
        // sort by.
        tableView.sortField = ((sortOrder == SortOrder.None) ? OrderField.None : fieldId);
        tableView.sortOrder = sortOrder;
        reloadOrders();
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public final void onOpenScreen(ClientTab clientTab, FragmentState cursorMode, String symbolCode)
    {
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    public final void subscribeStocks(ArrayList<String> newCodes)
    {
        // An empty list returns before updateQuoteItems is called.
        if (newCodes.size() == 0) return;

        updateQuoteItems(newCodes, false);
        synchronized (stockInfoCache)
        {
            for (String stockCode : newCodes)
            {
                // Each new code maps to the store's quote fetched with true. The cache key is the
                // code exactly as formatted in onEvent.
                Quote quote = quoteStore.getQuote(stockCode, true);
                stockInfoCache.put(stockCode, quote);
            }
        }
    }

    @Override
    public final void onDateChanged(Date date, boolean scrolling)
    {
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
    }

    /**
     * Returns one quote per code, in input order. The cached quote matching by isSameCode is used
     * first, then the store's quote. The caller's list is locked while it is read.
     */
    public final ArrayList<Quote> resolveStocks(ArrayList<String> stockCodes)
    {
        ArrayList<Quote> stocks = new ArrayList<Quote>();
        synchronized (stockCodes)
        {
            if (stockCodes.size() > 0)
            {
                for (String stockCode : stockCodes)
                {
                    Quote quote = null;
                    synchronized (stockInfoCache)
                    {
                        for (Quote quoteItem : stockInfoCache.values())
                        {
                            if (UiUtils.isSameCode(quoteItem.symbolCode, stockCode))
                            {
                                quote = quoteItem;
                                break;
                            }
                        }
                    }
                    if (quote == null) quote = quoteStore.getQuote(stockCode, true);
                    stocks.add(quote);
                }
            }
        }

        return stocks;
    }

    @Override
    public final void onItemClick(View cell, int column, int row)
    {
        // Integer.MIN_VALUE marks a click without a row and is rejected before the range check.
        if (row == Integer.MIN_VALUE) return;

        if ((row < 0) || (row >= visibleOrders.size())) return;

        OrderRecord order = visibleOrders.get(row);
        if (order == null) return;

        String symbolCode = UiUtils.formatSymbol(order.stockCode, order.market, 2);
        boolean isIndex = UiUtils.isIndex(symbolCode);
        // Only deviceType 3 navigates. It goes to the index quote tab when the formatted code is
        // an index, and to the plain quote tab otherwise.
        if (appConfig.deviceType == 3)
        {
            ClientTab tab = isIndex ? ClientTab.QuoteIndex : ClientTab.Quote;
            LimitInfo limitInfo = new LimitInfo(tab, symbolCode);
            navigate(limitInfo);
        }
    }

    public final void requestRefresh()
    {
        // While busy, a new refresh request is dropped rather than queued.
        if (busy) return;

        setLoading(true);
    }

    @Override
    public final void onEditBegin(CustEditText editText)
    {
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onPostResume()
    {
        super.onPostResume();
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField fieldId)
    {
        super.onDataChanged(source, fieldId);
        if (source instanceof Account)
        {
            Account account = (Account)source;
            // Account field ordinal 8 reloads the account number and the service flag, then
            // reloads the orders. This is the change onResume subscribes to as CurrClientID.
            if (fieldId.ordinal() == 8)
            {
                accountNo = account.accountNo;
                serviceUnavailable = UiUtils.isServiceUnavailable(accountNo);
                loadPortfolio();
            }
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    public final void resetStatusItems()
    {
        // All goes first so that onResume's fallback to index 0 selects All. The remaining six
        // entries are the statuses the menu offers.
        statusItems.clear();
        statusItems.add(OrderStatus.All);
        statusItems.add(OrderStatus.PA);
        statusItems.add(OrderStatus.RE);
        statusItems.add(OrderStatus.FF);
        statusItems.add(OrderStatus.CA);
        statusItems.add(OrderStatus.EJ);
        statusItems.add(OrderStatus.EX);
    }

    @Override
    public final void onPauseView()
    {
        super.onPauseView();
    }

    public final void unsubscribeStocks(ArrayList<String> removeCodes)
    {
        // An empty list returns before any unsubscribe call.
        if (removeCodes.size() == 0) return;

        unsubscribeCodes(removeCodes);
        synchronized (stockInfoCache)
        {
            // Get removed quotes
            for (String stockCode : removeCodes)
            {
                Quote quote = null;
                for (Quote quoteItem : stockInfoCache.values())
                {
                    if (UiUtils.isSameCode(quoteItem.symbolCode, stockCode))
                    {
                        quote = quoteItem;
                        break;
                    }
                }
                // The entry is removed by the raw code key only after some cached value matched by
                // isSameCode. A match stored under a differently formatted key stays in the cache.
                if (quote != null) stockInfoCache.remove(stockCode);
            }
        }
    }

    @Override
    public final void onKeyboardHidden()
    {
    }

    @Override
    public final void onTextChanged(CustEditText editText, String text)
    {
    }
}
