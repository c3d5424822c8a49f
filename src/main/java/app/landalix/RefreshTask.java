package app.landalix;

import futures.FuturesFragment;

/**
 * UI task of the futures list: the table is redrawn, and with update set (snapshot mode) the
 * remark is refreshed too.
 */
public final class RefreshTask implements Runnable {
    public final FuturesFragment fragment;
    public final boolean update;
    public final int kind;

    public RefreshTask(FuturesFragment fragment, boolean update, int kind) {
        this.fragment = fragment;
        this.update = update;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.tableAdapter != null) {
            fragment.tableAdapter.notifyDataSetChanged();
        }
        if (update) {
            fragment.updateRemark();
        }
    }
}
