/*
 * Runnable that applies one boolean to a UI target chosen by caseId. Depending on the case, it
 * cancels and clears a quote meter dialog, shows or hides an overlay, or enables a confirm button.
 * Other cases toggle a PIN hint and input, enable and show an action button, or fill a PIN field.
 * The target is stored as a DataListener and cast to the concrete type each case expects, so
 * caseId must match the target's type or run throws ClassCastException. Each view is null-checked
 * before use, so a run after the view is gone does nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.trade.amend.CancelOrderFragment;
import app.viewctrl.CellView;
import app.auth.QuoteMeterDialog;
import app.torlazo.BaseAdapterHolder;
import torlazo.CancelInputFragment;
import app.ticket.TicketFragment;
import app.ui.tasks.DataListener;

import com.taltelin.mobilecore.customctrl.CustEditText;

public final class EnabledStateRunnable implements Runnable {
    public final int caseId;
    public final boolean enabled;

    public final DataListener target;

    public EnabledStateRunnable(DataListener listener, boolean isEnabled, int i) {
        caseId = i;
        target = listener;
        enabled = isEnabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // i starts as View.INVISIBLE (4) and is the hidden visibility used by cases 1, 3 and 4;
        // case 1 overwrites it with VISIBLE (0) when enabled.
        int i = 4;
        switch (this.caseId) {
            case 0:
                QuoteMeterDialog quoteMeterDialog = ((BaseActivityHost) this.target).quoteMeterDialog;
                if (quoteMeterDialog != null) {
                    // enabled is copied into the dialog's cancelable field before the dialog call,
                    // and the host's reference is then set to null, so a second run finds null and
                    // returns.
                    quoteMeterDialog.cancelable = this.enabled;
                    quoteMeterDialog.F1(false, false);
                    ((BaseActivityHost) this.target).quoteMeterDialog = null;
                    return;
                }
                return;
            case 1:
                View view = ((CellView) this.target).overlayView;
                if (view != null) {
                    if (this.enabled) {
                        i = 0;
                    }
                    view.setVisibility(i);
                    return;
                }
                return;
            case 2:
                View submitButton = ((CancelOrderFragment) this.target).views.confirmButton;
                if (submitButton != null) {
                    submitButton.setEnabled(this.enabled);
                    return;
                }
                return;
            case 3:
                CancelInputFragment cancelInputFragment = (CancelInputFragment) this.target;
                TextView textView = (TextView) (Object) cancelInputFragment.views.hintText;
                if (textView != null) {
                    int visibility = this.enabled ? 0 : 4;
                    textView.setVisibility(visibility);
                }
                // The input uses i, which is still 4 here, so hint and input both end up VISIBLE
                // when enabled and INVISIBLE otherwise.
                CustEditText custEditText = (CustEditText) cancelInputFragment.views.pinInput;
                if (custEditText != null) {
                    custEditText.setVisibility(this.enabled ? 0 : i);
                    return;
                }
                return;
            case 4:
                BaseAdapterHolder baseAdapterHolder = (BaseAdapterHolder) this.target;
                View actionButton = baseAdapterHolder.binding.actionButton;
                if (actionButton != null) {
                    actionButton.setEnabled(this.enabled);
                    baseAdapterHolder.binding.actionButton.setVisibility(this.enabled ? 0 : i);
                    return;
                }
                return;
            default:
                TicketFragment ticketFragment = (TicketFragment) this.target;
                CustEditText editText = ticketFragment.views.pinEdit;
                if (editText != null) {
                    // When enabled, the field gets the fragment's own pinText; otherwise it gets
                    // the account's defaultPin.
                    editText.setText(this.enabled ? ticketFragment.pinText : ticketFragment.account.defaultPin);
                    return;
                }
                return;
        }
    }
}
