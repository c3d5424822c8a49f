/*
 * Routes clicks to the owner's first price control: modes 0 and 1 both call onPrice1ButtonClick,
 * and any other mode, when input is enabled, activates the numpad and switches input to mode 0.
 */
package app.order.ticket;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final EquityTicketFragment owner;
    public final int mode;
    private final static int DEFAULT_MODE = 0;
    public ModeClickListener(EquityTicketFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case DEFAULT_MODE:
                this.owner.onPrice1ButtonClick(view);
                break;


            case 1:
                this.owner.onPrice1ButtonClick(view);
                break;


            default:
                if (this.owner.inputEnabled) {
                    this.owner.setNumPadActive(true);
                    this.owner.updatePrice1Label(true);
                    // Input is committed before inputMode changes, so the value typed for the
                    // previous field is saved; a repeat click while already in mode 0 skips the
                    // commit and reset.
                    if (this.owner.inputMode != 0) {
                        this.owner.commitCurrentInput();
                        this.owner.inputMode = 0;
                        this.owner.resetInputMode();
                        this.owner.showNumPadMode();
                    }
                }
                break;
        }
    }

}
