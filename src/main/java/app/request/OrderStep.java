package app.request;

/**
 * Where an order request stands: a plain new order, or one sent first for confirmation.
 */
public enum OrderStep {
    None,
    NewOrder,
    ConfirmOrder
}
