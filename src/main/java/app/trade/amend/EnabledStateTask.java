package app.trade.amend;

import android.view.View;

/**
 * Posted update of the amend screen's inputs: the first price, the other prices and the quantity
 * are each enabled or not, together with their step buttons.
 */
public final class EnabledStateTask implements Runnable {
    public final AmendOrderFragment fragment;
    public final boolean isEnabled;
    public final boolean isPriceEnabled;
    public final boolean isQtyEnabled;

    public EnabledStateTask(AmendOrderFragment fragment, boolean isEnabled, boolean isPriceEnabled, boolean isQtyEnabled) {
        this.fragment = fragment;
        this.isEnabled = isEnabled;
        this.isPriceEnabled = isPriceEnabled;
        this.isQtyEnabled = isQtyEnabled;
    }

    private static void enable(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    @Override
    public final void run() {
        ChartViews holder = fragment.views;
        enable(isEnabled, holder.btnPrice1, holder.btnPriceUp1, holder.btnPriceDown1, holder.btnConfirm);
        enable(isPriceEnabled, holder.btnPrice2, holder.btnPriceUp2, holder.btnPriceDown2,
                holder.btnPrice3, holder.btnPriceUp3, holder.btnPriceDown3);
        enable(isQtyEnabled, holder.btnQty, holder.btnQtyUp, holder.btnQtyDown);
    }
}
