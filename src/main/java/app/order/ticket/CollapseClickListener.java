package app.order.ticket;

import android.view.View;

/**
 * Mode 0 places a sell order. Any other mode forwards to onPrice3ButtonClick, the same target as in
 * ExpandClickListener.
 */
public final class CollapseClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final int mode;
    private final static int DEFAULT_MODE = 0;
    public CollapseClickListener(EquityTicketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case DEFAULT_MODE:
                this.owner.placeOrder(false);
                break;
            default:
                this.owner.onPrice3ButtonClick(view);
                break;
        }
    }
}
