package app.ticket;

import android.view.View;

/**
 * Click handler of the order ticket's back button: leaves the ticket for the previous screen.
 * kind is the button's action code (0 back).
 */
public final class ColumnEntry implements View.OnClickListener {
    public final int kind;
    public final OrderTicketFragment fragment;

    public ColumnEntry(int kind, OrderTicketFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.navigateBack();
        }
    }
}
