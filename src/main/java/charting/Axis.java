package charting;

import app.chart.ChartGeometry;

/**
 * Small stand-in for the chart library the app was built with: an axis as its collection sees it.
 */
public interface Axis {
    String getId();

    boolean isVisible();

    void setVisible(boolean visible);

    ChartGeometry getGeometry();
}
