package app.trade.amend;

import app.model.OrderStatus;
import records.OrderRecord;

/**
 * Posted update of the cancel screen's status line: shows the label of the order's status.
 */
public final class StatusRunnable implements Runnable {
    public final CancelOrderFragment fragment;
    public final String text;
    public final OrderStatus status;
    public final OrderRecord order;

    public StatusRunnable(CancelOrderFragment fragment, String text, OrderStatus status, OrderRecord order) {
        this.fragment = fragment;
        this.text = text;
        this.status = status;
        this.order = order;
    }

    @Override
    public final void run() {
        if (fragment.views.statusValue != null) {
            fragment.views.statusValue.setText(text != null ? text : "");
        }
    }
}
