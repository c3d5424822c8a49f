package app.trade.amend2;

import android.view.View;

import app.format.UiUtils;
import app.listeners.ColorIds;

/**
 * Runnable that updates either the loading view or the enabled state of the
 * input controls of an AmendOrderFragment2.
 */
public final class EquityViewUpdater implements Runnable {
    // Type index
    public final int type;
    // Fragment class reference
    public final AmendOrderFragment2 owner;

    // Constructor
    public EquityViewUpdater(final AmendOrderFragment2 inst, int type) {
        this.type = type;
        owner = inst;
    }

    /**
     * Touches views, so it has to run on the UI thread. Type 0 shows the loading overlay, and
     * every other type value syncs the quantity controls.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0: // Update loading view
                if (owner.views.loadingView != null)
                    owner.views.loadingView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_LOADING));
                if (owner.views.loadingIndicator != null)
                    owner.views.loadingIndicator.setVisibility(View.VISIBLE);
                break;

            // The quantity field and both stepper buttons are enabled only while owner.isPriceMode
            // is true. Views that are null are skipped.
            default: // update views enabled state
                if (owner.views.qtyEdit != null)
                    owner.views.qtyEdit.setEnabled(owner.isPriceMode);
                if (owner.views.decreaseButton != null)
                    owner.views.decreaseButton.setEnabled(owner.isPriceMode);
                if (owner.views.increaseButton != null)
                    owner.views.increaseButton.setEnabled(owner.isPriceMode);
                break;
        }
    }
}
