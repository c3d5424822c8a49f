package app.protocol;

/**
 * Names of the fields of a trade server message.
 */
public enum FieldKey {
    BANK_INTERFACE_ID,
    BUSINESS_DATE,
    CLIENT_ID,
    COUNTRY,
    MARKET_ID,
    MV_PAYEE,
    MV_TRANSFER_QTY,
    REMARK,
    SETTLE_LOCATION_ID,
    STOCK_CODE,
    TODO_KEY,
    TRANS_TYPE,
    TRAN_TO_LOCATION_ID
}
