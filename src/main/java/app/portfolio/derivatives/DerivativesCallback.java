/*
 * Click handler for the amend button that opens the equity amend-order page of the ticket fragment
 * for the given LimitInfo.
 */
package app.portfolio.derivatives;

import android.view.View;

import app.order.ticket.TicketEquityFragment;
import model.LimitInfo;
import types.ChartPage;

/** Amend button of the ticket's order dialog: the order's amend page opens. */
public final class DerivativesCallback implements View.OnClickListener {
    public final TicketEquityFragment fragment;
    public final LimitInfo info;
    public final int kind;

    public DerivativesCallback(TicketEquityFragment fragment, LimitInfo info, int kind) {
        this.fragment = fragment;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Every click opens the same equity amend page, and info goes to openPage as given.
        fragment.openPage(ChartPage.EquityAmendOrder, info);
    }
}
