/*
 * Applies a side-dependent colour scheme to the amend ticket's views in a single pass on run,
 * reading each view from the fragment's AmendViewHolder and skipping any that are null. All values
 * arrive through the constructor, so a caller builds a new task for each change of side or order
 * kind.
 */
package app.trade.amend2;

import android.view.View;

import app.format.UiUtils;

/**
 * Colours the amend ticket for its side: the confirm button's text and background, the ticket
 * and box backgrounds, the order amount's colour and the buy and sell captions. Futures orders use
 * their own confirm and clear buttons.
 */
public final class PadStyleUpdater implements Runnable {
    public final AmendOrderFragment2 fragment;
    public final boolean futures;
    /**
     * Passed to UiUtils.getString for the confirm text; buttonBg, viewBg and boxBg go to
     * setBackgroundResource, and textColor goes to UiUtils.getColor.
     */
    public final int buttonText;
    public final int buttonBg;
    public final int viewBg;
    public final int boxBg;
    public final int textColor;
    /**
     * Raw View visibility constants, applied as given to the buy and sell captions, with no check
     * that they differ.
     */
    public final int buyVisibility;
    public final int sellVisibility;

    public PadStyleUpdater(AmendOrderFragment2 fragment, boolean futures, int buttonText, int buttonBg, int viewBg,
                           int boxBg, int textColor, int buyVisibility, int sellVisibility) {
        this.fragment = fragment;
        this.futures = futures;
        this.buttonText = buttonText;
        this.buttonBg = buttonBg;
        this.viewBg = viewBg;
        this.boxBg = boxBg;
        this.textColor = textColor;
        this.buyVisibility = buyVisibility;
        this.sellVisibility = sellVisibility;
    }

    @Override
    public final void run() {
        AmendViewHolder views = fragment.views;
        if (views.btnConfirm != null) {
            views.btnConfirm.setText(UiUtils.getString(buttonText));
            views.btnConfirm.setBackgroundResource(buttonBg);
            // The futures flag always sets the normal confirm and clear buttons to the opposite
            // visibility of the futures pair, so when all four exist only one confirm button and
            // one clear button show.
            views.btnConfirm.setVisibility(futures ? View.GONE : View.VISIBLE);
        }
        if (views.btnClear != null) {
            views.btnClear.setVisibility(futures ? View.GONE : View.VISIBLE);
        }
        if (views.btnFuturesConfirm != null) {
            views.btnFuturesConfirm.setVisibility(futures ? View.VISIBLE : View.GONE);
        }
        if (views.btnFuturesClear != null) {
            views.btnFuturesClear.setVisibility(futures ? View.VISIBLE : View.GONE);
        }
        if (views.viewConfirm != null) {
            views.viewConfirm.setBackgroundResource(viewBg);
        }
        if (views.viewTP != null) {
            views.viewTP.setBackgroundResource(boxBg);
        }
        if (views.lblOrderAmount != null) {
            views.lblOrderAmount.setTextColor(UiUtils.getColor(textColor));
        }
        if (views.lblCapBuy != null) {
            views.lblCapBuy.setVisibility(buyVisibility);
        }
        if (views.lblCapSell != null) {
            views.lblCapSell.setVisibility(sellVisibility);
        }
    }
}
