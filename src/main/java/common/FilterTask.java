package common;

import orderhistory.HistOrderbookFragment;

/** Closes the order status dropdown once a status has been picked (kind 14). */
public final class FilterTask implements Runnable {
    public final int kind;
    public final HistOrderbookFragment owner;

    public FilterTask(int kind, HistOrderbookFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.statusPopup != null) {
            owner.statusPopup.dismiss();
        }
    }
}
