package types;

/**
 * Variant of a screen: its size (Full, Half, Compact, Phone), its account side (Equity,
 * Derivatives, Futures, StockOpts) or its market page.
 */
public enum FragmentState {
    None,
    AH,
    ChangePW,
    ChangePin,
    Compact,
    Derivatives,
    Detail,
    Equity,
    Full,
    Futures,
    HK,
    HKEx,
    Half,
    Historical,
    IPO,
    OpenAccount,
    Phone,
    StockOpts,
    US
}
