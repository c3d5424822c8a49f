package app.dock;

/**
 * Requests a settings screen passes to the screen that hosts it. Hosts switch on ordinal(), so
 * the order is fixed: 2 account id, 3 trade user info, 4 PIN period, 10 back to the menu; the
 * positions that no host names are held by EventN placeholders.
 */
public enum ScreenEvent {
    None,
    Help,
    AccountID,
    TradeInfo,
    ChangePin,
    Report,
    Event6,
    Event7,
    Event8,
    Event9,
    Back
}
