package app.tlog;

import android.view.View;

/** Shows the trade log screen's progress bar while it loads (kind 1), or hides it (kind 0). */
public final class LoadingUpdateTask implements Runnable {
    public final TLogFragment fragment;
    public final int kind;

    public LoadingUpdateTask(TLogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View bar = fragment.viewHolder.loadingBar;
        if (bar == null) return;
        boolean show = kind == 1 && fragment.loading;
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
