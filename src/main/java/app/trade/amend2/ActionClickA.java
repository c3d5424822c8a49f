/*
 * Routes a click to one of AmendOrderFragment2's static handlers, chosen by the action code fixed
 * at construction. It passes the fragment and, for every handler except clear, the clicked view.
 */
package app.trade.amend2;

import android.view.View;

/**
 * Clicks of the amend ticket: 0 clear, 1 bid/offer row, 2 buying-power refresh, 3 pad tab.
 */
public final class ActionClickA implements View.OnClickListener {
    public final AmendOrderFragment2 fragment;
    /**
     * Every value other than 0, 1 or 2 falls to the default branch. For example, 3 and 7 both
     * reach onPadTabClick.
     */
    public final int action;

    public ActionClickA(AmendOrderFragment2 fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AmendOrderFragment2.onClearClick(fragment);
                break;
            case 1:
                AmendOrderFragment2.onBidOfferClick(fragment, view);
                break;
            case 2:
                AmendOrderFragment2.onLoadingBuyingPowerClick(fragment, view);
                break;
            default:
                AmendOrderFragment2.onPadTabClick(fragment, view);
                break;
        }
    }
}
