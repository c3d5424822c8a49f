package app.options;

import java.util.ArrayList;

import orderhistory.OrderListAdapter;

/** Puts a new order list and its quotes into the order history table and redraws it (kind 1); null lists empty it. */
public final class TableUpdateTask implements Runnable {
    public final OrderListAdapter adapter;
    public final ArrayList orders;
    public final ArrayList quotes;
    public final int kind;

    public TableUpdateTask(OrderListAdapter adapter, ArrayList orders, ArrayList quotes, int kind) {
        this.adapter = adapter;
        this.orders = orders;
        this.quotes = quotes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        adapter.orders.clear();
        if (orders != null) {
            adapter.orders.addAll(orders);
        }
        adapter.filterList.clear();
        if (quotes != null) {
            adapter.filterList.addAll(quotes);
        }
        adapter.notifyDataSetChanged();
    }
}
