package app.list;

import java.util.ArrayList;

import app.orderdetails.ExecTableAdapter;
import app.table2.TableAdapter;

/** Gives the executions table of the order details its shared row list and redraws it (kind 8). */
public final class ListUpdateTask implements Runnable {
    public final TableAdapter adapter;
    public final ArrayList rows;
    public final int kind;

    public ListUpdateTask(TableAdapter adapter, ArrayList rows, int kind) {
        this.adapter = adapter;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((ExecTableAdapter) adapter).rows = rows;
        adapter.notifyDataSetChanged();
    }
}
