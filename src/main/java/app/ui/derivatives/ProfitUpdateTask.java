/*
 * Writes a prepared profit text into the ticket's profit view. It colours that text from the
 * position's cashAmount, not from the text itself.
 */
package app.ui.derivatives;

import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.portfolio.Position;

/** UI task of the simple derivatives ticket: shows the position's profit, coloured by its sign. */
public final class ProfitUpdateTask implements Runnable {
    public final TicketDerivativesFragment target;
    public final String text;
    public final Position position;
    public final int kind;

    public ProfitUpdateTask(TicketDerivativesFragment target, String text, Position position, int kind) {
        this.target = target;
        this.text = text;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView value = (TextView) target.views.profitValue;
        // With no profit view, neither text nor colour is set.
        if (value == null) {
            return;
        }
        value.setText(text);
        // A NaN or zero amount gives the neutral colour. For example, 12.5 gives the positive
        // colour and -3 the negative one.
        double profit = position.cashAmount;
        int color = Double.isNaN(profit) || profit == 0 ? ColorIds.FGCOLOR_TEXT_VAL
                : profit > 0 ? ColorIds.FGCOLOR_TEXT_POSITIVE : ColorIds.FGCOLOR_TEXT_NEGATIVE;
        value.setTextColor(UiUtils.getColor(color));
    }
}
