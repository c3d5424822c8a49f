/*
 * Sends a click either to AmendOrderFragment2's direct order handler or to its pad tab handler,
 * chosen by the action code set at construction.
 */
package app.trade.amend2;

import android.view.View;

/**
 * Clicks of the amend ticket: 0 direct sell row, 1 lot pad tab.
 */
public final class ActionClickG implements View.OnClickListener {
    public final AmendOrderFragment2 fragment;
    public final int action;

    public ActionClickG(AmendOrderFragment2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // ActionClickF's code 0 calls this same onDirectOrderClick, so only the passed
                // view differs between the two.
                AmendOrderFragment2.onDirectOrderClick(fragment, view);
                break;
            default:
                AmendOrderFragment2.onPadTabClick(fragment, view);
                break;
        }
    }
}
