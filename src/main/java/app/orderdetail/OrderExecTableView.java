/*
 * Hosts the execution table for one order: it inflates the table layout, attaches an
 * OrderExecListAdapter, and subscribes to the OrderExecs field of the OrderRecord passed to
 * setDataContext. On each change the record's execs are copied into rows, rows are copied into
 * sortBuffer, sortBuffer is sorted with an AppCoreHost comparator for the fixed sortField, and a
 * copy is posted to the adapter on the UI thread through UiTask. rows and sortBuffer are each
 * locked on themselves while they are copied or sorted. The table callbacks other than data
 * changes have empty bodies.
 */
package app.orderdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import actionmode.TableHolder;

import app.format.UiUtils;

import app.listeners.LayoutIds;
import app.listeners.ViewIds;

import app.ui.fragment.ContractSelectionListener;

import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;

import ui.UiTask;

import widgets.BaseKeypadView;

import java.util.ArrayList;
import java.util.Collections;

import records.ColumnEntry;
import records.OrderRecord;

import app.model.OrderField;
import app.types.SortOrder;

public final class OrderExecTableView extends BaseKeypadView
    implements DataListener, ContractSelectionListener
{
    /**
     * Holds the table widget found in the inflated layout; the adapter is attached to it in the
     * constructor.
     */
    public final TableHolder tableHolder = new TableHolder((Object) null);

    /**
     * Latest executions of the current order, in the record's own order; sortBuffer is the sorted
     * copy handed to the adapter.
     */
    public final ArrayList rows = new ArrayList();
    public final ArrayList sortBuffer = new ArrayList();

    /**
     * Sort settings are fixed: refresh always passes ExecTime and Ascending to sortRows.
     */
    public final OrderField sortField = OrderField.ExecTime;
    public final SortOrder sortOrder = SortOrder.Ascending;

    public OrderExecListAdapter adapter = null;
    public OrderRecord dataContext = null;

    public OrderExecTableView(final Activity context)
    {
        super(context);

        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        View view = inflater.inflate(LayoutIds.order_exec_table_view_ctrl, this, true);
        this.tableHolder.view = (TCTableBaseView)view.findViewById(ViewIds.view_TableContent);

        if (this.adapter == null)
        {
            // The adapter is built over the table's own list view taken from holder.listView.
            this.adapter = new OrderExecListAdapter(
                (android.app.Activity)this.context, (TCCustListView)((TCTableBaseView)this.tableHolder.view).holder.listView);
        }

        // Registers this view as the table's ContractSelectionListener, whose callbacks further
        // down are empty.
        if (this.tableHolder.view != null)
        {
            ((TCTableBaseView)this.tableHolder.view).setAdapter(this.adapter);
            ((TCTableBaseView)this.tableHolder.view).listener = (ContractSelectionListener)this;
        }

        if (this.rows.size() > 0)
        {
            rows.clear();
        }

        if (this.sortBuffer.size() > 0)
            this.sortBuffer.clear();

        final ArrayList sortColumns = new ArrayList();

        synchronized (sortColumns)
        {
            if (sortColumns.size() > 0)
            {
                sortColumns.clear();
            }

            sortColumns.add(this.sortField);
        }
    }

    @Override
    public void refresh()
    {
        // The buffer is refilled from rows on each refresh, so it never keeps entries from an
        // earlier order.
        final ArrayList sortBuffer = this.sortBuffer;

        synchronized (sortBuffer)
        {
            if (sortBuffer.size() > 0)
            {
                sortBuffer.clear();
            }

            sortBuffer.addAll(this.rows);
        }

        // Sorts sortBuffer in place; when the buffer is empty nothing changes, and the adapter
        // still receives an empty list.
        sortRows(this.sortField, this.sortOrder);

        if (this.adapter != null)
        {
            final OrderExecListAdapter adapter = this.adapter;
            // The copy gives the UI task a list that later refreshes, which clear and refill
            // sortBuffer, do not alter.
            final ArrayList row = new ArrayList(this.sortBuffer);
            // The adapter update is posted through UiUtils.runOnUiThread with the adapter's activity,
            // not done inline.
            UiUtils.runOnUiThread(new UiTask(adapter, row, 4), adapter.context);
        }
    }

    public void sortRows(final OrderField field, final SortOrder order)
    {
        // With nothing buffered there is nothing to sort.
        if (sortBuffer.size() == 0)
            return;

        final ArrayList rows = new ArrayList();

        synchronized (sortBuffer)
        {
            for (ColumnEntry entry : (ArrayList<ColumnEntry>)sortBuffer)
            {
                if (entry != null)
                    rows.add(entry);
            }
        }

        synchronized (sortBuffer)
        {
            // Collections.sort is stable, so entries the comparator treats as equal keep their
            // order from rows.
            Collections.<ColumnEntry>sort(sortBuffer, new AppCoreHost(this, field));
        }
    }

    public void onOrderExecsChanged(final OrderField field, final OrderRecord contract)
    {
        // None carries no change and is ignored.
        if (field == OrderField.None)
            return;

        final OrderRecord context = contract;

        switch (field)
        {
            case OrderExecs:
            {
                final ArrayList execs = context.execs;

                synchronized (rows)
                {
                    // rows is replaced wholesale, so executions no longer in the record disappear,
                    // and an empty execs list leaves the table empty after refresh.
                    rows.clear();

                    if (execs.size() > 0)
                        rows.addAll(execs);
                }

                // Runs after the lock on rows is released; refresh takes the sortBuffer lock
                // instead.
                refresh();
            }

            default:
                break;
        }
    }

    public void setDataContext(final OrderRecord dataContext)
    {
        // Unsubscribes from the previous record before switching, so it stops triggering
        // refreshes; passing null only detaches.
        if (this.dataContext != null)
        {
            this.dataContext.removeListener((DataListener)this, OrderField.OrderExecs);
            this.dataContext = null;
        }

        if (dataContext != null)
        {
            this.dataContext = dataContext;
            this.dataContext.addListener((DataListener)this, OrderField.OrderExecs);
        }

        // With no record, the table is rebuilt from a blank OrderRecord(null).
        final OrderRecord newContext = (this.dataContext != null) 
            ? this.dataContext 
            : new OrderRecord(null);

        // Populates the table immediately instead of waiting for the first notification.
        onOrderExecsChanged(OrderField.OrderExecs, newContext);
    }

    @Override
    public void onRowClick(final TCTableBaseView sender, final int section, final int row)
    {
    }

    @Override
    public void onLayoutChanged(final FrameLayout sender, final int orientation)
    {
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onScrolled(final int scrollX, final int scrollY)
    {
    }

    @Override
    public void onLoadMore()
    {
    }

    @Override
    public void onDataChanged(final DataSource source, final OrderField field)
    {
        // Only OrderRecord sources reporting OrderExecs rebuild the table; every other
        // notification is ignored.
        if (source instanceof OrderRecord)
        {
            final OrderRecord contract = (OrderRecord)source;

            switch (field)
            {
                case OrderExecs:
                    onOrderExecsChanged(field, contract);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClear()
    {
    }

    @Override
    public void onSortChanged(final int sender, final OrderField field)
    {
    }
}
