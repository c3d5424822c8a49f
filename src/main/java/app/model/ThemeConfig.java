package app.model;

/**
 * The colour theme the user picked. Callers switch on ordinal(): 1 is the black theme, 2 the white
 * one, 3 and 4 the gold and green themes of the demo broker.
 */
public enum ThemeConfig {
    None,
    Black,
    White,
    Gold,
    Green
}
