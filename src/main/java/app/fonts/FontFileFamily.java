package app.fonts;

/**
 * A font family given by its font files.
 */
public final class FontFileFamily implements FontFamily {
    public final FontFile[] entries;

    public FontFileFamily(FontFile[] entries) {
        this.entries = entries;
    }
}
