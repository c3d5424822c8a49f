/*
 * A Runnable that dispatches on kind. Only kind 12 is handled; any other kind throws
 * IllegalArgumentException when run.
 */
package app.pending;

import android.view.View;

import app.stocktransfer.QuoteScreen;
import app.stocktransfer.StockTransferFragment;
import app.ui.tasks.DataListener;

/** A UI task that shows a screen's submit in progress; kind 12: the transfer form's confirm button is off while submitting. */
public final class PendingTask implements Runnable {
    public final int kind;
    public final DataListener target;

    public PendingTask(int kind, DataListener target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                // Kind 12 requires the target to be a QuoteScreen; any other type fails the cast.
                QuoteScreen screen = (QuoteScreen) target;
                StockTransferFragment form = screen.transferFragment;
                if (form != null) {
                    View confirm = form.views.confirmButton;
                    if (confirm != null) {
                        // The button is enabled exactly when the screen is not submitting.
                        confirm.setEnabled(!screen.isSubmitting);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("PendingTask kind " + kind);
        }
    }
}
