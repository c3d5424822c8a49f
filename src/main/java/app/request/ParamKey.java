package app.request;

/**
 * Names of the parameters of a trade request.
 */
public enum ParamKey {
    CLIENT_ID,
    ENTITLEMENT_ID,
    EXERCISED_QTY,
    EXERCISE_AMT,
    INFO_TYPE,
    LOGIN_ID,
    NEW_LOGIN_PWD,
    NEW_TRADE_PWD,
    OTP_TYPE,
    PASSWORD,
    STOCK_CODE,
    TODO_KEY,
    TODO_TRANS_ID
}
