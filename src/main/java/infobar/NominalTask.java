/*
 * Writes a formatted last price into the view's nominal label and colours it; parsePrice pulls the
 * number back out of that text so it can be compared with prevClose. A view without the label is
 * left alone, and nothing is parsed.
 */
package infobar;

import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

import app.format.TextStyle;
import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * Shows the last price on a price change view. With StylePrevUpDown the price is coloured against
 * the previous close; a changed price blinks once when flash is set.
 */
public final class NominalTask implements Runnable {
    public final UCPriceChgViewV2 view;
    public final String text;
    public final TextStyle style;
    public final double prevClose;
    public final boolean flash;

    public NominalTask(UCPriceChgViewV2 view, String text, TextStyle style, double prevClose, boolean flash) {
        this.view = view;
        this.text = text;
        this.style = style;
        this.prevClose = prevClose;
        this.flash = flash;
    }

    @Override
    public void run() {
        TextView label = view.views.nominal;
        if (label == null) {
            return;
        }
        String value = text != null ? text : "";
        // Checked before setText, so only a new text can blink.
        boolean changed = !value.contentEquals(label.getText());
        label.setText(value);
        double price = parsePrice(value);
        int colorKey = ColorIds.FGCOLOR_TEXT_VAL;
        // Any other style, or a text with no readable number, keeps the plain value colour; for
        // example, "12.50" against a prevClose of 12.00 gives the positive colour.
        if (style == TextStyle.StylePrevUpDown && !Double.isNaN(price) && !Double.isNaN(prevClose)) {
            colorKey = price > prevClose ? ColorIds.FGCOLOR_TEXT_POSITIVE
                    : price < prevClose ? ColorIds.FGCOLOR_TEXT_NEGATIVE : ColorIds.FGCOLOR_TEXT_ZERO;
        }
        final int color = UiUtils.getColor(colorKey);
        label.setTextColor(color);
        if (flash && changed) {
            final TextView target = label;
            // During the blink the text turns white on the price colour, and 300 ms later the
            // background clears and the colour returns.
            target.setBackgroundColor(color);
            target.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_WHITE));
            target.postDelayed(() -> {
                target.setBackgroundColor(0);
                target.setTextColor(color);
            }, 300);
        }
    }

    /** The number in a shown price, which may carry a limit label before it and a mark after it. */
    public static double parsePrice(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c) || c == '.') {
                digits.append(c);
            } else if (c != ',' && digits.length() > 0) {
                break;
            }
        }
        if (digits.length() == 0) {
            return Double.NaN;
        }
        try {
            // Two decimal points, as in "1.2.3", fail here and give NaN.
            return Double.parseDouble(digits.toString());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
