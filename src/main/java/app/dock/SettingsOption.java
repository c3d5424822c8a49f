package app.dock;

/**
 * Rows of the settings menu. The row styling checks the ordinal of Logout (11), so the order is
 * fixed.
 */
public enum SettingsOption {
    None,
    Languages,
    Theme,
    OrderType,
    PINPeriod,
    ClearCache,
    AccountID,
    UserInfo,
    TradeFuncEx,
    TradeUserInfo,
    QuoteMeter,
    Logout,
    SystemInfo,
    Disclaimer,
    Help,
    Demo
}
