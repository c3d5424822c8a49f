package app.label;

import android.view.View;

import app.order.ticket.EquityTicketFragment;

/**
 * Posted switch of a screen's price labels; the kind tells the screen. Kind 2: the equity ticket
 * shows its special price caption (market price) in place of the typed price, or the other way
 * round.
 */
public final class PriceLabelTask implements Runnable {
    public final Object target;
    public final boolean showSpecial;
    public final int kind;

    public PriceLabelTask(Object target, boolean showSpecial, int kind) {
        this.target = target;
        this.showSpecial = showSpecial;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                EquityTicketFragment fragment = (EquityTicketFragment) target;
                if (fragment.views.marketPrice1Label != null) {
                    fragment.views.marketPrice1Label.setVisibility(showSpecial ? View.VISIBLE : View.GONE);
                }
                if (fragment.views.price1Value != null) {
                    fragment.views.price1Value.setVisibility(showSpecial ? View.GONE : View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }
}
