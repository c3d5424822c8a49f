package model;

/**
 * Keys of the session and settings values that profile screens watch on a DataSource.
 */
public enum DataField {
    None,
    TradeReqStatus,
    TradeConnStatus,
    G2FFConnStatus,
    G2SOFConnStatus,
    InfoConnStatus,
    FreeInfoConnStatus,
    IsUpDownColor,
    IsNeedConfirmOrder,
    IsNeedBiometric
}
