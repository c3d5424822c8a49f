package app.order.ticket;

/**
 * Marks a ticket screen that can take an order handed over from another screen.
 */
public interface TransferFragment {
}
