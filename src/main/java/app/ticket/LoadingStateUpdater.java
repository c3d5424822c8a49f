/*
 * Either shows a ticket fragment's loading state or pushes the fragment's capTextEnabled flag into
 * its price, quantity and trigger inputs, depending on the mode fixed at construction.
 */
package app.ticket;

import android.view.View;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.ColorIds;

public final class LoadingStateUpdater implements Runnable {

    public final int mode;
    public final TicketFragment fragment;

    public LoadingStateUpdater(TicketFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 0 shows the loading state, any other mode refreshes the inputs' caption setting
        switch (mode) {
            // Only the loading background colour and indicator visibility change here; the
            // indicator is only ever made visible, never hidden, by this class.
            case 0:
                View view = this.fragment.views.loadingBackground;
                if (view != null) {
                    view.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_LOADING));
                }
                View loadingView = this.fragment.views.loadingIndicator;
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                break;
            // The flag is read from the fragment at run time, so a change made after construction
            // is still applied; each input is null-checked separately, e.g. a layout without a
            // trigger input updates the other two.
            default:
                CustEditText input;
                if (this.fragment.views.priceInput != null) {
                    input = this.fragment.views.priceInput;
                    input.setCapText(this.fragment.capTextEnabled);
                }

                if (this.fragment.views.quantityInput != null) {
                    input = this.fragment.views.quantityInput;
                    input.setCapText(this.fragment.capTextEnabled);
                }

                if (this.fragment.views.triggerInput != null) {
                    input = this.fragment.views.triggerInput;
                    input.setCapText(this.fragment.capTextEnabled);
                }
        }


    }
}
