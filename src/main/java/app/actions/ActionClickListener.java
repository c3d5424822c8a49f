package app.actions;

import android.view.View;

import app.rightsub.ui.SubTicketFragment;
import model.LimitInfo;
import orderbook.PortfolioEquityFragment;
import types.ChartPage;

/**
 * Click listener of the portfolio and right subscription screens: kind 2 opens the cancel page
 * of the order in info; any other kind refreshes the subscription ticket.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final LimitInfo info;
    public final int kind;

    public ActionClickListener(Object target, LimitInfo info, int kind) {
        this.target = target;
        this.info = info;
        this.kind = kind;
    }

    public ActionClickListener(Object target, int kind) {
        this(target, null, kind);
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            ((PortfolioEquityFragment) target).openPage(ChartPage.EquityCancelOrder, info);
        } else {
            ((SubTicketFragment) target).refreshState();
        }
    }
}
