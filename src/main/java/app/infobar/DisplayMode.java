package app.infobar;

/** What a broker queue cell shows: the broker id alone, or the id with the broker's name. */
public enum DisplayMode {
    IDOnly,
    IDAndName
}
