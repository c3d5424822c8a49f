package app.ui.fragment;

import android.widget.TextView;

import app.format.TextStyle;
import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * Posted update of a row cell that shows a number: unless the style is None, the text takes the
 * colour of the number's sign (rise, fall or no change).
 */
public final class LoginViews implements Runnable {
    public final TableRowController owner;
    public final TextView view;
    public final TextStyle style;
    public final Double value;
    public final boolean animate;

    public LoginViews(TableRowController owner, TextView view, TextStyle style, Double value, boolean animate) {
        this.owner = owner;
        this.view = view;
        this.style = style;
        this.value = value;
        this.animate = animate;
    }

    @Override
    public void run() {
        if (view == null || style == null || style == TextStyle.None || value == null) {
            return;
        }
        double v = value;
        int key = v > 0 ? ColorIds.FGCOLOR_TEXT_POSITIVE : v < 0 ? ColorIds.FGCOLOR_TEXT_NEGATIVE : ColorIds.FGCOLOR_TEXT_ZERO;
        view.setTextColor(UiUtils.getColor(key));
    }
}
