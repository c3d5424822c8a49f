/*
 * Takes a size, a style and a colour at construction and reads the row's views only when run, so
 * it styles whatever views the row holds at that moment.
 */
package app.stocktransfer;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.format.ColorHelper;
import app.format.TextStyle;

/** Styles a confirmation row: text size in pixels and style of both labels, row background. */
public final class BankOptionsView implements Runnable {
    public final TicketConfirmRow row;
    /**
     * The size is in pixels, not sp, because setTextSize is called with COMPLEX_UNIT_PX. Pass a
     * value already scaled for the screen.
     */
    public final float textSize;
    public final TextStyle style;
    public final int backgroundColor;

    public BankOptionsView(TicketConfirmRow row, float textSize, TextStyle style, int backgroundColor) {
        this.row = row;
        this.textSize = textSize;
        this.style = style;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void run() {
        // The instanceof check skips a label that is null or not a TextView, so a row missing one
        // label still gets the other styled.
        Object[] labels = {row.views.titleView, row.views.valueView};
        for (Object label : labels) {
            if (label instanceof TextView) {
                ((TextView) label).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // No value is passed, so the colour comes from the style alone. The false argument
                // turns animation off.
                ColorHelper.applyColorToView((TextView) label, style, null, false);
            }
        }
        Object rowView = row.views.rowView;
        if (rowView instanceof View) {
            ((View) rowView).setBackgroundColor(backgroundColor);
        }
    }
}
