/*
 * Handles a click on the ticket's trading period button: when the TicketEquityFragment in target
 * has a quote controller and a root view, the root's id and that controller are passed to an a_2
 * built on the fragment's U0(), and then a ViewUpdateTask is queued on the UI thread.
 */
package app.buttons;

import android.view.View;

import androidx.fragment.app.a_2;

import app.format.UiUtils;
import app.order.ticket.TicketEquityFragment;
import app.ui.tasks.ViewUpdateTask;

/** Click listener of the ticket's trading period button: the trade information page is shown. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        TicketEquityFragment fragment = (TicketEquityFragment) target;
        View root = fragment.getView();
        if (fragment.quoteController != null && root != null) {
            // The root's id is handed to a_2, so a root without one (View.NO_ID) is given a
            // generated id first; the id then stays on the view for later clicks.
            if (root.getId() == View.NO_ID) {
                root.setId(View.generateViewId());
            }
            a_2 transaction = new a_2(fragment.U0());
            transaction.k(root.getId(), fragment.quoteController);
            transaction.e(true);
            UiUtils.runOnUiThread(new ViewUpdateTask(7, fragment));
        }
    }
}
