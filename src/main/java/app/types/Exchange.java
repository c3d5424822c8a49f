package app.types;

/**
 * Exchange a symbol trades on; None marks a key that names no exchange.
 */
public enum Exchange {
    None,
    HKEX,
    SSE,
    SZSE,
    NASDAQ,
    NYSE,
    AMEX,
    HOSE,
    HNX,
    UPCOM
}
