/*
 * Runnable that uses two stored ints as a pair of values in one of three actions chosen by caseId.
 * Case 0 shows a popover over the host's web page, and case 1 paints four amend-order buttons with
 * a selected or unselected background. Any other caseId hides an order ticket's keypad and opens
 * its confirm dialog. Each branch that takes an alignment passes Alignment.None. The target is
 * cast per case, so caseId and target type must match.
 */
package app.listeners;

import android.view.View;

import app.trade.amend.ChartViews;
import app.trade.amend.AmendOrderFragment;
import app.auth.OtpFragment;
import app.widget.WebPageView;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import app.ticket.OrderTicketFragment;

public final class IndexedRunnable implements Runnable {
    public final int caseId;
    public final Object target;
    public final int firstValue;
    public final int secondValue;

    public IndexedRunnable(Object obj, int first, int second, int id) {
        caseId = id;
        target = obj;
        secondValue = second;
        firstValue = first;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Alignment alignment = Alignment.None;
        int i = this.caseId;
        int selectedResource = this.firstValue;
        Object obj = this.target;
        switch (i) {
            case 0:
                BaseActivityHost baseActivityHost = (BaseActivityHost) obj;
                PopoverFragment popoverFragment = baseActivityHost.popover;
                // Only when no popover exists is one created, told to report dismissal to the
                // host, positioned at the web page with both values and shown under the tag
                // popover; while one exists, a run does nothing.
                if (popoverFragment == null) {
                    if (popoverFragment == null) {
                        PopoverFragment newPopover = new PopoverFragment();
                        baseActivityHost.popover = newPopover;
                        newPopover.dismissListener = baseActivityHost;
                    }
                    WebPageView webPageView = baseActivityHost.webPage;
                    baseActivityHost.popover.showAtView(webPageView, null, selectedResource, secondValue, alignment, false);
                    baseActivityHost.popover.show(baseActivityHost.getSupportFragmentManager(), "popover");
                }
                return;
            case 1:
                AmendOrderFragment amendOrderFragment = (AmendOrderFragment) obj;
                // The button whose index matches inputMode 0 to 3 gets firstValue and the rest get
                // secondValue; for example inputMode 2 paints btnPrice3 with firstValue, and a
                // mode outside 0 to 3 leaves all four on secondValue.
                amendOrderFragment.views.btnPrice1.setBackgroundResource(amendOrderFragment.inputMode == 0 ? selectedResource : secondValue);
                ChartViews binding = amendOrderFragment.views;
                binding.btnPrice2.setBackgroundResource(amendOrderFragment.inputMode == 1 ? selectedResource : secondValue);
                binding.btnPrice3.setBackgroundResource(amendOrderFragment.inputMode == 2 ? selectedResource : secondValue);
                View view = binding.btnQty;
                // For the quantity button the local is overwritten rather than chosen inline,
                // which gives the same rule as the three price buttons.
                if (amendOrderFragment.inputMode != 3) {
                    selectedResource = secondValue;
                }
                view.setBackgroundResource(selectedResource);
                return;
            default:
                OrderTicketFragment orderTicketFragment = (OrderTicketFragment) obj;
                int ticketMode = OrderTicketFragment.DEFAULT_MODE;
                // The keypad is hidden before the confirm dialog opens with both values.
                orderTicketFragment.hideKeypad();
                OtpFragment otpFragment = orderTicketFragment._otpDialog;
                orderTicketFragment.showConfirmDialog(selectedResource, secondValue, null, otpFragment, alignment, true);
                return;
        }
    }
}
