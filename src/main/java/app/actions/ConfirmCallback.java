/*
 * Click listener that carries one LimitInfo from the ticket's order dialog to the equity order
 * details page of the ticket fragment.
 */
package app.actions;

import android.view.View;

import app.order.ticket.TicketEquityFragment;
import model.LimitInfo;
import types.ChartPage;

/** Details button of the ticket's order dialog: the order's details page opens. */
public final class ConfirmCallback implements View.OnClickListener {
    public final TicketEquityFragment fragment;
    public final LimitInfo info;
    public final int kind;

    public ConfirmCallback(TicketEquityFragment fragment, LimitInfo info, int kind) {
        this.fragment = fragment;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Hands over the same LimitInfo instance given to the constructor; the fragment's openPage
        // decides how it is shown.
        fragment.openPage(ChartPage.EquityOrderDetails, info);
    }
}
