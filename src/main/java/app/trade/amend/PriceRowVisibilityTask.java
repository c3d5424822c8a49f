package app.trade.amend;

import android.view.View;

/**
 * Posted update of the amend screen: shows the second and third price rows only for the order
 * types that carry them.
 */
public final class PriceRowVisibilityTask implements Runnable {
    public final AmendOrderFragment fragment;
    public final boolean showPrice2;
    public final boolean showPrice3;

    public PriceRowVisibilityTask(AmendOrderFragment fragment, boolean showPrice2, boolean showPrice3) {
        this.fragment = fragment;
        this.showPrice2 = showPrice2;
        this.showPrice3 = showPrice3;
    }

    @Override
    public final void run() {
        ChartViews holder = fragment.views;
        if (holder.containerPriceInput2 != null) {
            holder.containerPriceInput2.setVisibility(showPrice2 ? View.VISIBLE : View.GONE);
        }
        if (holder.containerPriceInput3 != null) {
            holder.containerPriceInput3.setVisibility(showPrice3 ? View.VISIBLE : View.GONE);
        }
    }
}
