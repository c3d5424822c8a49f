/*
 * Turns a list of order ids into a flat, single-group table. setData or setOrderIds resolves each
 * id to an OrderRecord through metrics, swaps the orders list under its lock, and notifies the
 * list view. createChildView then builds or reuses a BaseAdapterHolder for each row and binds the
 * order at that position. getCount and getItem lock the same list as the writer, so each call sees
 * either the old rows or the new rows in full.
 */
package app.torlazo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.customctrl.CustListView;

import java.util.ArrayList;

import app.table2.ColumnConfig;
import app.table2.TableAdapter;
import records.OrderRecord;

/**
 * Table of the order cancel screen: one row per order id, in the order the screen sorted them,
 * with the columns of the screen's portrait or landscape layout. Ids with no known order are
 * left out.
 */
public final class AppCoreHost extends TableAdapter {
    public final ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>();

    public AppCoreHost(Activity activity, CustListView listView) {
        super(activity, listView);
    }

    public void setColumnConfig(ColumnConfig config) {
        setSortInfo(config);
    }

    /** Rows become the orders of ids, in that order. */
    public void setOrderIds(ArrayList<String> ids) {
        ArrayList<OrderRecord> found = new ArrayList<OrderRecord>();
        // Locks the caller's id list while walking it. found is filled outside the orders lock, so
        // the lookups never hold it.
        synchronized (ids) {
            for (String id : ids) {
                OrderRecord order = metrics.findOrder(id, false, false, false);
                if (order != null) {
                    found.add(order);
                }
            }
        }
        // Clearing and refilling happen under one lock, so no reader sees the list emptied but not
        // yet refilled.
        synchronized (orders) {
            orders.clear();
            orders.addAll(found);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setData(Object data) {
        // Any other type of data is ignored and the current rows stay. The elements are assumed to
        // be Strings.
        if (data instanceof ArrayList) {
            setOrderIds((ArrayList<String>) data);
        }
    }

    @Override
    public int getCount() {
        synchronized (orders) {
            return orders.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (orders) {
            // An out-of-range position gives null, which bindOrder receives as an unbound row.
            return position >= 0 && position < orders.size() ? orders.get(position) : null;
        }
    }

    /**
     * Zero groups and a null header make the list one flat group of getCount rows. That is why
     * childPos indexes orders directly.
     */
    @Override
    public int getGroupCount() {
        return 0;
    }

    @Override
    public int getGroupSize(int groupPos) {
        return getCount();
    }

    @Override
    public View createHeaderView(int groupPos, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View createChildView(ViewGroup parent, View convertView, int groupPos, int childPos) {
        // Reuses the holder that the BaseAdapterHolder constructor stored on a recycled row's tag.
        // Otherwise it builds a new holder and gives it the current cell size limits once.
        BaseAdapterHolder holder = convertView != null && convertView.getTag() instanceof BaseAdapterHolder
                ? (BaseAdapterHolder) convertView.getTag() : null;
        if (holder == null) {
            holder = new BaseAdapterHolder(activity, parent);
            holder.setSizeLimits(cellWidth, cellHeight);
        }
        holder.bindRows(groupPos, childPos, sortInfo);
        holder.layoutColumns(cellWidth, cellHeight);
        holder.setScrollPosition(scrollPos);
        holder.refreshTexts();
        holder.applyTheme(colors.theme);
        // The order is bound last, with no quote. bind true makes the row follow the table adapter
        // for its cell clicks.
        holder.bindOrder((OrderRecord) getItem(childPos), null, true);
        return holder.getRootView();
    }
}
