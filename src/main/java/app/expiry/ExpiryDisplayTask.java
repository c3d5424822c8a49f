package app.expiry;

import android.view.View;

import app.order.ticket.EquityTicketFragment;

/**
 * Posted update of a screen's expiry row; the kind tells the screen. Kind 3: the equity ticket
 * hides its GTD date and button when there is no expiry to choose (good till cancelled).
 */
public final class ExpiryDisplayTask implements Runnable {
    public final Object target;
    public final boolean gtcMode;
    public final int kind;

    public ExpiryDisplayTask(Object target, boolean gtcMode, int kind) {
        this.target = target;
        this.gtcMode = gtcMode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                EquityTicketFragment fragment = (EquityTicketFragment) target;
                int visibility = gtcMode ? View.INVISIBLE : View.VISIBLE;
                if (fragment.views.gtdValue != null) {
                    fragment.views.gtdValue.setVisibility(visibility);
                }
                if (fragment.views.gtdButton != null) {
                    fragment.views.gtdButton.setVisibility(visibility);
                }
                break;
            }
            default:
                break;
        }
    }
}
