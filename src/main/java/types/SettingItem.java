package types;

/**
 * Items of the settings and user profile lists. Labels are chosen by ordinal(), so the order is
 * fixed; Item17 and Item18 hold positions that have no label.
 */
public enum SettingItem {
    None,
    Language,
    Theme,
    OrderType,
    ClearBrokerCache,
    ClearCache,
    UserInfo,
    TradeUserInfo,
    QuoteMeter,
    SystemInfo,
    Disclaimer,
    Help,
    DemoMode,
    Logout,
    TradeFuncEx,
    ThemeUpDown,
    OrderConfirm,
    Item17,
    Item18,
    Report,
    Biometric,
    Diagnostic
}
