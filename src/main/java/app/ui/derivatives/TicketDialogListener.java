package app.ui.derivatives;

import android.view.View;

/**
 * Cancel button of a derivatives ticket dialog: no order goes out and the ticket's panels are
 * shown again as the position stands.
 */
public final class TicketDialogListener implements View.OnClickListener {
    public final TicketDerivativesFragment target;
    public final int kind;

    public TicketDialogListener(TicketDerivativesFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        target.updateButtons();
    }
}
