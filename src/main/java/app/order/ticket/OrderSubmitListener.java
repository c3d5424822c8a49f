package app.order.ticket;

import app.request.OrderRequest;

/**
 * Takes the order a ticket input panel has checked and built, to send it.
 */
public interface OrderSubmitListener {
    void submitOrder(OrderRequest request);
}
