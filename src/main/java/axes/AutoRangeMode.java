package axes;

/**
 * Small stand-in for the chart library the app was built with: whether an axis fits its range to
 * the data on every draw (Always) or keeps its visible range (Never).
 */
public enum AutoRangeMode {
    Always,
    Never
}
