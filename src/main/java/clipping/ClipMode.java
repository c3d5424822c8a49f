package clipping;

/**
 * Small stand-in for the chart library the app was built with: how far a pan may move the visible
 * range.
 */
public enum ClipMode {
    None,
    ClipAtExtents
}
