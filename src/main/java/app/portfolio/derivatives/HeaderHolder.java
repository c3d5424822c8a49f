/*
 * Header row controller for the trade book table. onLayout puts the name, executed quantity/price
 * and execution time strings into the three header labels, and onBind paints the row background
 * with the application color and every label with the value text color. The labels live in
 * HeaderViews, which the adapter fills after inflating the header layout.
 */
package app.portfolio.derivatives;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.ui.fragment.TableController;

import app.labels.ButtonLabelData;

import common.HeaderViews;

import app.model.ThemeConfig;

public final class HeaderHolder extends TableController {

    /**
     * The adapter assigns these label views after inflation, and each one is null-checked before
     * use, so a layout that lacks a label is simply skipped.
     */
    public final HeaderViews labels;

    public HeaderHolder(Activity context, ViewGroup parent) {
        super(context, parent);

        // initialize objects
        labels = new HeaderViews();
    }

    @Override
    public final void onLayout(ButtonLabelData buttonLabels) {
        if (labels.lblName != null) {
            ((TextView) labels.lblName).setText(StringRes.LBL_NAME);
        }
        if (labels.lblQty != null) {
            ((TextView) labels.lblQty).setText(StringRes.LBL_EXECQTY_PRICE);
        }
        if (labels.lblTime != null) {
            ((TextView) labels.lblTime).setText(StringRes.LBL_EXEC_TIME);
        }
    }

    @Override
    public final void onBind(ThemeConfig themeItem) {

        // The adapter sets cellHolder.view to the inflated header root before it calls onBind, so
        // this cast relies on that root being a ViewGroup.
        ViewGroup rowView = (ViewGroup) this.cellHolder.view;
        rowView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));

        int fgColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);

        if (labels.lblQty != null) {
            ((TextView) labels.lblQty).setTextColor(fgColor);
        }
        if (labels.lblTime != null) {
            ((TextView) labels.lblTime).setTextColor(fgColor);
        }
        if (labels.lblName != null) {
            ((TextView) labels.lblName).setTextColor(fgColor);
        }

    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

}
