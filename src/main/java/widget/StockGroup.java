/*
 * Runs once per post and keeps no state between runs: the weights and flags are fixed when the
 * task is built, and run() writes them into the pad's direct children and its two extra buttons in
 * a single pass. Running it again with the same values gives the same layout.
 */
package widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltelin.mobilecore.uicomponent.StockPadView;

/**
 * Lays out the stock pad's columns on the UI thread: the action side column (weight 1, shown when
 * showSide), the keypad (stockWeight) and the extra market buttons (each colWeight, shown when
 * showExtra), out of totalWeight.
 */
public final class StockGroup implements Runnable {
    public final StockPadView pad;
    public final float totalWeight;
    public final boolean showSide;
    public final boolean showExtra;
    public final float stockWeight;
    public final float colWeight;

    public StockGroup(StockPadView pad, float totalWeight, boolean showSide, boolean showExtra, float stockWeight, float colWeight) {
        this.pad = pad;
        this.totalWeight = totalWeight;
        this.showSide = showSide;
        this.showExtra = showExtra;
        this.stockWeight = stockWeight;
        this.colWeight = colWeight;
    }

    @Override
    public final void run() {
        // The sum is set before any child weight so that all the weights below share this total.
        // For example, totalWeight 5 with the side column (1) and one keypad child of stockWeight
        // 4 fills the row exactly.
        pad.setWeightSum(totalWeight);
        View side = (View) pad.buttons.a;
        // Every direct child other than the side column gets stockWeight, so with several such
        // children each one takes that same weight.
        for (int i = 0; i < pad.getChildCount(); i++) {
            View child = pad.getChildAt(i);
            if (child == side) {
                setWeight(child, 1f);
                // GONE, not INVISIBLE, takes the side column out of the layout, so it no longer
                // claims its weight of 1.
                child.setVisibility(showSide ? View.VISIBLE : View.GONE);
            } else {
                setWeight(child, stockWeight);
            }
        }
        // The extra buttons are looked up apart from the child loop, and either may be null, in
        // which case it is skipped.
        View[] extra = {(View) pad.buttons.e, (View) pad.buttons.f};
        for (View button : extra) {
            if (button != null) {
                setWeight(button, colWeight);
                button.setVisibility(showExtra ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Only a view whose params are LinearLayout params carries a weight; for any other params the
     * call does nothing. Setting the params back is what makes the view lay out again with the new
     * weight.
     */
    private static void setWeight(View view, float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = weight;
            view.setLayoutParams(params);
        }
    }
}
