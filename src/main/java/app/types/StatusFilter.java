package app.types;

/** The order status the history list is filtered by; the order is that of the filter labels. */
public enum StatusFilter {
    All,
    PartiallyFilled,
    Queued,
    Completed,
    Rejected,
    Processing,
    Expired,
    PendingApproval,
    Cancelled,
    NewOrder
}
