package app.fonts;

import fontprovider.FontProviderRequest;

/**
 * A font family fetched from a font provider, with the fetch strategy and timeout of the resource.
 */
public final class FontProviderFamily implements FontFamily {
    public final FontProviderRequest request;
    public final int fetchStrategy;
    public final int timeoutMs;
    public final String systemFontFamilyName;

    public FontProviderFamily(FontProviderRequest request, int fetchStrategy, int timeoutMs, String systemFontFamilyName) {
        this.request = request;
        this.fetchStrategy = fetchStrategy;
        this.timeoutMs = timeoutMs;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
