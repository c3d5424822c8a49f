package app.ui.tasks;

import java.util.ArrayList;

import app.table2.TableAdapter;

/** Hands a list of rows to a table adapter on the UI thread and redraws the table. */
public final class TableUpdateTask implements Runnable {
    public final TableAdapter adapter;
    public final ArrayList rows;
    public final int kind;

    public TableUpdateTask(TableAdapter adapter, ArrayList rows, int kind) {
        this.adapter = adapter;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public final void run() {
        adapter.setData(rows);
        adapter.notifyDataSetChanged();
    }
}
