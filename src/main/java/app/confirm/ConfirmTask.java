/*
 * A Runnable that copies an order detail into the ticket fragment's confirm panel, then rebuilds
 * that panel's sections, binds its values and refreshes its confirm button.
 */
package app.confirm;

import app.order.OrderDetail;
import app.ticket.OrderConfirmFragment;
import app.ticket.OrderTicketFragment;

/** Hands the ticket's futures order detail to its confirm panel, which shows it. */
public final class ConfirmTask implements Runnable {
    public final OrderTicketFragment fragment;
    public final OrderDetail detail;
    public final int kind;

    public ConfirmTask(OrderTicketFragment fragment, OrderDetail detail, int kind) {
        this.fragment = fragment;
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OrderConfirmFragment confirm = fragment.confirmFragment;
        // The panel is read when the task runs; if the ticket has none at that moment, the detail
        // is dropped.
        if (confirm != null) {
            confirm.orderDetail = detail;
            confirm.buildSections();
            confirm.bindDetails();
            confirm.updateConfirmButton();
        }
    }
}
