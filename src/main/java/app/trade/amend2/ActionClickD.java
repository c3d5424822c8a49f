/*
 * Sends a click either to AmendOrderFragment2's quantity step handler or to its confirm handler,
 * chosen by the fixed action code. The clicked view is passed along.
 */
package app.trade.amend2;

import android.view.View;

/**
 * Clicks of the amend ticket: 0 quantity step, 1 and 2 confirm.
 */
public final class ActionClickD implements View.OnClickListener {
    public final AmendOrderFragment2 fragment;
    public final int action;

    public ActionClickD(AmendOrderFragment2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AmendOrderFragment2.onQtyStepClick(fragment, view);
                break;
            // Codes 1 and 2, and any other non-zero code, all call onConfirmClick through this
            // branch.
            default:
                AmendOrderFragment2.onConfirmClick(fragment, view);
                break;
        }
    }
}
