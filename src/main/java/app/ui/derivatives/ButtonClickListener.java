package app.ui.derivatives;

import android.view.View;

/** Click listener of the derivatives ticket's quantity down button; the count stays at least 1. */
public final class ButtonClickListener implements View.OnClickListener {
    public final TicketDerivativesFragment target;
    public final int kind;

    public ButtonClickListener(TicketDerivativesFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        target.tickCount = target.tickCount > 1 ? target.tickCount - 1 : 1L;
        target.updateTickCounter();
    }
}
