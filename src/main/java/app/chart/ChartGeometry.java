package app.chart;

import viewport.ViewPortHandler;

/**
 * Small stand-in for the chart library the app was built with: the value range an axis shows and
 * how its pixels map to values.
 */
public interface ChartGeometry {
    double getMaxValue();

    double getMinValue();

    boolean isEnabled();

    int getIndex();

    int getCount();

    double valueAt(float pixel);

    void applyTranslation(ViewPortHandler viewPortHandler, float pixels);
}
