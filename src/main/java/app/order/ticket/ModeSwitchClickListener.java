/*
 * Switches the owner's numpad between price fields: mode 0 selects the third price label with
 * inputMode 2, mode 1 forwards to onPrice2ButtonClick, and other modes select the second price
 * label with inputMode 1.
 */
package app.order.ticket;

import android.view.View;

public final class ModeSwitchClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final int mode;
    private final static int DEFAULT_MODE = 0;
    public ModeSwitchClickListener(EquityTicketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case DEFAULT_MODE:
                if (this.owner.inputEnabled) {
                    this.owner.setNumPadActive(true);
                    this.owner.updatePrice3Label(true);
                    // Switching happens only when the field differs; committing first saves the
                    // field being left, then resetInputMode and showNumPadMode run with the new
                    // inputMode already set.
                    if (this.owner.inputMode != 2) {
                        this.owner.commitCurrentInput();
                        this.owner.inputMode = 2;
                        this.owner.resetInputMode();
                        this.owner.showNumPadMode();
                    }
                }
                break;


            case 1:
                this.owner.onPrice2ButtonClick(view);
                break;


            default:
                if (this.owner.inputEnabled) {
                    this.owner.setNumPadActive(true);
                    this.owner.updatePrice2Label(true);
                    // Same sequence as mode 0, for inputMode 1.
                    if (this.owner.inputMode != 1) {
                        this.owner.commitCurrentInput();
                        this.owner.inputMode = 1;
                        this.owner.resetInputMode();
                        this.owner.showNumPadMode();
                    }
                }
                break;
        }
    }
}
