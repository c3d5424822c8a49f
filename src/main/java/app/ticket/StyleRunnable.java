package app.ticket;

import android.util.TypedValue;
import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;

/**
 * Posted style of an order confirmation row: the font size of its title and value, the value's
 * colour by its text style, and the row's background.
 */
public final class StyleRunnable implements Runnable {
    public final TicketConfirmRow row;
    public final float fontSize;
    public final TextStyle style;
    public final int backgroundColor;

    public StyleRunnable(TicketConfirmRow row, float fontSize, TextStyle style, int backgroundColor) {
        this.row = row;
        this.fontSize = fontSize;
        this.style = style;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final void run() {
        if (row.views.b instanceof TextView) {
            ((TextView) row.views.b).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        }
        if (row.views.d instanceof TextView) {
            TextView value = (TextView) row.views.d;
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            ColorHelper.applyColor(value, style);
        }
        if (row.views.c != null) {
            row.views.c.setBackgroundColor(backgroundColor);
        }
    }
}
