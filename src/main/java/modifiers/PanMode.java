package modifiers;

/**
 * Small stand-in for the chart library the app was built with: how a drag moves the chart.
 */
public enum PanMode {
    Pan,
    Zoom
}
