package app.widget;

/**
 * Numeric pad listener of a screen that takes the pad's text as it is typed and its confirmed value.
 */
public interface EditListener extends NumPadInputListener {
}
