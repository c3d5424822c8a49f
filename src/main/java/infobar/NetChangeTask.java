/*
 * Writes one net change into a price change view's change label, arrow and indicator, all tinted
 * with a single colour picked from the sign of netChg. Each of the three parts is skipped on its
 * own when null, so a layout that lacks some of them still gets the rest.
 */
package infobar;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * Shows the net change on a price change view, coloured by its sign; the arrow points up or down
 * with it and hides for no change. A changed value blinks once when flash is set.
 */
public final class NetChangeTask implements Runnable {
    public final UCPriceChgViewV2 view;
    public final String text;
    public final double netChg;
    public final boolean flash;

    public NetChangeTask(UCPriceChgViewV2 view, String text, double netChg, boolean flash) {
        this.view = view;
        this.text = text;
        this.netChg = netChg;
        this.flash = flash;
    }

    @Override
    public void run() {
        // NaN and exact zero both take the zero colour; for example, -0.25 picks the negative
        // colour and 0.25 the positive one.
        int colorKey = Double.isNaN(netChg) || netChg == 0 ? ColorIds.FGCOLOR_TEXT_ZERO
                : netChg > 0 ? ColorIds.FGCOLOR_TEXT_POSITIVE : ColorIds.FGCOLOR_TEXT_NEGATIVE;
        final int color = UiUtils.getColor(colorKey);
        TextView label = view.views.change;
        if (label != null) {
            String value = text != null ? text : "";
            // Compared before setText, because afterwards the label would always match; showing
            // the same text again never blinks.
            boolean changed = !value.contentEquals(label.getText());
            label.setText(value);
            label.setTextColor(color);
            if (flash && changed) {
                final TextView target = label;
                target.setBackgroundColor(color);
                target.postDelayed(() -> target.setBackgroundColor(0), 300);
            }
        }
        if (view.views.arrow != null) {
            // INVISIBLE rather than GONE keeps the arrow's space; the view's showArrow switch must
            // also be on.
            boolean show = view.showArrow && !Double.isNaN(netChg) && netChg != 0;
            view.views.arrow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            view.views.arrow.setRotation(netChg < 0 ? 180f : 0f);
            view.views.arrow.setColorFilter(color);
        }
        if (view.views.indicator != null) {
            view.views.indicator.setBackgroundColor(color);
        }
    }
}
