package ui;

import java.util.ArrayList;

import app.orderdetail.OrderExecListAdapter;

/** UI task of the order executions table: the adapter is given the sorted rows and redrawn. */
public final class UiTask implements Runnable {
    public final OrderExecListAdapter adapter;
    public final ArrayList rows;
    public final int kind;

    public UiTask(OrderExecListAdapter adapter, ArrayList rows, int kind) {
        this.adapter = adapter;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public final void run() {
        synchronized (adapter.items) {
            adapter.items.clear();
            if (rows != null) {
                adapter.items.addAll(rows);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
