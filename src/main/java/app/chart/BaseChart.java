/*
 * Abstract base for a chart geometry that holds fixed range, index, count and flags, and shifts a
 * ViewPortHandler's range when the chart is dragged. Loading the class loads the "charting" native
 * library once.
 */
package app.chart;

import app.util.NativeLibraries;

import viewport.ViewPortHandler;

public abstract class BaseChart implements ChartGeometry {
    public final boolean enabled;
    public final boolean reversed;
    public final int count;
    public final int index;
    public final double minValue;
    public final double maxValue;

    static {
        try {
            NativeLibraries.loadLibrary("charting");
        } catch (UnsatisfiedLinkError e) {
            // Library not available
        }
    }

    public BaseChart(int index, double minValue, double maxValue, boolean enabled, boolean reversed, int count) {
        this.enabled = enabled;
        this.reversed = reversed;
        this.count = count;
        this.index = index;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final double getMaxValue() {
        return this.maxValue;
    }

    @Override
    public final double getMinValue() {
        return this.minValue;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final void applyTranslation(ViewPortHandler viewPortHandler, float val) {
        // The shift is the difference in value between positions val and 0; for example valueAt(0)
        // = 10 and valueAt(val) = 13 give 3, moving a range of 100 to 200 to 103 to 203, or to 97
        // to 197 when reversed.
        double offset = valueAt(0.0f);
        double d2 = valueAt(val) - offset;
        if (this.reversed) {
            d2 = -d2;
        }
        viewPortHandler.setRange(d2 + viewPortHandler.getMinValue(), viewPortHandler.getMaxValue() + d2);
    }
}
