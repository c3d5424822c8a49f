package app.order.ticket;

import android.view.View;

/**
 * Mode 0 places a buy order. Any other mode forwards to onPrice3ButtonClick, the same target as in
 * CollapseClickListener.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final int mode;
    private final static int DEFAULT_MODE = 0;
    public ExpandClickListener(EquityTicketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case DEFAULT_MODE:
                this.owner.placeOrder(true);
                break;
            default:
                this.owner.onPrice3ButtonClick(view);
                break;
        }
    }
}
