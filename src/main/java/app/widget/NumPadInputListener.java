package app.widget;

import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * Told what happens on a NumPadView: its text changes, it is confirmed, or it is cancelled with
 * the value it had before. The pad calls onInputChanged, onPadConfirmed and onPadCancelled; each
 * default hands the call on to the next name the screens use for it, until one is overridden.
 */
public interface NumPadInputListener {
    default void onInputChanged(String text) {
        onValueChanged(text);
    }

    default void onValueChanged(String text) {
        onPinInput(text);
    }

    default void onPinInput(String text) {
    }

    default void onPadConfirmed(NumPadView pad, String text) {
        onNumPadDone(pad, text);
    }

    default void onNumPadDone(NumPadView pad, String text) {
        onNumPadConfirm(pad, text);
    }

    default void onNumPadConfirm(NumPadView pad, String text) {
        onInputDone(text);
    }

    default void onInputDone(String text) {
    }

    default void onPadCancelled(NumPadView pad, String lastText) {
        onNumPadClose(lastText);
    }

    default void onNumPadClose(String text) {
    }
}
