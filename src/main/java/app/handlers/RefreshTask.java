package app.handlers;

import java.util.ArrayList;

import app.equity2.EquityListAdapter;

/** UI task of the US equity list: the adapter is given the codes to list and redrawn. */
public final class RefreshTask implements Runnable {
    public final EquityListAdapter adapter;
    public final ArrayList codes;
    public final int kind;

    public RefreshTask(EquityListAdapter adapter, ArrayList codes, int kind) {
        this.adapter = adapter;
        this.codes = codes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        synchronized (adapter.keys) {
            adapter.keys.clear();
            if (codes != null) {
                adapter.keys.addAll(codes);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
