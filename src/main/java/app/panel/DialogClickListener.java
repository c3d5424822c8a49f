package app.panel;

import android.view.View;

import app.ticket.OrderTicketFragment;

/** OK of the ticket's duplicate-order warning: the order checks go on with the next step. */
public final class DialogClickListener implements View.OnClickListener {
    public final OrderTicketFragment fragment;
    public final int kind;

    public DialogClickListener(OrderTicketFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.advanceOrderStep();
    }
}
