package app.trade.amend;

import android.view.View;

/**
 * Posted update of the cancel screen: shows the second and third price rows only for the order
 * types that carry them.
 */
public final class PriceRowsRunnable implements Runnable {
    public final CancelOrderFragment fragment;
    public final boolean showSecondPrice;
    public final boolean showThirdPrice;

    public PriceRowsRunnable(CancelOrderFragment fragment, boolean showSecondPrice, boolean showThirdPrice) {
        this.fragment = fragment;
        this.showSecondPrice = showSecondPrice;
        this.showThirdPrice = showThirdPrice;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void run() {
        CancelOrderViews views = fragment.views;
        show(views.price2Caption, showSecondPrice);
        show(views.price2Value, showSecondPrice);
        show(views.price3Caption, showThirdPrice);
        show(views.price3Value, showThirdPrice);
    }
}
