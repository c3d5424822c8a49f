package app.order.tasks;

import app.model.OrderField;
import app.order.ticket.TicketEquityFragment;

/** After an order was placed, the ticket's order table and its quote list are refreshed. */
public final class OrderRefreshTask implements Runnable {
    public final int kind;
    public final TicketEquityFragment target;

    public OrderRefreshTask(int kind, TicketEquityFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (target.orderTable != null) {
            target.orderTable.refresh();
        }
        target.updateListFields(OrderField.Orders, target.orderManager);
    }
}
