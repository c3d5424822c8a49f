/*
 * Holds the attributes of one font entry as final fields set once by the constructor: file path,
 * weight, italic flag, variation settings, collection index and resource id. No value is checked.
 */
package app.fonts;

/**
 * One font element of a font-family resource.
 */
public final class FontFile {
    public final String filePath;
    public final int weight;
    public final boolean italic;
    public final String variationSettings;
    public final int ttcIndex;
    public final int resourceId;

    public FontFile(String filePath, int weight, boolean italic, String variationSettings, int ttcIndex, int resourceId) {
        this.filePath = filePath;
        this.weight = weight;
        this.italic = italic;
        this.variationSettings = variationSettings;
        this.ttcIndex = ttcIndex;
        this.resourceId = resourceId;
    }
}
