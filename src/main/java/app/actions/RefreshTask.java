package app.actions;

import java.util.ArrayList;

import app.velnotor.IndexListAdapter;

/** UI task of the index list: the adapter is given the sorted quotes and redrawn. */
public final class RefreshTask implements Runnable {
    public final IndexListAdapter adapter;
    public final ArrayList quotes;
    public final int kind;

    public RefreshTask(IndexListAdapter adapter, ArrayList quotes, int kind) {
        this.adapter = adapter;
        this.quotes = quotes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        adapter.items = quotes;
        adapter.notifyDataSetChanged();
    }
}
