package app.widget;

/**
 * Numeric pad listener of a screen that takes the pad's text as it is typed (onPadTextChanged)
 * and its confirmed value (onPadValueSet).
 */
public interface EditListener extends NumPadInputListener {
    void onPadTextChanged(String text);

    void onPadValueSet(String value);

    @Override
    default void onInputChanged(String text) {
        onPadTextChanged(text);
    }

    @Override
    default void onInputDone(String text) {
        onPadValueSet(text);
    }
}
