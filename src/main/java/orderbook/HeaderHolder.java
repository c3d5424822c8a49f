/*
 * Draws the single header row of the holdings table. HoldingsAdapter.getSectionView creates it,
 * copies in the derivatives and cover flags, and stores the header's name, price, quantity and
 * profit TextViews in labels. On every bind the adapter calls onLayout, which picks caption texts
 * from the flags, and then onBind, which paints the background and caption colours. Each label is
 * null-checked because findViewById returns null when the inflated layout has no view with that
 * id.
 */
package orderbook;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.model.ThemeConfig;
import app.ui.fragment.TableController;

public final class HeaderHolder extends TableController {
    /**
     * Only the adapter fills these slots, after it inflates the header. A header that never got
     * its views leaves all four null, and both bind methods then leave them untouched.
     */
    public final androidx.fragment.app.f_2 labels = new androidx.fragment.app.f_2();
    /**
     * Both flags are fixed when the adapter creates the holder. When both are true, onLayout
     * treats the header as derivatives.
     */
    public boolean isDerivatives = false;
    public boolean isCover = false;

    public HeaderHolder(Activity c, ViewGroup p) {
        super(c, p);
    }

    @Override
    public final void onBind(ThemeConfig config) {
        final ViewGroup row = (ViewGroup) cellHolder.view;
        row.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));

        final int foreColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        final TextView qty = (TextView)labels.d;
        if (qty != null) {
            qty.setTextColor(foreColor);
        }
        final TextView profit = (TextView)labels.e;
        if (profit != null) {
            profit.setTextColor(foreColor);
        }
        final TextView name = (TextView)labels.b;
        if (name != null) {
            name.setTextColor(foreColor);
        }
        final TextView price = (TextView)labels.c;
        if (price != null) {
            price.setTextColor(foreColor);
        }
    }

    @Override
    public final void onLayout(ButtonLabelData labelData) {
        // Quantity caption: derivatives shows the position caption, and cover (when not
        // derivatives) the cover-quantity caption. Every other header shows the quantity/available
        // caption.
        int qtyLabelId = StringRes.LBL_QUANTITY_AVAILQUANTITY;
        if (isDerivatives) {
            qtyLabelId = StringRes.LBL_POSITION;
        } else if (isCover) {
            qtyLabelId = StringRes.LBL_POS_CQTY;
        }
        final TextView qty = (TextView)labels.d;
        if (qty != null) {
            qty.setText(UiUtils.getString(qtyLabelId));
        }

        // Only the derivatives flag matters here, so cover and plain headers both get the
        // market-cap/profit caption.
        int profitLabelId = (isDerivatives ? StringRes.LBL_PROFIT : StringRes.LBL_MKTCAP_PROFIT);
        final TextView profit = (TextView)labels.e;
        if (profit != null) {
            profit.setText(UiUtils.getString(profitLabelId));
        }

        final TextView name = (TextView)labels.b;
        if (name != null) {
            name.setText(UiUtils.getString(StringRes.LBL_NAME));
        }

        final int priceLabelId = StringRes.LBL_NOMINAL_COST;
        final TextView price = (TextView)labels.c;
        if (price != null) {
            price.setText(UiUtils.getString(priceLabelId));
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
