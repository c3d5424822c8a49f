package keypad;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.CurrencyKind;

/**
 * Told what happens on a number pad: its text changes, the text is confirmed with a currency kind,
 * or the pad closes with its text. The pad calls onTextChanged, onInputConfirmed and
 * onNumPadInput; a confirmed text reaches both onKeypadConfirm and onCurrencyChanged.
 */
public interface KeypadListener {
    default void onTextChanged(String text) {
    }

    default void onInputConfirmed(String text, CurrencyKind kind) {
        onKeypadConfirm(null, text);
        onCurrencyChanged(text, kind);
    }

    /** The pad's text was confirmed; view is the key that confirmed it, when known. */
    default void onKeypadConfirm(android.view.View view, String text) {
    }

    /** A key that ends the input was pressed. */
    default void onKeyPressed(android.view.View view, String text) {
    }

    default void onCurrencyChanged(String text, CurrencyKind kind) {
    }

    default void onNumPadInput(TCUCNumPadView pad, String text) {
    }
}
