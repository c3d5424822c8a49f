package app.network;

/**
 * What went wrong on a server link, as the network listener hears it.
 */
public enum ErrorCode {
    None,
    ERR_NoInternet,
    ERR_InfoLoginFail,
    ERR_TradeLoginFail,
    ERR_LoginRefused
}
