/*
 * Trade book screen: it inflates the table layout, attaches a TradeBookAdapter and listens to
 * OrderManager for trade book changes of the contract set through setDataContext. On a trade book
 * change, the current list for dataContext replaces pendingItems. refresh then filters
 * pendingItems into items, sorts items and passes them to the adapter on the UI thread. The
 * listener is restored when the view is attached and removed when it is detached, and the table's
 * callbacks do nothing. Each list is guarded by its own lock: pendingItems holds the latest source
 * copy and items the shown rows.
 */
package app.portfolio.derivatives;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import widgets.BaseKeypadView;

import app.actionmode.ItemFilter;
import app.format.UiUtils;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.ui.fragment.ContractSelectionListener;
import app.ui.tasks.AdapterUpdateTask;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import app.session.Account;
import app.config.AppConfig;
import app.session.OrderManager;
import app.core.PrefHelper;

import trades.TradeData;
import trades.TradeItem;

import app.model.OrderField;
import app.types.SortOrder;

import java.util.ArrayList;
import java.util.Collections;

public final class TradeBookView extends BaseKeypadView
        implements DataListener, ContractSelectionListener {

    /**
     * The latest trade items from OrderManager, replaced as a whole on each trade book change.
     */
    public final ArrayList<TradeItem> pendingItems = new ArrayList<>();

    /**
     * The filtered, sorted list handed to the adapter. refresh rebuilds it from scratch.
     */
    public final ArrayList<TradeItem> items = new ArrayList<>();

    public final PrefHelper orderData;

    public final OrderManager tradeData;

    public final AppConfig priceData;

    public final Account settings;

    public TradeBookAdapter adapter = null;

    /**
     * Id of the contract whose trade books are shown. setDataContext registers the listener only
     * when it sets this field.
     */
    public String dataContext = null;

    /**
     * Copied to the adapter only in the constructor, where it is still false.
     */
    public boolean showNames = false;

    public final OrderField dataType = OrderField.None;

    public final SortOrder sortOrder = SortOrder.Descending;

    public TradeBookView(Activity context) {
        super(context);

        // initialize data
        orderData = PrefHelper.getInstance();
        tradeData = OrderManager.getInstance();
        priceData = AppConfig.getInstance();
        settings  = Account.getInstance();

        this.activity = context;
        TCTableBaseView tableView = (TCTableBaseView) ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.tradebook_view, this, true)
                .findViewById(ViewIds.view_TableContent);
        // The adapter is created only if the layout contains the table content view. Otherwise
        // adapter stays null and refresh skips the UI update.
        if (tableView != null) {
            tableView.listener = this;
            adapter = new TradeBookAdapter(context, (TCCustListView) tableView.holder.listView);
            adapter.showRowNames = showNames;
            tableView.setAdapter(adapter);
        }
    }

    @Override
    public final void onLoadMore() {
        // nop
    }

    @Override
    public final void onRefresh() {
        // nop
    }

    @Override
    public final void onClear() {
        // nop
    }

    @Override
    public final void onLayoutChanged(FrameLayout frame, int anchorId) {
        // nop
    }

    @Override
    public final void onScrolled(int section, int row) {
        // nop
    }

    @Override
    public final void onRowClick(TCTableBaseView tableView, int section, int row) {
        // nop
    }

    @Override
    public final void onSortChanged(int contractIndex, OrderField dataType) {
        // nop
    }

    @Override
    public final void refresh() {

        ArrayList<TradeItem> temp = null;
        ItemFilter filter = new ItemFilter(11, this);

        // Filtering runs under the pendingItems lock, so a trade book change cannot replace the
        // list in the middle of the copy.
        synchronized (pendingItems) {
            temp = UiUtils.filter(pendingItems, filter);
            // A null filter result falls back to an unfiltered copy of every pending item.
            if (temp == null) {
                temp = new ArrayList<>(pendingItems);
            }
        }

        synchronized (items) {
            // items is refilled under its own lock. temp is a separate list, so the pendingItems
            // lock is no longer needed here.
            if (items.size() > 0) {
                items.clear();
            }
            items.addAll(temp);
        }

        sortItems(dataType, sortOrder);
        // push the rows to the adapter
        if (adapter != null) {
            // The adapter receives the items list itself, not a copy, and the update runs on the
            // UI thread.
            UiUtils.runOnUiThread(new AdapterUpdateTask(adapter, items, 5), adapter.context);
        }
    }

    public final void sortItems(OrderField key, SortOrder sortOrder) {

        int size = items.size();
        // An empty list returns before the lock is taken.
        if (size == 0) {
            return;
        }

        synchronized (items) {
            Collections.sort(items,
                    new IndexPicker(0, this));
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField field) {
        // Only OrderManager changes rebuild the list, and per-trade updates are left to the rows.
        if (source instanceof OrderManager) {
            onDataChanged(field, (OrderManager) source);
        }
        else if (source instanceof TradeData) {
            // single trade updates are handled by the rows
        }
    }

    public final void onDataChanged(OrderField field, OrderManager data) {
        // data valid
        if (field == OrderField.None || data == null) {
            return;
        }

        // fields are matched by their ordinal
        switch (field.ordinal()) {

            case 831: {
                ArrayList<TradeItem> src = data.getTradeBooks(dataContext);
                ArrayList<TradeItem> removed = new ArrayList<>();
                ArrayList<TradeItem> added   = new ArrayList<>();

                // A null trade book list is treated as empty, so refresh then clears the table.
                if (src == null) {
                    src = new ArrayList<>();
                }

                // compare and collect query changes
                synchronized(pendingItems) {
                    for (TradeItem c : src) {
                        int index = pendingItems.indexOf(c);
                        if (index == -1) {
                            added.add(c);
                        }
                    }
                    for (TradeItem c : pendingItems) {
                        int index = src.indexOf(c);
                        if (index == -1) {
                            removed.add(c);
                        }
                    }
                    // pendingItems is replaced as a whole by src, so the rows start in source
                    // order before sorting.
                    pendingItems.clear();
                    pendingItems.addAll(src);
                }
                // refresh runs after the pendingItems lock is released and takes that lock again
                // itself.
                refresh();
            } /* case */
                break;

            default: break;
        } /* switch */

    }

    /**
     * Drops any previous registration, registers again only when the check on contractId passes,
     * and then always rereads the trade books, so the table updates at once even when no listener
     * is set.
     */
    public void setDataContext(String contractId) {
        if (dataContext != null) {
            tradeData.removeListener(this);
            dataContext = null;
        }
        if (!e_2.n(contractId)) {
            dataContext = contractId;
            tradeData.addListener(this, OrderField.TradeBooks);
        }
        onDataChanged(OrderField.TradeBooks, tradeData);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dataContext != null) {
            // The id is read into the argument before setDataContext clears the field, so the same
            // contract is registered and reloaded again.
            setDataContext(dataContext);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is removed on detach, but dataContext is kept so the next attach can
        // restore it.
        tradeData.removeListener(this);
    }
}
