package types;

/**
 * Variant of a screen, as its title reads it: ordinal 6 is the PIN change, 11 to 13 the Hong
 * Kong, US and A+H equity pages. Titles are chosen by ordinal(), so the order is fixed.
 */
public enum ScreenSubType {
    None,
    Full,
    Half,
    Compact,
    Phone,
    ChangePW,
    ChangePin,
    Equity,
    Derivatives,
    Futures,
    StockOpts,
    HK,
    US,
    AH,
    HKEx,
    Detail,
    Historical,
    IPO,
    OpenAccount
}
