package chartholder;

import chartview.ChartTypeListener;

/** Drives a chart and tells its listener (the chart's panel) when the chart type changes. */
public final class ChartController {
    public ChartTypeListener listener;
}
