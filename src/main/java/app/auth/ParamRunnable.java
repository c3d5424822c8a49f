package app.auth;

import app.ticket.OrderTicketFragment;
import app.ticket.TicketFragment;

/**
 * Posted update of an order ticket chosen by kind: kind 2 switches the ticket between buy and sell
 * and hands the side to its input panel with the current price, quantity and type.
 */
public final class ParamRunnable implements Runnable {
    public final OrderTicketFragment ticket;
    public final int kind;

    public ParamRunnable(OrderTicketFragment ticket, int kind) {
        this.ticket = ticket;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && ticket.isActive) {
            ticket.isBuy = !ticket.isBuy;
            TicketFragment panel = ticket.mainPanelFragment;
            if (panel != null) {
                panel.setOrderValues(ticket.isBuy, ticket.price, ticket.quantity, ticket.orderType);
            }
            ticket.updateButtonColors();
        }
    }
}
