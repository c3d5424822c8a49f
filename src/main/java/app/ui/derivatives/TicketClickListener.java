package app.ui.derivatives;

import android.view.View;

import app.quote.Quote;

/** Sell button of the simple derivatives ticket: sells the shown number of contracts at the bid. */
public final class TicketClickListener implements View.OnClickListener {
    public final TicketDerivativesFragment target;
    public final int kind;

    public TicketClickListener(TicketDerivativesFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Quote instrument = target.instrument;
        if (instrument != null) {
            target.submitOrder(false, instrument.bidPrice, target.tickCount, Short.MIN_VALUE);
        }
    }
}
