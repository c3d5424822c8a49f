package ui;

import android.widget.AbsListView;

import app.index2.IndexFragment;

/** UI task of the index screen (kind 11): the list footer gets its new layout (its height). */
public final class ListParamsTask implements Runnable {
    public final IndexFragment fragment;
    public final AbsListView.LayoutParams params;
    public final int kind;

    public ListParamsTask(IndexFragment fragment, AbsListView.LayoutParams params, int kind) {
        this.fragment = fragment;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.viewHolder.footerView != null) {
            fragment.viewHolder.footerView.setLayoutParams(params);
        }
    }
}
