package axes;

import app.chart.BaseChart;

/**
 * Small stand-in for the chart library the app was built with: the range an axis showed at its
 * last draw, with the pixels it was drawn over.
 */
public final class AxisGeometry extends BaseChart {
    public final float pixelStart;
    public final float pixelLength;

    public AxisGeometry(StyledAxis axis) {
        super(0, axis.currentMin, axis.currentMax, axis.isVisible(), axis.pixelLength < 0, axis.pointCount);
        this.pixelStart = axis.pixelStart;
        this.pixelLength = axis.pixelLength;
    }

    @Override
    public double valueAt(float pixel) {
        if (pixelLength == 0) {
            return minValue;
        }
        return minValue + (pixel - pixelStart) / pixelLength * (maxValue - minValue);
    }
}
