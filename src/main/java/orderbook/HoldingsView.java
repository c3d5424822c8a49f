/*
 * Shows the holdings that match one filter string as a sorted table and keeps that table current.
 * setDataContext stores the filter and subscribes to the OrderManager for StockHoldings. Each such
 * event runs updateItems, which reconciles allItems with the manager's list, moves IsValid
 * listeners onto incoming Positions and off departed ones, then calls refreshList. refreshList
 * filters allItems into selectedItems, sorts them and hands them to the adapter on the UI thread,
 * and a Position's IsValid event re-runs it. Attaching to the window restores the subscriptions
 * that detaching drops, and onRowClick reports the clicked Position to selectionListener.
 */
package orderbook;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.actionmode.ViewHolder;
import app.session.Account;
import app.config.AppConfig;
import app.session.OrderManager;
import app.core.PrefHelper;
import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.LayoutIds;
import app.listeners.ViewIds;
import app.model.Holding;
import app.portfolio.Position;
import app.types.MarketType;
import app.model.OrderField;
import app.types.SortOrder;
import app.ui.fragment.ContractSelectionListener;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import widgets.BaseKeypadView;

import java.util.ArrayList;
import java.util.Collections;

/*** View for holding positions of a stock code*/

public final class HoldingsView extends BaseKeypadView implements DataListener, ContractSelectionListener {
    /**
     * selectionListener must be a StockGroup when set, because onRowClick casts it to that type.
     */
    public BaseFragment selectionListener = null;
    /**
     * Holds the TCTableBaseView found by initView. setTableEnabled and initView cast its view back
     * to that type.
     */
    public final ViewHolder tableHolder = new ViewHolder((Object) null);
    public HoldingsAdapter adapter = null;

    /**
     * These singletons are fetched once per view. portfolio supplies holdings and positions, and
     * account's market selects the sort mapping in refreshList.
     */
    public final PrefHelper stockCache = PrefHelper.getInstance();
    public final OrderManager portfolio = OrderManager.getInstance();
    public final AppConfig account = AppConfig.getInstance();
    public final Account settings = Account.getInstance();

    /**
     * allItems mirrors the holdings last fetched for symbolFilter and is guarded by its own
     * monitor. selectedItems is the filtered, sorted subset that the adapter shows, and
     * onRowClick indexes into it.
     */
    public final ArrayList allItems = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();

    /**
     * The sort settings are final, so refreshList always sorts by stock code ascending. In the HK
     * market the comparator gets SymbolCode, elsewhere StockCode passes through unchanged, and the
     * None check never skips sorting.
     */
    public final OrderField sortField = OrderField.StockCode;
    public final SortOrder sortOrder = SortOrder.Ascending;

    /**
     * initView reads both flags when it creates the adapter, so they must be set before initView
     * runs. symbolFilter stays null until setDataContext accepts a code.
     */
    public boolean isDerivatives = false;
    public boolean isCoverView = false;
    public String symbolFilter = null;

    public HoldingsView(Activity context) {
        super(context);
        initView(context);
    }

    /**
     * The flags are assigned before initView, so the adapter and its rows pick them up. The
     * one-argument constructor leaves both false.
     */
    public HoldingsView(Activity context, boolean isFutures, boolean isCover) {
        super(context);
        isDerivatives = isFutures;
        isCoverView = isCover;
        initView(context);
    }

    @Override
    public final void onRowClick(TCTableBaseView view, int section, int row) {
        // Rows index into selectedItems, the list that refreshList last sorted. An index past its
        // end gives a null Holding.
        final Holding stock = ((row < selectedItems.size()) ? ((Holding) selectedItems.get(row)) : null);
        final Position position = portfolio.getPosition(stock, true);
        if (position != null) {
            if (selectionListener != null) {
                ((StockGroup)selectionListener).onSymbolSelected(position);
            }
        }
    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {

    }

    @Override
    public final void onLayoutChanged(FrameLayout parent, int index) {

    }

    @Override
    public final void onClear() {

    }

    @Override
    public final void onSortChanged(int tag, OrderField field) {

    }

    @Override
    public final void onScrolled(int visible, int count) {}

    @Override
    public final void refreshList() {
        // selectedItems is rebuilt from scratch on each call, and it is cleared outside the
        // allItems lock.
        selectedItems.clear();
        synchronized (this.allItems) {
            if (allItems.size() > 0) {
                for (Object item : allItems) {
                    final Holding stock = (Holding) item;
                    final Position position = portfolio.getPosition(stock, false);
                    // A holding is shown only if it has a position, passes the cover test (the
                    // cover view shows covered positions), and its account equals symbolFilter.
                    // With a null filter, String.equals is false, so the list ends up empty.
                    if (position != null &&
                            (!isCoverView || position.hasCover)) {
                        if (!e_2.n(position.accountNo) &&
                                position.accountNo.equals(symbolFilter))
                            selectedItems.add(stock);
                    }
                }
            }
        }

        // apply sorting
        final OrderField sortBy = sortField;
        final SortOrder sortDir = sortOrder;
        if (portfolio != null) {
            OrderField sortField = null;
            // The comparator field comes from sortBy and the market. HK maps StockCode and
            // LongName to SymbolCode, other markets map LongName to Symbol, and any other field
            // passes through.
            if (account.market == MarketType.HK) {
                if (sortBy == OrderField.StockCode || sortBy == OrderField.LongName)
                    sortField = OrderField.SymbolCode;
                else
                    sortField = sortBy;
            }
            else {
                if (sortBy == OrderField.LongName)
                    sortField = OrderField.Symbol;
                else
                    sortField = sortBy;
            }

            if (sortBy != OrderField.None) {
                // The comparator receives this view plus the mapped field and direction.
                // Collections.sort is stable, so holdings that compare equal keep their order from
                // allItems.
                final HoldingsComparator comparator = new HoldingsComparator(this, sortField, sortDir, 0);
                Collections.sort(selectedItems, comparator);
            }
        }

        if (adapter != null) {
            // This is skipped until initView has created an adapter. Otherwise the handoff runs
            // through UiUtils.runOnUiThread with the adapter's context.
            UiUtils.runOnUiThread(new androidx.biometric.j_2(adapter, selectedItems, 4), adapter.context);
        }
    }

    /**
     * Only StockHoldings events change the list. A None code, a null manager or any other field
     * returns with nothing changed.
     */
    public final void updateItems(OrderField code, OrderManager source) {
        if (code == OrderField.None || source == null)
            return;

        switch (code) {
            case StockHoldings:
                // The fetch uses the current symbolFilter, which is null when setDataContext
                // received no accepted code.
                final ArrayList items = source.getHoldings(symbolFilter);
                final ArrayList toRemove = new ArrayList();
                final ArrayList toAdd = new ArrayList();

                // A null result counts as an empty list, so every held item is unsubscribed and
                // removed.
                ArrayList newItems = (items != null) ? items : new ArrayList();

                // The diff relies on indexOf, that is on equals. With allItems [A, B] and a fetch
                // of [B, C], toAdd is [C] and toRemove is [A]. A's position then loses this
                // listener, C's gains an IsValid one, and B's subscription is untouched.
                synchronized (allItems) {
                    // reconcile allItems against items
                    for (Object record : newItems) {
                        if (allItems.indexOf(record) == -1)
                            toAdd.add(record);
                    }
                    for (Object record : allItems) {
                        if (newItems.indexOf(record) == -1)
                            toRemove.add(record);
                    }

                    // unsubscribe and remove items in toRemove
                    for (Object stock : toRemove) {
                        final Position position = portfolio.getPosition((Holding) stock, false);
                        if (position != null)
                            position.removeListener(this);
                        allItems.remove(stock);
                    }

                    // add and subscribe items in toAdd
                    for (Object stock : toAdd) {
                        allItems.add(stock);
                        final Position position = portfolio.getPosition((Holding) stock, false);
                        if (position != null)
                            position.addListener(this, OrderField.IsValid);
                    }

                    // ensure the updated items are in allItems
                    allItems.clear();
                    // Together with the clear above, this leaves allItems holding exactly the
                    // fetched items in fetched order.
                    if (newItems.size() > 0)
                        allItems.addAll(newItems);
                }

                // refreshList runs after the lock is released and takes the allItems lock itself.
                refreshList();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField code) {
        // OrderManager events go through updateItems, which acts only on StockHoldings. Position
        // events re-filter only on IsValid, the one field this view subscribes positions to.
        if ((source instanceof OrderManager))
            updateItems(code, (OrderManager) source);
        else if (source instanceof Position) {
            if (code == OrderField.IsValid) {
                refreshList();
            }
        }
    }

    /**
     * This requires initView to have set tableHolder.view.
     */
    public final void setTableEnabled(boolean enable) {
        final TCTableBaseView tableView = (TCTableBaseView) tableHolder.view;
        tableView.setRefreshEnabled(enable);
    }

    public final void initView(Context context) {
        // Inflates position_view attached to this view and keeps its view_TableContent child as
        // the table.
        final TCTableBaseView tableView = (TCTableBaseView)
                ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.position_view, this, true).findViewById(ViewIds.view_TableContent);

        tableHolder.view = tableView;

        // The adapter is made once and copies the derivatives and cover flags at that moment.
        // Later changes to the booleans do not reach it.
        if (adapter == null) {
            adapter = new HoldingsAdapter((Activity)activity,
                    (TCCustListView) ((TCTableBaseView) tableHolder.view).holder.listView);
            adapter.showDerivativesHeader = isDerivatives;
            adapter.showCoverHeader = isCoverView;
        }

        if (tableHolder.view != null) {
            ((TCTableBaseView) tableHolder.view).setAdapter(adapter);
            ((TCTableBaseView) tableHolder.view).listener = this;
        }
    }

    /**
     * Any existing filter's manager subscription is removed before a new one is added. When e_2.n
     * holds for stockCode, the filter stays null and no subscription is made. updateItems still
     * runs and fetches holdings for a null filter.
     */
    public void setDataContext(String stockCode) {
        if (symbolFilter != null) {
            portfolio.removeListener(this);
            symbolFilter = null;
        }

        if (!e_2.n(stockCode)) {
            symbolFilter = stockCode;
            portfolio.addListener(this, OrderField.StockHoldings);
        }

        updateItems(OrderField.StockHoldings, portfolio);
    }

    @Override
    public final void onAttachedToWindow() {
        // Position listeners are restored first. Re-running setDataContext with the same code then
        // removes and re-adds the manager listener that onDetachedFromWindow dropped, and
        // refetches the holdings.
        super.onAttachedToWindow();
        setPositionListeners(true);
        if (symbolFilter != null) {
            setDataContext(symbolFilter);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both kinds of subscription are dropped here. allItems and symbolFilter are kept so
        // onAttachedToWindow can restore them.
        portfolio.removeListener(this);
        setPositionListeners(false);
    }

    /**
     * Each position in allItems is unsubscribed first. With subscribe true it is then re-added for
     * IsValid, so one pass under the lock serves both attach and detach.
     */
    private void setPositionListeners(boolean subscribe) {
        synchronized (allItems) {
            for (Object stock : allItems) {
                final Position position = portfolio.getPosition((Holding) stock, false);
                if (position != null) {
                    position.removeListener(this);
                    if (subscribe) {
                        position.addListener(this, OrderField.IsValid);
                    }
                }
            }
        }
    }
}
