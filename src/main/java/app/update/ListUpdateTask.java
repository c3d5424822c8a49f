package app.update;

import java.util.ArrayList;

import app.settings.ui.AppCoreHost;
import app.ui.fragment.TableBaseAdapter;

/** Gives the order type table of the theme settings the current order types and redraws it (kind 1). */
public final class ListUpdateTask implements Runnable {
    public final TableBaseAdapter adapter;
    public final ArrayList items;
    public final int kind;

    public ListUpdateTask(TableBaseAdapter adapter, ArrayList items, int kind) {
        this.adapter = adapter;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppCoreHost table = (AppCoreHost) adapter;
        synchronized (items) {
            table.items.clear();
            table.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }
}
