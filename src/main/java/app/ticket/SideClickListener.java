package app.ticket;

import android.view.View;

/** Click on the ticket's direct buy (kind 0) or sell (kind 1) panel: switches the order side. */
public final class SideClickListener implements View.OnClickListener {
    public final OrderTicketFragment fragment;
    public final int kind;

    public SideClickListener(OrderTicketFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        OrderTicketFragment.onDirectSideClick(fragment, view);
    }
}
