package app.ui.tasks;

/**
 * Shape a NotationView draws; the view's notationType attribute counts them from 1 in this order.
 */
public enum NotationType {
    FILLED_CIRCLE,
    LINE,
    FRAMED_TRIANGLE,
    FILLED_TRIANGLE_UP,
    FILLED_TRIANGLE_DOWN,
    FILLED_TRIANGLE_LEFT,
    FILLED_TRIANGLE_RIGHT,
    FRAMED_CIRCLE
}
