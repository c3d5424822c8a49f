/*
 * Gathers the attribute arrays and the index constants needed to read a font family resource with
 * a TypedArray. Each array lists attribute ids, and each int is a position in one array:
 * FontFamily_ names index the FontFamily array, and FontFamilyFont_ names index the FontFamilyFont
 * array.
 */
package styles;

import com.taltelin.mobilecore.R;

/**
 * The font family attributes read from a font resource: each field is the generated R.styleable
 * entry of the same name.
 */
public final class StyleableAttrs {
    /**
     * Pass these arrays to obtainStyledAttributes; the index constants below are only valid for
     * the TypedArray built from their own array.
     */
    public static final int[] FontFamily = R.styleable.FontFamily;
    public static final int[] FontFamilyFont = R.styleable.FontFamilyFont;
    /**
     * The android_ indices address the framework's attributes; each has a partner without the
     * prefix in the app's own namespace, so a font resource may use either spelling.
     */
    public static final int FontFamilyFont_android_font = R.styleable.FontFamilyFont_android_font;
    public static final int FontFamilyFont_android_fontStyle = R.styleable.FontFamilyFont_android_fontStyle;
    public static final int FontFamilyFont_android_fontVariationSettings = R.styleable.FontFamilyFont_android_fontVariationSettings;
    public static final int FontFamilyFont_android_fontWeight = R.styleable.FontFamilyFont_android_fontWeight;
    public static final int FontFamilyFont_android_ttcIndex = R.styleable.FontFamilyFont_android_ttcIndex;
    /**
     * The unprefixed partners of the android_ entries above, with the same meaning in the app
     * namespace.
     */
    public static final int FontFamilyFont_font = R.styleable.FontFamilyFont_font;
    public static final int FontFamilyFont_fontStyle = R.styleable.FontFamilyFont_fontStyle;
    public static final int FontFamilyFont_fontVariationSettings = R.styleable.FontFamilyFont_fontVariationSettings;
    public static final int FontFamilyFont_fontWeight = R.styleable.FontFamilyFont_fontWeight;
    public static final int FontFamilyFont_ttcIndex = R.styleable.FontFamilyFont_ttcIndex;
    /**
     * These describe a font fetched from a provider: its authority, package, query, certificates,
     * fetch strategy and timeout, and a system family name.
     */
    public static final int FontFamily_fontProviderAuthority = R.styleable.FontFamily_fontProviderAuthority;
    public static final int FontFamily_fontProviderCerts = R.styleable.FontFamily_fontProviderCerts;
    public static final int FontFamily_fontProviderFetchStrategy = R.styleable.FontFamily_fontProviderFetchStrategy;
    public static final int FontFamily_fontProviderFetchTimeout = R.styleable.FontFamily_fontProviderFetchTimeout;
    public static final int FontFamily_fontProviderPackage = R.styleable.FontFamily_fontProviderPackage;
    public static final int FontFamily_fontProviderQuery = R.styleable.FontFamily_fontProviderQuery;
    public static final int FontFamily_fontProviderSystemFontFamily = R.styleable.FontFamily_fontProviderSystemFontFamily;
}
