package app.order.tasks;

import app.model.OrderField;
import app.order.ticket.TicketEquityFragment;

/** Kind 3: the order's confirmation shows over the ticket; the ticket's order table and its quote list are refreshed. */
public final class OrderRefreshTask implements Runnable {
    public final int kind;
    public final TicketEquityFragment target;

    public OrderRefreshTask(int kind, TicketEquityFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 3 && target.orderController != null && !target.orderController.isAdded()) {
            target.pushScreen(target.orderController);
        }
        if (target.orderTable != null) {
            target.orderTable.refresh();
        }
        target.updateListFields(OrderField.Orders, target.orderManager);
    }
}
