package infobar;

import android.view.View;

import com.taltelin.mobilecore.uicomponent.wsview.UCPriceChgViewV2;

import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * Marks a price at its ceiling (flag above 0) or floor (below 0) on a price change view: the price
 * gets the ceiling or floor background. 0 and -32768 clear the mark. The flag drawn last is kept
 * in lastNominal, so an unchanged flag is not drawn again.
 */
public final class LimitTask implements Runnable {
    public final UCPriceChgViewV2 view;
    public final short flag;

    public LimitTask(UCPriceChgViewV2 view, short flag) {
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (view.lastNominal == flag) {
            return;
        }
        view.lastNominal = flag;
        View target = view.views.nominal;
        if (target == null) {
            return;
        }
        if (flag == 0 || flag == Short.MIN_VALUE) {
            target.setBackgroundColor(0);
        } else {
            target.setBackgroundColor(UiUtils.getColor(flag > 0 ? ColorIds.BGCOLOR_VIEW_CEILING : ColorIds.BGCOLOR_VIEW_FLOOR));
        }
    }
}
