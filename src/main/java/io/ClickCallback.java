package io;

import android.view.View;

import app.portfolio.Position;
import app.quote.Quote;
import app.ui.derivatives.TicketDerivativesFragment;

/**
 * Close button of the simple derivatives ticket: sends the opposite order of the whole position,
 * a long position sold at the bid and a short one bought at the ask.
 */
public final class ClickCallback implements View.OnClickListener {
    public final int kind;
    public final TicketDerivativesFragment target;

    public ClickCallback(int kind, TicketDerivativesFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Position position = target.position;
        Quote instrument = target.instrument;
        if (position == null || instrument == null || position.quantity == Long.MIN_VALUE || position.quantity == 0) {
            return;
        }
        boolean isBuy = position.quantity < 0;
        target.submitOrder(isBuy, isBuy ? instrument.askPrice : instrument.bidPrice, Math.abs(position.quantity), Short.MIN_VALUE);
    }
}
