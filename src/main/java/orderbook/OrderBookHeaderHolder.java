/*
 * Builds the table's header row. The adapter inflates the layout and stores each title view in
 * headerViews, then calls onLayout to set the column titles and onBind to apply colours. Any title
 * view that was not found is skipped.
 */
package orderbook;

import android.app.Activity;
import android.view.ViewGroup;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.StringRes;
import app.ui.fragment.TableController;

import widgets.HeaderViews;

import app.labels.ButtonLabelData;

import app.model.ThemeConfig;

public final class OrderBookHeaderHolder extends TableController {
    public final HeaderViews headerViews;
    /**
     * When true, the quantity column title uses the executed/outstanding label instead of
     * executed/quantity.
     */
    public boolean showOsQty;

    public OrderBookHeaderHolder(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
        headerViews = new HeaderViews(null);
        showOsQty = false;
    }

    @Override
    public final void onLayout(ButtonLabelData buttonLabelData) {
        HeaderViews headerViews = this.headerViews;
        if (headerViews.qtyView != null) {
            HeaderViews headerViews1 = headerViews;
            String label = UiUtils.getString(showOsQty ? StringRes.LBL_EXECQTY_OSQTY : StringRes.LBL_EXECQTY_QTY);
            headerViews1.qtyView.setText(label);
        }
        if (headerViews.nameView != null) {
            headerViews.nameView.setText(UiUtils.getString(StringRes.LBL_NAME));
        }
        if (headerViews.priceView != null) {
            headerViews.priceView.setText(UiUtils.getString(StringRes.LBL_PRICE_ORDERTYPE));
        }
        if (headerViews.statusView != null) {
            headerViews.statusView.setText(UiUtils.getString(StringRes.LBL_STATUS));
        }
    }

    @Override
    public final void onBind(ThemeConfig config) {
        ((ViewGroup)cellHolder.view).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        // One text colour is shared by all four titles, and the background uses the application
        // background colour.
        int i1 = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL);
        if(headerViews.qtyView != null)
            headerViews.qtyView.setTextColor(i1);
        if(headerViews.statusView != null)
            headerViews.statusView.setTextColor(i1);
        if(headerViews.nameView != null)
            headerViews.nameView.setTextColor(i1);
        if(headerViews.priceView != null)
            headerViews.priceView.setTextColor(i1);
    }

    @Override
    public final void finalize()
            throws Throwable {
        super.finalize();
    }
}
