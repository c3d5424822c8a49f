package app.panel;

import android.view.View;

import app.ticket.OrderTicketFragment;

/** Click on the ticket's offer panel: takes the ask price as order price. */
public final class OfferClickListener implements View.OnClickListener {
    public final OrderTicketFragment fragment;
    public final int kind;

    public OfferClickListener(OrderTicketFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OrderTicketFragment.onBidOfferClick(fragment, view);
    }
}
