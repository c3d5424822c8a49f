package app.actions;

import android.view.View;

import app.order.ticket.TicketEquityFragment;
import model.LimitInfo;
import types.ChartPage;

/** Cancel button of the ticket's order dialog: the order's cancel page opens. */
public final class ReplyListener implements View.OnClickListener {
    public final TicketEquityFragment fragment;
    public final LimitInfo info;

    public ReplyListener(TicketEquityFragment fragment, LimitInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        fragment.openPage(ChartPage.EquityCancelOrder, info);
    }
}
