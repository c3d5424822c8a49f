package app.status;

/**
 * The kind of an order event, in the same positions as OrderAction (screens switch on ordinal():
 * 2 a new order, 8 an order's confirmation details, 10 a derivatives ticket's order, 30 and 31 an order's instructions and executions, 38 an order check with the account's
 * balance), except 36: the answer to a password reset.
 */
public enum OrderEventType {
    None,
    Action1,
    NewOrder,
    Action3,
    AmendOrder,
    CancelOrder,
    Action6,
    Action7,
    ConfirmOrder,
    Action9,
    DerivativesOrder,
    Action11,
    Action12,
    Action13,
    Action14,
    Action15,
    Action16,
    Action17,
    Action18,
    Action19,
    OtpRequest,
    OtpVerify,
    Action22,
    OrderUpdate,
    Action24,
    Action25,
    Action26,
    Action27,
    Action28,
    Action29,
    OrderInstrs,
    OrderExecs,
    Action32,
    Action33,
    Action34,
    AccountDetail,
    ForgotPassword,
    Action37,
    BuyingPower,
    ChangeLoginPW,
    ClientInfo,
    AuthPersonInfo
}
