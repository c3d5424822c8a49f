package app.order.ticket;

import android.view.View;

/**
 * Posted enabling of the equity ticket's inputs: the prices and quantity with their step
 * buttons, the expiry row, and the third price, each by its own flag.
 */
public final class InputStateRunnable implements Runnable {
    public final EquityTicketFragment owner;
    public final boolean enabled;
    public final boolean expiryEnabled;
    public final boolean extraPriceEnabled;

    public InputStateRunnable(EquityTicketFragment owner, boolean enabled, boolean expiryEnabled, boolean extraPriceEnabled) {
        this.owner = owner;
        this.enabled = enabled;
        this.expiryEnabled = expiryEnabled;
        this.extraPriceEnabled = extraPriceEnabled;
    }

    private static void enable(boolean on, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(on);
            }
        }
    }

    @Override
    public final void run() {
        ChangePasswordDialog views = owner.views;
        enable(enabled, views.price1Button, views.priceUp1Button, views.priceDown1Button,
                views.price2Button, views.priceUp2Button, views.priceDown2Button,
                views.qtyButton, views.qtyUpButton, views.qtyDownButton, views.buyButton, views.sellButton);
        enable(extraPriceEnabled, views.price3Button, views.priceUp3Button, views.priceDown3Button);
        enable(expiryEnabled, views.gtdContainer, views.gtdButton);
    }
}
