package app.rights;

import androidx.fragment.app.a_2;

import app.listeners.ViewIds;
import app.ticket.OrderTicketFragment;

/** After the order flow ends (kind 2) the ticket's main panel takes the trade frame again. */
public final class RightsSubTask implements Runnable {
    public final int kind;
    public final OrderTicketFragment fragment;

    public RightsSubTask(int kind, OrderTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (kind == 2 && fragment.mainPanelFragment != null && fragment.getView() != null) {
            a_2 transaction = new a_2(fragment.U0());
            transaction.k(ViewIds.frame_trade, fragment.mainPanelFragment);
            transaction.e(false);
        }
    }
}
