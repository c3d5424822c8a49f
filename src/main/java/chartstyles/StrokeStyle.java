package chartstyles;

/**
 * Small stand-in for the chart library the app was built with: colour and thickness of a line.
 */
public final class StrokeStyle {
    public final int color;
    public final float thickness;

    public StrokeStyle(int color, float thickness) {
        this.color = color;
        this.thickness = thickness;
    }
}
