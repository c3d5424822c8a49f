package app.tasks;

import app.ui.tasks.AnchoredPopupDialog;
import orderhistory.HistOrderbookFragment;

/**
 * Posted by the order history when its visibility changes (kind 9): the buy/sell type and filter
 * popups are closed, next to the status popup that the UI update task closes.
 */
public final class ReloadTask implements Runnable {
    public final int kind;
    public final HistOrderbookFragment fragment;

    public ReloadTask(int kind, HistOrderbookFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private static void close(AnchoredPopupDialog popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public final void run() {
        close(fragment.bsTypePopup);
        close(fragment.filterPopup);
    }
}
