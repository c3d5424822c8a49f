package ticket;

import orders.OrderTicket;

/** Host of the derivatives tickets: an order is ready to send, or the confirmation was accepted. */
public interface TicketListener {
    void onOrderReady(OrderTicket ticket);

    void onConfirm();
}
