/*
 * Mode 0 flips the owner's useTicks flag and then refreshes the expiry dates, the expiry display
 * and the tick image, in that order; other modes forward to onQtyButtonClick.
 */
package app.order.ticket;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final int mode;
    private final static int DEFAULT_MODE = 0;
    public ToggleClickListener(EquityTicketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case DEFAULT_MODE:
                this.owner.useTicks = !this.owner.useTicks;
                this.owner.refreshExpiryDates();
                this.owner.updateExpiryDisplay();
                this.owner.updateTickImage();
                break;
            default:
                this.owner.onQtyButtonClick(view);
                break;
        }
    }
}
