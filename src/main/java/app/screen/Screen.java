package app.screen;

import app.order.ticket.OrderSubmitListener;

/**
 * The screen that hosts a ticket input panel: the panel hands it the orders to send.
 */
public interface Screen extends OrderSubmitListener {
}
