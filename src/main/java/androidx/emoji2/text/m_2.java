/*
 * Holds the fragment, status and order given at construction, so that a later run() colours the
 * label with those values while the label view itself is looked up only when run() executes.
 */
package androidx.emoji2.text;

import android.widget.TextView;

import app.format.ColorHelper;
import app.model.OrderStatus;
import app.orderdetails.OrderDetailsFragment;
import records.OrderRecord;

/** Colours the status label of the order details by the order's status and side. */
public final class m_2 implements Runnable {
    public final OrderDetailsFragment fragment;
    public final OrderStatus status;
    public final OrderRecord order;
    public final int kind;

    public m_2(OrderDetailsFragment fragment, OrderStatus status, OrderRecord order, int kind) {
        this.fragment = fragment;
        this.status = status;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView view = fragment.views.statusValue;
        // A null label or a null status leaves the label unchanged, and the order's side is read
        // only after this check.
        if (view != null && status != null) {
            ColorHelper.applyOrderStatusColor(status, view, order.bsType, false);
        }
    }
}
