package chart.axes;

import chart.range.Range;

/**
 * Small stand-in for the chart library the app was built with: what a range modifier reads from
 * its axis.
 */
public interface AxisCore {
    String getAxisId();

    boolean isXAxis();

    Range getGrowBy();

    Range getFallbackRange();

    Range getDefaultRange();
}
