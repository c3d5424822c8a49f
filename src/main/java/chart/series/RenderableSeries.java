package chart.series;

import app.chart.ChartGeometry;
import chart.range.Range;
import charting.Axis;

/**
 * Small stand-in for the chart library the app was built with: a drawn series as the range
 * modifiers see it.
 */
public interface RenderableSeries {
    String getXAxisId();

    String getYAxisId();

    boolean isVisible();

    boolean hasData();

    Range getXRange();

    DataSeries getDataSeries();

    Axis getXAxis();

    Range computeYRange(ChartGeometry xGeometry);
}
