package app.sheets.baseui;

import android.widget.TextView;

import app.ui.derivatives.TicketDerivativesFragment;

/** UI task of the derivatives ticket: it shows the position's quantity at its average price. */
public final class TextUpdateTask implements Runnable {
    public final TicketDerivativesFragment target;
    public final String text;
    public final int kind;

    public TextUpdateTask(TicketDerivativesFragment target, String text, int kind) {
        this.target = target;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView value = (TextView) target.views.avgPriceValue;
        if (value != null) {
            value.setText(text);
        }
    }
}
