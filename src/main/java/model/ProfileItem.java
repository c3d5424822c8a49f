package model;

/**
 * Rows of the profile's settings section. The profile screen switches on ordinal(), so the order
 * is fixed; positions it does not list are held by ItemN placeholders.
 */
public enum ProfileItem {
    None,
    Theme,
    ThemeList,
    Language,
    Item4,
    Item5,
    Item6,
    Item7,
    QuoteMeter,
    SystemInfo,
    Disclaimer,
    Item11,
    Item12,
    Item13,
    Item14,
    UpDown,
    ConfirmOrder,
    Item17,
    Item18,
    Report,
    Biometric,
    Diagnostic
}
