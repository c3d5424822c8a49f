/*
 * Works only on the view's changePct label; without that label the run does nothing, and a null
 * text shows as empty.
 */
package infobar;

import android.widget.TextView;

import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

import app.format.UiUtils;
import app.listeners.ColorIds;

/** Shows the percent change on a price change view, coloured by its sign. */
public final class PctChangeTask implements Runnable {
    public final UCPriceChgViewV2 view;
    public final String text;
    public final double pctChg;

    public PctChangeTask(UCPriceChgViewV2 view, String text, double pctChg) {
        this.view = view;
        this.text = text;
        this.pctChg = pctChg;
    }

    @Override
    public void run() {
        TextView label = view.views.changePct;
        if (label == null) {
            return;
        }
        label.setText(text != null ? text : "");
        // NaN and 0 share the zero colour, so an unknown change looks like no change; unlike the
        // net change, nothing blinks here.
        int colorKey = Double.isNaN(pctChg) || pctChg == 0 ? ColorIds.FGCOLOR_TEXT_ZERO
                : pctChg > 0 ? ColorIds.FGCOLOR_TEXT_POSITIVE : ColorIds.FGCOLOR_TEXT_NEGATIVE;
        label.setTextColor(UiUtils.getColor(colorKey));
    }
}
