package app.trade.derivatives;

/**
 * Kind of trade request an order event answers. Callers switch on ordinal() (24 bank accounts,
 * 25 cash transfer, 26 its one-time password), so the order is fixed.
 */
public enum RangeType {
    None,
    CancelOrder,
    ChangePsw,
    NewOrder,
    Range4,
    Range5,
    Range6,
    Range7,
    Range8,
    Range9,
    Range10,
    Range11,
    Range12,
    Range13,
    Range14,
    Range15,
    Range16,
    Range17,
    Range18,
    Range19,
    Range20,
    Range21,
    Range22,
    Range23,
    BankAccount,
    CashTransfer,
    CashTranOTP
}
