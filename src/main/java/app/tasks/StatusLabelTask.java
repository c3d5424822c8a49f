/*
 * Writes a stored label into the order detail screen's status field. When a status is given, it
 * also colours the field for that status and the order's side. A null label shows as empty text,
 * and the task stops at once if the field is not bound.
 */
package app.tasks;

import android.widget.TextView;

import app.format.ColorHelper;
import app.model.OrderStatus;
import app.orderdetail.OrderDetailFragment;
import records.OrderRecord;

/** Shows an order's status label in the order detail screen, in the colours of the status. */
public final class StatusLabelTask implements Runnable {
    public final OrderDetailFragment fragment;
    public final String label;
    public final OrderStatus status;
    public final OrderRecord order;
    public final int kind;

    public StatusLabelTask(OrderDetailFragment fragment, String label, OrderStatus status, OrderRecord order, int kind) {
        this.fragment = fragment;
        this.label = label;
        this.status = status;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView view = fragment.views.statusValue;
        if (view == null) {
            return;
        }
        view.setText(label != null ? label : "");
        // The colouring reads order.bsType, so order must be non-null whenever status is set.
        if (status != null) {
            ColorHelper.applyOrderStatusColor(status, view, order.bsType, false);
        }
    }
}
