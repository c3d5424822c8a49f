package app.tasks;

import android.view.View;
import android.widget.TextView;

import app.session.Account;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;
import futures.FuturesFragment;

/**
 * Shows a value on the UI thread. kind picks the target: 1 the status bar's refresh button
 * (shown only in snapshot mode, where quotes are refreshed by hand), 6 the futures product
 * chooser's label, 12 the value label of a stock transfer confirm row.
 */
public final class StockGroup implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public StockGroup(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                UCStatusView status = (UCStatusView) target;
                View button = status.views.refreshButton;
                if (button != null) {
                    button.setVisibility(((Account) value).snapshotMode ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case 6: {
                TextView label = ((FuturesFragment) target).viewHolder.optionLabel;
                if (label != null) {
                    label.setText((String) value);
                }
                break;
            }
            case 12: {
                TextView label = ((app.stocktransfer.TicketConfirmRow) target).views.valueView;
                if (label != null) {
                    label.setText((String) value);
                }
                break;
            }
            default:
                break;
        }
    }
}
