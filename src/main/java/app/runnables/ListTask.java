package app.runnables;

import java.util.ArrayList;

import app.futures.FuturesHkexFragment;
import app.ui.derivatives.DerivativesTicketFragment;

/** A step on an owner with a list; kind picks the step. */
public final class ListTask implements Runnable {
    public final Object owner;
    public final ArrayList list;
    public final int kind;

    public ListTask(Object owner, ArrayList list, int kind) {
        this.owner = owner;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // The quote codes of the selected futures product become the page's subscription.
                ((FuturesHkexFragment) owner).reloadQuotes(list);
                break;
            case 1: {
                // The contracts of the derivatives ticket's positions or orders become its quote
                // subscription: codes no longer listed are dropped, new ones added.
                DerivativesTicketFragment fragment = (DerivativesTicketFragment) owner;
                fragment.unsubscribeCodes(fragment.getRemovedCodes(list), 2);
                fragment.subscribeCodes(fragment.getAddedCodes(list), 2);
                break;
            }
            default:
                throw new IllegalStateException("ListTask kind " + kind);
        }
    }
}
