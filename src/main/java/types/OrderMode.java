package types;

/** What an order action of the orders list does. */
public enum OrderMode {
    None,
    Amend,
    Cancel
}
