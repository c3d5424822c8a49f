package app.ui.derivatives;

import android.view.View;

import app.portfolio.Position;
import app.quote.Quote;

/**
 * Confirm button of the derivatives ticket's invert dialog: turns the position round with one
 * order of twice its size, a short position bought at the ask and a long one sold at the bid.
 */
public final class InvertConfirmListener implements View.OnClickListener {
    public final TicketDerivativesFragment target;
    public final boolean isShort;

    public InvertConfirmListener(TicketDerivativesFragment target, boolean isShort) {
        this.target = target;
        this.isShort = isShort;
    }

    @Override
    public final void onClick(View view) {
        Position position = target.position;
        Quote instrument = target.instrument;
        if (position == null || instrument == null || position.quantity == Long.MIN_VALUE || position.quantity == 0) {
            return;
        }
        target.submitOrder(isShort, isShort ? instrument.askPrice : instrument.bidPrice, 2 * Math.abs(position.quantity), Short.MIN_VALUE);
    }
}
