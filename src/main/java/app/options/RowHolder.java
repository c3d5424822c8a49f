/*
 * Holds one row of the underlying-options list: the cached cell view, its labels, and the row's
 * section, position and exercise price. refresh writes price into the price label, and applyTheme
 * gives that label the value colour. Both skip the label while it is null, so either can run
 * before the cell's views are assigned.
 */
package app.options;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.actionmode.ViewCache;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.model.ThemeConfig;

/**
 * Row of the underlying-options list: one exercise price.
 */
public final class RowHolder {
    public final Activity activity;
    public final ViewGroup parent;
    public final ViewCache cell = new ViewCache(10, 0);
    public final OptionCells binder = new OptionCells();
    /**
     * MIN_VALUE in section and position, and NaN in price, mark a row not yet bound.
     */
    public int section = Integer.MIN_VALUE;
    public int position = Integer.MIN_VALUE;
    public double price = Double.NaN;

    public RowHolder(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public final View createView() {
        return cell.view;
    }

    public final void refresh() {
        if (binder.priceLabel != null) {
            // A NaN price shows as empty text rather than a formatted number, so refreshing a
            // freshly built holder clears its label.
            binder.priceLabel.setText(Double.isNaN(price) ? "" : ValueFormatter.formatDefaultValue(FormatType.ExPrice, price));
        }
    }

    public final void applyTheme(ThemeConfig theme) {
        if (binder.priceLabel != null) {
            // The colour comes from the shared value-colour id; the theme argument is not
            // consulted here.
            binder.priceLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        }
    }
}
