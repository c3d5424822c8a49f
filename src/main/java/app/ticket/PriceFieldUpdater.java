/*
 * Writes a fixed text into a ticket fragment's price input and sets its placeholder, then sets the
 * text and visibility of a separate price hint view. Each view is null-checked, so either step is
 * skipped when its view is absent.
 */
package app.ticket;

import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.format.UiUtils;
import app.listeners.StringRes;

public final class PriceFieldUpdater implements Runnable {

    public final TicketFragment fragment;
    public final String text;
    /**
     * True gives an empty placeholder; false uses the localised price label.
     */
    public final boolean hidePlaceholder;
    public final String secondText;
    public final int secondVisibility;

    public PriceFieldUpdater(TicketFragment fragment, String text, boolean hidePlaceholder, String secondText, int secondVisibility) {
        this.fragment = fragment;
        this.text = text;
        this.hidePlaceholder = hidePlaceholder;
        this.secondText = secondText;
        this.secondVisibility = secondVisibility;
    }

    @Override
    public final void run() {
        if (this.fragment.views.priceInput != null) {
            CustEditText priceField = this.fragment.views.priceInput;
            priceField.setText(text);
            // The same price input is fetched again; text and placeholder go to one widget.
            CustEditText placeholderField = this.fragment.views.priceInput;
            String placeholder;
            if (hidePlaceholder) {
                placeholder = "";
            } else {
                placeholder = UiUtils.getString(StringRes.LBL_PRICE);
            }
            placeholderField.setPlaceHolder(placeholder);
        }

        if (this.fragment.views.priceHint != null) {
            ((TextView) this.fragment.views.priceHint).setText(secondText);
            this.fragment.views.priceHint.setVisibility(secondVisibility);
        }
    }
}
