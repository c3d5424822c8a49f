/*
 * Handles clicks on the owner fragment's expiry and quantity controls, with the action fixed by
 * the mode passed in at construction.
 */
package app.order.ticket;

import android.app.Dialog;
import android.view.View;

/**
 * Mode 0 toggles the expiry picker popup, and other modes forward to onQtyButtonClick. Nothing
 * happens when the picker or the popup is null.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final int mode;

    public DialogClickListener(EquityTicketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    private final static int DEFAULT_MODE = 0;
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case DEFAULT_MODE:
                // The picker and popup are read from the owner's views holder on every click, so
                // they reflect whatever the fragment holds at that moment.
                ChangePasswordDialog ticketViews = this.owner.views;
                if (ticketViews.selectionPanel != null) {
                    Dialog numpadDialog = ticketViews.popupDialog;
                    if (numpadDialog != null) {
                        if (numpadDialog.isShowing()) {
                            this.owner.dismissNumPadDialog();
                        } else if (!android.support.v4.media.f_2.K(this.owner.expiryDate)) {
                            // The picker is loaded with the current expiry and refreshed before
                            // show, so the popup opens on that date.
                            ticketViews.selectionPanel.setValue(this.owner.expiryDate);
                            ticketViews.selectionPanel.refresh();
                            ticketViews.popupDialog.show();
                        }
                    }
                }
                break;


            default:
                this.owner.onQtyButtonClick(view);
                break;
        }
    }
}
