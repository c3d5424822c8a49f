package app.bidask;

import android.view.View;

import app.ticket.OrderTicketFragment;

/** Click on the ticket's bid panel: takes the bid price as order price. */
public final class BidClickListener implements View.OnClickListener {
    public final OrderTicketFragment fragment;
    public final int kind;

    public BidClickListener(OrderTicketFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OrderTicketFragment.onBidOfferClick(fragment, view);
    }
}
