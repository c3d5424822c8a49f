package app.widget;

import com.taltelin.mobilecore.uicomponent.NumPadView;

/**
 * Told what happens on a NumPadView: its text changes, it is confirmed, or it is cancelled with
 * the value it had before. The pad calls onInputChanged, onNumPadDone and onPadCancelled; a
 * confirmed or cancelled pad reaches onInputDone or onNumPadClose with its text alone.
 */
public interface NumPadInputListener {
    default void onInputChanged(String text) {
    }

    default void onNumPadDone(NumPadView pad, String text) {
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
