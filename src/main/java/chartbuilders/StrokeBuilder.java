package chartbuilders;

import android.content.Context;

import chartstyles.StrokeStyle;

/**
 * Small stand-in for the chart library the app was built with: builds a StrokeStyle; the thickness
 * is given in dp and turned into pixels with the context's density.
 */
public final class StrokeBuilder {
    public final Context context;
    public int color = 0xFF000000;
    public float thickness = 1.0f;

    public StrokeBuilder(Context context) {
        this.context = context;
    }

    public StrokeBuilder withThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public StrokeStyle build() {
        float density = context != null ? context.getResources().getDisplayMetrics().density : 1.0f;
        return new StrokeStyle(color, thickness * density);
    }
}
