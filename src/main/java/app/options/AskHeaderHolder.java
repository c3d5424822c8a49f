/*
 * Holds the header cell of the ask-side option list: its cached cell view and the price and
 * open-interest labels, which applyLabels colours and fills with the ask and OI strings.
 */
package app.options;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actionmode.ViewCache;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StringRes;

/**
 * Header cell of the ask-side option list: the price and open-interest column titles.
 */
public final class AskHeaderHolder {
    public final Activity context;
    public final ViewGroup parentView;
    public final ViewCache cellRoot = new ViewCache(10, 0);
    public final HeaderViews header = new HeaderViews();
    public int sectionIndex = Integer.MIN_VALUE;

    public AskHeaderHolder(Activity context, ViewGroup parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    public final View getCellView() {
        return cellRoot.view;
    }

    /**
     * Either label may be absent; each present one gets its colour and text. Colour and text are
     * looked up again on every call, so calling it later applies changed values.
     */
    public final void applyLabels(ButtonLabelData labels) {
        for (TextView label : new TextView[] { header.priceLabel, header.oiLabel }) {
            if (label != null) {
                label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            }
        }
        if (header.priceLabel != null) {
            header.priceLabel.setText(UiUtils.getString(StringRes.LBL_ASK));
        }
        if (header.oiLabel != null) {
            header.oiLabel.setText(UiUtils.getString(StringRes.LBL_OI));
        }
    }
}
