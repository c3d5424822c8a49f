package app.order.ticket;

import android.view.View;

/**
 * Posted layout of the equity ticket for its order type: the second price row shows for futures
 * and option orders, the third for option orders, and the expiry row only when there are expiry
 * dates to choose; the host then shows its expiry again.
 */
public final class SubmitStateRunnable implements Runnable {
    public final EquityTicketFragment owner;
    public final boolean isGTT;
    public final boolean showSecondPrice;
    public final boolean showThirdPrice;
    public final EquityTicketFragment host;

    public SubmitStateRunnable(EquityTicketFragment owner, boolean isGTT, boolean showSecondPrice, boolean showThirdPrice,
            EquityTicketFragment host) {
        this.owner = owner;
        this.isGTT = isGTT;
        this.showSecondPrice = showSecondPrice;
        this.showThirdPrice = showThirdPrice;
        this.host = host;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void run() {
        ChangePasswordDialog views = owner.views;
        show(views.priceInput2Container, showSecondPrice);
        show(views.priceInput3Container, showThirdPrice);
        show(views.gtdContainer, !isGTT);
        if (host != null) {
            host.updateExpiryDisplay();
        }
    }
}
