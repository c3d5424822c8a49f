/*
 * Sends a click either to AmendOrderFragment2's direct order handler or to its clear handler,
 * chosen by the action code set at construction.
 */
package app.trade.amend2;

import android.view.View;

/**
 * Clicks of the amend ticket: 0 direct buy row, 1 clear.
 */
public final class ActionClickF implements View.OnClickListener {
    public final AmendOrderFragment2 fragment;
    public final int action;

    public ActionClickF(AmendOrderFragment2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AmendOrderFragment2.onDirectOrderClick(fragment, view);
                break;
            // Any non-zero code clears. onClearClick takes only the fragment, so the clicked view
            // is not passed on.
            default:
                AmendOrderFragment2.onClearClick(fragment);
                break;
        }
    }
}
