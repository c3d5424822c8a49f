package chart.series;

import chart.range.Range;

/**
 * Small stand-in for the chart library the app was built with: the data of a series as the range
 * modifiers see it.
 */
public interface DataSeries {
    Range getYRange();
}
