package app.trade.amend;

import app.model.OrderStatus;
import records.OrderRecord;

/**
 * Posted update of the amend screen's status line: shows the label of the order's status.
 */
public final class LeftFragment implements Runnable {
    public final AmendOrderFragment fragment;
    public final String text;
    public final OrderStatus status;
    public final OrderRecord order;

    public LeftFragment(AmendOrderFragment fragment, String text, OrderStatus status, OrderRecord order) {
        this.fragment = fragment;
        this.text = text;
        this.status = status;
        this.order = order;
    }

    @Override
    public void run() {
        if (fragment.views.lblStatus != null) {
            fragment.views.lblStatus.setText(text != null ? text : "");
        }
    }
}
