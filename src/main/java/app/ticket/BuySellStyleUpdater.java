/*
 * Restyles a ticket fragment's order inputs for the buy or the sell side when run. Every resource,
 * colour and visibility value is fixed at construction, so one instance always applies the same
 * look, while the fragment's views holder is read afresh on each run. The buy branch sets fixed
 * labels and backgrounds on both side buttons and styles the buy price and quantity widgets. The
 * sell branch sets the submit button from the given values, styles a larger set of sell frames and
 * labels, and also controls the extra row.
 */
package app.ticket;

import app.format.UiUtils;
import app.listeners.DrawableRes;
import app.listeners.StringRes;

public final class BuySellStyleUpdater implements Runnable {

    /**
     * Only the fragment's views holder is used; the updater keeps no view references of its own,
     * so views replaced on the fragment are picked up by the next run.
     */
    public final TicketFragment fragment;
    /**
     * Chooses which branch of run executes; fields used by only one branch are ignored by the
     * other.
     */
    public final boolean isBuy;
    /**
     * Both background values are passed through UiUtils.getDrawableId before use, unlike
     * buttonBackground, which goes to setBackgroundResource as given.
     */
    public final int primaryBackground;
    public final int secondaryBackground;
    /**
     * Passed through UiUtils.getColor before each setTextColor call.
     */
    public final int textColor;
    /**
     * The visibility values go straight to setVisibility, so they must be values that method
     * accepts.
     */
    public final int primaryVisibility;
    public final int secondaryVisibility;
    /**
     * Used only by the sell branch; the buy branch always sets the fixed buy and sell labels and
     * drawables instead.
     */
    public final int buttonText;
    public final int buttonBackground;
    /**
     * Used only by the sell branch, so a buy run leaves the extra row, label and divider as they
     * were.
     */
    public final int extraVisibility;

    public BuySellStyleUpdater(TicketFragment fragment, boolean isBuy, int primaryBackground, int secondaryBackground, int textColor, int primaryVisibility, int secondaryVisibility, int buttonText, int buttonBackground, int extraVisibility) {
        this.fragment = fragment;
        this.isBuy = isBuy;
        this.primaryBackground = primaryBackground;
        this.secondaryBackground = secondaryBackground;
        this.textColor = textColor;
        this.primaryVisibility = primaryVisibility;
        this.secondaryVisibility = secondaryVisibility;
        this.buttonText = buttonText;
        this.buttonBackground = buttonBackground;
        this.extraVisibility = extraVisibility;
    }

    @Override
    public final void run() {
        // Each buy-side view is null-checked on its own, so a layout lacking any of them skips
        // just that step.
        if (this.isBuy) {
            if (this.fragment.views.buyButton != null) {
                this.fragment.views.buyButton.setText(StringRes.BTN_BUY);
                this.fragment.views.buyButton.setBackgroundResource(DrawableRes.btn_buy);
            }

            if (this.fragment.views.sellButton != null) {
                this.fragment.views.sellButton.setText(StringRes.BTN_SELL);
                this.fragment.views.sellButton.setBackgroundResource(DrawableRes.btn_sell);
            }

            if (this.fragment.views.buyHighlight != null) {
                // The highlight takes the primary background; the price and quantity frames both
                // take the secondary one.
                this.fragment.views.buyHighlight.setBackgroundResource(UiUtils.getDrawableId(primaryBackground));
            }

            if (this.fragment.views.buyPriceFrame != null) {
                this.fragment.views.buyPriceFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            if (this.fragment.views.buyPriceLabel != null) {
                this.fragment.views.buyPriceLabel.setTextColor(UiUtils.getColor(textColor));
            }

            if (this.fragment.views.buyQtyFrame != null) {
                this.fragment.views.buyQtyFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            if (this.fragment.views.buyQtyLabel != null) {
                this.fragment.views.buyQtyLabel.setTextColor(UiUtils.getColor(textColor));
            }

            // Each row and its label share one visibility value, so they always appear or hide
            // together.
            if (this.fragment.views.primaryRow != null) {
                this.fragment.views.primaryRow.setVisibility(primaryVisibility);
            }

            if (this.fragment.views.primaryRowLabel != null) {
                this.fragment.views.primaryRowLabel.setVisibility(primaryVisibility);
            }

            if (this.fragment.views.secondaryRow != null) {
                this.fragment.views.secondaryRow.setVisibility(secondaryVisibility);
            }

            if (this.fragment.views.secondaryRowLabel != null) {
                this.fragment.views.secondaryRowLabel.setVisibility(secondaryVisibility);
            }
        } else {
            // These seven calls have no null check, so the submit button, sell highlight and both
            // row pairs must exist when isBuy is false or run throws a NullPointerException.
            this.fragment.views.submitButton.setText(buttonText);
            this.fragment.views.submitButton.setBackgroundResource(buttonBackground);
            this.fragment.views.sellHighlight.setBackgroundResource(UiUtils.getDrawableId(primaryBackground));
            this.fragment.views.primaryRow.setVisibility(primaryVisibility);
            this.fragment.views.primaryRowLabel.setVisibility(primaryVisibility);
            this.fragment.views.secondaryRow.setVisibility(secondaryVisibility);
            this.fragment.views.secondaryRowLabel.setVisibility(secondaryVisibility);
            // All six sell frames share the secondary background.
            if (this.fragment.views.sellPriceFrame != null) {
                this.fragment.views.sellPriceFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            if (this.fragment.views.sellQtyFrame != null) {
                this.fragment.views.sellQtyFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            if (this.fragment.views.sellAmountFrame != null) {
                this.fragment.views.sellAmountFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            if (this.fragment.views.sellTriggerFrame != null) {
                this.fragment.views.sellTriggerFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            if (this.fragment.views.sellStopFrame != null) {
                this.fragment.views.sellStopFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            if (this.fragment.views.sellLimitFrame != null) {
                this.fragment.views.sellLimitFrame.setBackgroundResource(UiUtils.getDrawableId(secondaryBackground));
            }

            // Four sell labels take the text colour; no quantity label is coloured in this branch.
            if (this.fragment.views.sellPriceLabel != null) {
                this.fragment.views.sellPriceLabel.setTextColor(UiUtils.getColor(textColor));
            }

            if (this.fragment.views.sellTriggerLabel != null) {
                this.fragment.views.sellTriggerLabel.setTextColor(UiUtils.getColor(textColor));
            }

            if (this.fragment.views.sellLimitLabel != null) {
                this.fragment.views.sellLimitLabel.setTextColor(UiUtils.getColor(textColor));
            }

            if (this.fragment.views.sellAmountLabel != null) {
                this.fragment.views.sellAmountLabel.setTextColor(UiUtils.getColor(textColor));
            }

            // Row, label and divider share extraVisibility so they switch together.
            if (this.fragment.views.extraRow != null) {
                this.fragment.views.extraRow.setVisibility(extraVisibility);
            }

            if (this.fragment.views.extraRowLabel != null) {
                this.fragment.views.extraRowLabel.setVisibility(extraVisibility);
            }

            if (this.fragment.views.extraRowDivider != null) {
                this.fragment.views.extraRowDivider.setVisibility(extraVisibility);
            }
        }

    }
}
