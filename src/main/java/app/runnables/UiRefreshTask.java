/*
 * Runs a refresh step on the stock transfer confirmation, chosen by kind. Kind 11 shows or hides
 * the security key row from fragment.secKeyRequired, and any other kind does nothing.
 */
package app.runnables;

import android.view.View;

import app.stocktransfer.StockTransferConfirmFragment;

/** UI-thread refresh of the stock transfer confirmation; kind 11 shows the security key row when a key is required. */
public final class UiRefreshTask implements Runnable {
    public final int kind;
    public final StockTransferConfirmFragment fragment;

    public UiRefreshTask(int kind, StockTransferConfirmFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 11: {
                // The label, the edit field and the separator share one visibility, so they appear
                // or vanish together; GONE also frees their space.
                int visibility = fragment.secKeyRequired ? View.VISIBLE : View.GONE;
                // A view the fragment does not have is skipped.
                if (fragment.views.secKeyLabel != null) {
                    fragment.views.secKeyLabel.setVisibility(visibility);
                }
                if (fragment.views.secKeyEdit != null) {
                    fragment.views.secKeyEdit.setVisibility(visibility);
                }
                if (fragment.views.separatorView != null) {
                    fragment.views.separatorView.setVisibility(visibility);
                }
                break;
            }
            default:
                break;
        }
    }
}
