package app.types;

/**
 * Market of a symbol, used for its exchange label and colour. Callers switch on ordinal():
 * 1 is Hong Kong, 2 and 3 the Shanghai and Shenzhen boards, 4 to 6 the US exchanges, 7 to 11 the
 * grey markets.
 */
public enum CurrencyKind {
    None,
    Local,
    SSE,
    SZSE,
    Nasdaq,
    NYSE,
    AMEX,
    FUTU,
    PM,
    PT,
    AFE,
    OME
}
