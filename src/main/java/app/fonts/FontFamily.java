package app.fonts;

/**
 * A parsed font-family resource: either inline font files or a downloadable-font provider.
 */
public interface FontFamily {
}
