package chartaxis;

/**
 * Small stand-in for the chart library the app was built with: an axis that can be put on a chart
 * surface.
 */
public interface ChartAxis extends charting.Axis {
}
