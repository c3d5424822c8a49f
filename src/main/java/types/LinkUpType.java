package types;

/**
 * Kinds of linked-up account records. Labels are chosen by ordinal(), so the order is fixed.
 */
public enum LinkUpType {
    None,
    All,
    CashMovement,
    Interest,
    StockMovement,
    Trading,
    Mortgage,
    StockBorrowAndLending,
    PeriodicalFee,
    CashInAdvance,
    Entitlement,
    OnlineCashTransfer,
    RightSub
}
