package chart.view;

import chart.axes.AxisCollection;
import chart.collections.RenderableSeriesCollection;

/**
 * Small stand-in for the chart library the app was built with: a chart as its range modifiers see
 * it.
 */
public interface ChartSurface {
    RenderableSeriesCollection getRenderableSeries();

    AxisCollection getXAxes();
}
