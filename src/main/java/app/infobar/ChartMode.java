package app.infobar;

/** How a trade-log chart lays out its bars: price rows with horizontal bars, or price columns with vertical bars. */
public enum ChartMode {
    TLogChartModeHorizontal,
    TLogChartModeVertical
}
