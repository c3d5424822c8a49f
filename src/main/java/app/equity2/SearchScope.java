package app.equity2;

/**
 * What a watch-list entry's text is shown for: EQUITY is its code on the US equity screen, Name
 * its code on the HK equity screen.
 */
public enum SearchScope {
    EQUITY,
    Name
}
