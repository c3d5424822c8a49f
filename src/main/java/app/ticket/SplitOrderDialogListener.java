package app.ticket;

import android.view.View;

/** OK of the ticket's split-order prompt: the order goes on to be sent. */
public final class SplitOrderDialogListener implements View.OnClickListener {
    public final OrderTicketFragment fragment;

    public SplitOrderDialogListener(OrderTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.advanceOrderStep();
    }
}
