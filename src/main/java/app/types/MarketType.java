package app.types;

/**
 * Market the app runs for. Ordinal 1 is Hong Kong; the trade log table picks its rows by ordinal
 * (2 wide, 3 compact).
 */
public enum MarketType {
    Equity,
    HK,
    VN,
    VNNoChg,
    HKOMD,
    Futures,
    StockOpts
}
