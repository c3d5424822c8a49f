package quotes;

import android.view.View;

import cashtransfer.CashTransferFragment;

/**
 * UI-thread state change of the cash transfer screen; kind 4 shows or hides the loading panel
 * over the balance table while the estimate is queried.
 */
public final class QuoteTask implements Runnable {
    public final CashTransferFragment fragment;
    public final boolean show;
    public final int kind;

    public QuoteTask(CashTransferFragment fragment, boolean show, int kind) {
        this.fragment = fragment;
        this.show = show;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                if (fragment.views.loadingPanel != null) {
                    fragment.views.loadingPanel.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (fragment.views.loadingBar != null) {
                    fragment.views.loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
