package app.delay;

import com.taltelin.mobilecore.customctrl.CustEditText;

import app.order.ticket.EquityTicketFragment;
import app.stocksearch2.StockSearchFragment;

/**
 * Deferred UI task: kind 12 brings the ticket's submit button up to date once its labels are
 * written; any other kind puts the focus into the stock search bar after the screen resumed.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 12) {
            ((EquityTicketFragment) target).updateSubmitState();
            return;
        }
        StockSearchFragment fragment = (StockSearchFragment) target;
        CustEditText searchBar = (CustEditText) fragment.views.searchBar;
        if (searchBar != null) {
            fragment.setKeyboardVisible(searchBar, true);
        }
    }
}
