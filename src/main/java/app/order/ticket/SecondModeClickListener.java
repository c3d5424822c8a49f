/*
 * Mode 0 moves the owner's numpad to quantity entry as inputMode 3, gated by qtyEnabled rather
 * than inputEnabled; other modes forward to onPrice2ButtonClick.
 */
package app.order.ticket;

import android.view.View;

public final class SecondModeClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final int mode;
    private final static int DEFAULT_MODE = 0;
    public SecondModeClickListener(EquityTicketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case DEFAULT_MODE:
                if (this.owner.qtyEnabled) {
                    this.owner.setNumPadActive(true);
                    this.owner.updateQtyLabel(true);
                    // An already active mode 3 is left alone, so the quantity being typed is not
                    // committed or reset; otherwise the old field is committed before the mode
                    // changes.
                    if (this.owner.inputMode != 3) {
                        this.owner.commitCurrentInput();
                        this.owner.inputMode = 3;
                        this.owner.resetInputMode();
                        this.owner.showNumPadMode();
                    }
                }
                break;


            default:
                this.owner.onPrice2ButtonClick(view);
                break;
        }
    }

}
