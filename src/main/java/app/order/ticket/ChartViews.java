package app.order.ticket;

import android.view.View;

/**
 * Posted update of the equity ticket's input buttons: the field being entered (inputMode 0-2 the
 * prices, 3 the quantity) gets the focused background and the others the secondary one.
 */
public final class ChartViews implements Runnable {
    public final EquityTicketFragment fragment;
    public final int focusedBackground;
    public final int secondaryBackground;

    public ChartViews(EquityTicketFragment fragment, int focusedBackground, int secondaryBackground) {
        this.fragment = fragment;
        this.focusedBackground = focusedBackground;
        this.secondaryBackground = secondaryBackground;
    }

    @Override
    public void run() {
        ChangePasswordDialog v = fragment.views;
        View[] buttons = {v.price1Button, v.price2Button, v.price3Button, v.qtyButton};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null) {
                buttons[i].setBackgroundResource(i == fragment.inputMode ? focusedBackground : secondaryBackground);
            }
        }
    }
}
