package app.metrics;

import android.content.Context;

import axes.StyledAxis;

/**
 * Small stand-in for the chart library the app was built with: the point-index (X) axis of a
 * chart; its factor is the narrowest range it may be zoomed to.
 */
public final class ScaleCalculator extends StyledAxis {
    public ScaleCalculator(Context context) {
        super(context);
    }

    public void setFactor(double factor) {
        setMinZoom(factor);
    }
}
