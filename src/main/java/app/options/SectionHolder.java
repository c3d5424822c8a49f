/*
 * Builds the header cell of the underlying-options list. createView first gives the two title
 * labels the caption colour, then sets the contract-count and exercise-price titles, and returns
 * the cached cell view. Labels still null are skipped.
 */
package app.options;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actionmode.ViewCache;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;

/**
 * Header of the underlying-options list: the contract and exercise price titles.
 */
public final class SectionHolder {
    public final Activity activity;
    public final ViewGroup parent;
    public final ViewCache cell = new ViewCache(10, 0);
    public final OptionCells binder = new OptionCells();
    /**
     * Integer.MIN_VALUE marks a header not yet bound to a position.
     */
    public int position = Integer.MIN_VALUE;

    public SectionHolder(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public final View createView() {
        // Colouring and titling happen on every createView call, so calling it again after the
        // labels are assigned styles them.
        for (TextView label : new TextView[] { binder.labelA, binder.labelB }) {
            if (label != null) {
                label.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            }
        }
        if (binder.labelA != null) {
            binder.labelA.setText(UiUtils.getString(StringRes.LBL_NUM_OF_CONTRACT));
        }
        if (binder.labelB != null) {
            binder.labelB.setText(UiUtils.getString(StringRes.LBL_EX_PRICE));
        }
        return cell.view;
    }
}
