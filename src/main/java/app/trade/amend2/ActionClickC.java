/*
 * Sends a click either to the price step handler or to the pad tab handler of AmendOrderFragment2,
 * chosen by the fixed action code.
 */
package app.trade.amend2;

import android.view.View;

/**
 * Clicks of the amend ticket: 0 price step, 1 pad tab.
 */
public final class ActionClickC implements View.OnClickListener {
    public final AmendOrderFragment2 fragment;
    /**
     * Only 0 selects the price step. Every other code, 1 or not, goes to onPadTabClick.
     */
    public final int action;

    public ActionClickC(AmendOrderFragment2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AmendOrderFragment2.onPriceStepClick(fragment, view);
                break;
            default:
                AmendOrderFragment2.onPadTabClick(fragment, view);
                break;
        }
    }
}
