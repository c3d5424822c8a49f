package app.runnables;

import android.widget.TextView;

import app.ticket.TicketConfirmRow;

/**
 * Posted text of a row's value label; the kind tells the row. Kind 11: the value of an order
 * confirmation row.
 */
public final class ValueTextRunnable implements Runnable {
    public final Object target;
    public final String text;
    public final int kind;

    public ValueTextRunnable(Object target, String text, int kind) {
        this.target = target;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                TicketConfirmRow row = (TicketConfirmRow) target;
                if (row.views.d instanceof TextView) {
                    ((TextView) row.views.d).setText(text);
                }
                break;
            }
            default:
                break;
        }
    }
}
