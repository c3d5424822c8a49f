/*
 * Hosts the order table and keeps its key list in step with OrderManager. setDataContext registers
 * on the manager for the list event of the current mode, then calls updateOrders. updateOrders
 * diffs the manager's keys against selectedKeys, moves the per-order LastInstrTime listeners to
 * match, and calls refresh. refresh filters the keys into displayList, sorts them and queues a
 * UI-thread task carrying the adapter and displayList. Attaching to a window re-subscribes every
 * known order and reapplies the data context; detaching removes the manager listener and every
 * per-order listener.
 */
package orderbook;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import widgets.BaseKeypadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.fragment.ContractSelectionListener;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.session.OrderManager;

import records.OrderRecord;

import app.model.OrderField;
import app.types.SortOrder;

public final class OrderBookView extends BaseKeypadView implements DataListener, ContractSelectionListener {
    public OrderBookAdapter adapter;
    public String dataContext;
    public boolean futuresMode;
    public boolean stockOptionMode;
    public final android.support.v4.media.session.a_2 tableHolder;
    /**
     * Keys of the subscribed orders. Every writer shown here holds this list's lock.
     */
    public final ArrayList selectedKeys;
    /**
     * Keys in display order; onRowClick resolves a clicked row through this list.
     */
    public final ArrayList displayList;
    public final OrderManager dataSource;
    public final OrderField sortField;
    public final SortOrder sortOrder;
    public BaseFragment listener;

    public OrderBookView(Activity externalActivity) {
        super(externalActivity);
        tableHolder = new android.support.v4.media.session.a_2(0);
        selectedKeys = new ArrayList();
        displayList = new ArrayList();
        dataSource = OrderManager.getInstance();
        sortField = OrderField.None;
        sortOrder = SortOrder.Descending;
        futuresMode = false;
        stockOptionMode = false;
        dataContext = null;
        adapter = null;
        listener = null;
        initView(externalActivity);
    }

    public OrderBookView(Activity externalActivity, boolean futures, boolean stockOption) {
        super(externalActivity);
        tableHolder = new android.support.v4.media.session.a_2(0);
        selectedKeys = new ArrayList();
        displayList = new ArrayList();
        dataSource = OrderManager.getInstance();
        sortField = OrderField.None;
        sortOrder = SortOrder.Descending;
        futuresMode = futures;
        stockOptionMode = stockOption;
        dataContext = null;
        adapter = null;
        listener = null;
        initView(externalActivity);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching keeps selectedKeys but drops their listeners, and updateOrders only subscribes
        // keys it has not seen. Without this step, orders kept from before the detach would stop
        // triggering refresh.
        setRecordListeners(true);
        if (dataContext != null) {
            // Passing the stored context again makes setDataContext drop and re-add the manager
            // listener, then resync the keys.
            setDataContext(dataContext);
        }
        refresh();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dataSource.removeListener(this);
        setRecordListeners(false);
    }

    private void setRecordListeners(boolean subscribe) {
        // Each listener is removed before it is re-added, so no record gets a second registration
        // from here. Keys whose record is no longer found are skipped.
        synchronized (selectedKeys) {
            for (Object key : selectedKeys) {
                DataSource orderRecord = dataSource.getOrder((String) key, false, futuresMode, stockOptionMode);
                if (orderRecord != null) {
                    orderRecord.removeListener(this);
                    if (subscribe) {
                        orderRecord.addListener(this, OrderField.LastInstrTime);
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void onLayoutChanged(FrameLayout frameLayout, int i1) {
    }

    @Override
    public final void onScrolled(int i1, int top) {
    }

    @Override
    public final void onSortChanged(int i1, OrderField orderField) {
    }

    @Override
    public final void onDataChanged(DataSource dataObject, OrderField orderField) {
        // Manager events resync the keys. An order's LastInstrTime change only rebuilds and
        // re-sorts the display.
        if (dataObject instanceof OrderManager) {
            updateOrders(orderField, (OrderManager) dataObject);
        } else if (dataObject instanceof OrderRecord && orderField == OrderField.LastInstrTime) {
            refresh();
        }
    }

    @Override
    public final void onRowClick(TCTableBaseView tcTableBaseView, int groupIndex, int childIndex) {
        OrderRecord orderRecord = null;
        String s = null;
        // An out-of-range index leaves the key null, and listener is called only when a record is
        // found.
        if (childIndex < displayList.size()) {
            s = (String) displayList.get(childIndex);
        }
        OrderRecord rec = dataSource.getOrder(s, false, futuresMode, stockOptionMode);
        if (rec != null) {
            orderRecord = rec;
            if (listener != null) {
                ((IndexType) listener).onOrderSelected(orderRecord);
            }
        }
    }

    // Rebuilds the displayed keys from the subscribed orders, sorts them and hands them to the adapter.
    @Override
    public final void refresh() {
        // The server date is read once per refresh and shared by every comparison in the filter.
        Date d1 = dataCenter.getServerDate();
        DateComparator comparator = new DateComparator(this, d1);
        ArrayList sortedList;
        synchronized (selectedKeys) {
            sortedList = UiUtils.filter(selectedKeys, comparator);
            // When the filter returns null, all subscribed keys are shown instead of an empty
            // table.
            if (sortedList == null) {
                sortedList = new ArrayList(selectedKeys);
            }
        }
        synchronized (displayList) {
            // Clearing and refilling happen under the same lock, so a reader never sees a
            // half-built list.
            if (displayList.size() > 0) {
                displayList.clear();
            }
            displayList.addAll(sortedList != null ? sortedList : selectedKeys);
        }
        sortList(sortField, sortOrder);
        if (adapter != null) {
            ArrayList list = displayList;
            // The adapter update goes through runOnUiThread because refresh is also reached from
            // data callbacks.
            UiUtils.runOnUiThread(new androidx.fragment.app.r_2(adapter, list, 8), adapter.context);
        }
    }

    public final void scrollToTop(boolean animate) {
        ((TCTableBaseView) tableHolder.c).scrollToRow(0, false);
    }

    public final void initView(Context context) {
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE, and the layout is inflated
        // straight into this view.
        android.view.LayoutInflater layoutInflater = (android.view.LayoutInflater) context.getSystemService("layout_inflater");
        layoutInflater.inflate(LayoutIds.orderbook_view, this, true);
        View view = findViewById(ViewIds.view_TableContent);
        tableHolder.c = (TCTableBaseView) view;
        // The adapter is created once, and its mode flags are copied from this view's modes.
        if (adapter == null) {
            adapter = new OrderBookAdapter((Activity) baseContext, (TCCustListView) ((TCTableBaseView) tableHolder.c).holder.listView);
            adapter.isFutures = futuresMode;
            adapter.isStockOption = stockOptionMode;
        }
        if (tableHolder.c != null) {
            ((TCTableBaseView) tableHolder.c).listener = this;
            ((TCTableBaseView) tableHolder.c).setAdapter(adapter);
        }
    }

    public final void sortList(OrderField orderField, SortOrder sortOrder) {
        // Returns before taking the lock when there is nothing to sort.
        if (displayList.size() == 0) {
            return;
        }

        synchronized (displayList) {
            Collections.sort(displayList, new SortComparator(this));
        }


    }

    public final void updateOrders(OrderField orderField, OrderManager orderManager) {
        // OrderField.None or a null manager is ignored, and only the three listed ordinals cause a
        // resync.
        if (orderField != OrderField.None && orderManager != null) {
            OrderField field = null;
            // Order list events: sync the listener subscriptions with the manager's current order keys
            switch (orderField.ordinal()) {
                case 154:
                case 832:
                case 833: {
                    ArrayList localList = orderManager.getOrderKeys(futuresMode, stockOptionMode);
                    ArrayList objectsToAdd = new ArrayList();
                    ArrayList objectsToRemove = new ArrayList();

                    // Additions and removals are collected into separate lists first, so
                    // selectedKeys is not changed while it is being iterated. For example,
                    // selected [A, B] against manager keys [B, C] removes A and adds C, leaving
                    // [B, C].
                    synchronized (selectedKeys) {
                        Iterator iterator = localList.iterator();
                        for(; iterator.hasNext(); ) {
                            String str = (String)iterator.next();
                            if(selectedKeys.indexOf(str) == -1)
                                objectsToAdd.add(str);
                        }

                        iterator = selectedKeys.iterator();
                        for (; iterator.hasNext(); ) {
                            String str = (String)iterator.next();

                            if (localList.indexOf(str) == -1) {
                                objectsToRemove.add(str);
                            }
                        }

                        field = OrderField.LastInstrTime;

                        iterator = objectsToRemove.iterator();
                        for(; iterator.hasNext(); ) {
                            String id = (String)iterator.next();
                            // A removed key's record may already be gone, in which case only the
                            // key is dropped.
                            DataSource orderRecord = dataSource.getOrder(id, false, futuresMode, stockOptionMode);
                            if (orderRecord != null) {
                                orderRecord.removeListener(this);
                            }
                            selectedKeys.remove(id);
                        }

                        iterator = objectsToAdd.iterator();
                        for(; iterator.hasNext(); ) {
                            String id = (String)iterator.next();

                            // Each new key gets a LastInstrTime listener, so a change to that
                            // order's instruction time triggers refresh.
                            selectedKeys.add(id);
                            DataSource orderRecord = dataSource.getOrder(id, false, futuresMode, stockOptionMode);
                            if(orderRecord != null)
                                orderRecord.addListener(this, ((OrderField) (field)));
                        }
                    }

                    refresh();
                    return;
                }
            }

            return;
        }

    }

    public void setDataContext(String keyStr) {
        // The listener for the previous context is removed before anything new is registered, so
        // the view listens to at most one context.
        if (dataContext != null) {
            dataSource.removeListener(this);
            dataContext = null;
        }

        // The mode picks which manager list event to follow; futures mode takes precedence over
        // stock option mode.
        OrderField field = futuresMode ? OrderField.FuturesOrders :
                (stockOptionMode ? OrderField.StockOptionsOrders : OrderField.Orders);

        // When e_2.n(keyStr) holds, nothing is registered and dataContext stays null, but
        // updateOrders below still syncs the keys once.
        if (!android.support.v4.media.e_2.n(keyStr)) {
            dataContext = keyStr;
            dataSource.addListener(this, field);
        }
        updateOrders(field, dataSource);
    }

}
