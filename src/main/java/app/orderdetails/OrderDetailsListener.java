package app.orderdetails;

/**
 * The screen that shows an order's details and queries them for it: the instructions of an order
 * and its executions by order number.
 */
public interface OrderDetailsListener extends TransferFragment {
}
