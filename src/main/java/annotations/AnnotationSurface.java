package annotations;

/**
 * Small stand-in for the chart library the app was built with: where an annotation is drawn.
 */
public enum AnnotationSurface {
    AboveChart,
    YAxis
}
