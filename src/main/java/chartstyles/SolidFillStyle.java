package chartstyles;

/**
 * Small stand-in for the chart library the app was built with: a solid fill colour.
 */
public final class SolidFillStyle {
    public final int color;

    public SolidFillStyle(int color) {
        this.color = color;
    }
}
