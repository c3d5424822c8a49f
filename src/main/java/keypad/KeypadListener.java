package keypad;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.types.CurrencyKind;

/**
 * Told what happens on a number pad: its text changes, the text is confirmed with a currency kind,
 * or the pad closes with its text. The pad calls onInputChanged, onInputConfirmed and
 * onKeypadClosed; each default hands the call on to the next name the screens use for it, until one
 * is overridden.
 */
public interface KeypadListener {
    default void onInputChanged(String text) {
        onTextChanged(text);
    }

    default void onTextChanged(String text) {
        onKeywordChanged(text);
    }

    default void onKeywordChanged(String text) {
        onOrderTextChanged(text);
    }

    default void onOrderTextChanged(String text) {
    }

    default void onInputConfirmed(String text, CurrencyKind kind) {
        onKeypadConfirm(null, text);
        onCurrencySelected(text, kind);
    }

    /** The pad's text was confirmed; view is the key that confirmed it, when known. */
    default void onKeypadConfirm(android.view.View view, String text) {
    }

    /** A key that ends the input was pressed. */
    default void onKeyPressed(android.view.View view, String text) {
    }

    default void onCurrencySelected(String text, CurrencyKind kind) {
        onSymbolEntered(text, kind);
    }

    default void onSymbolEntered(String text, CurrencyKind kind) {
        onCurrencyChanged(text, kind);
    }

    default void onCurrencyChanged(String text, CurrencyKind kind) {
    }

    default void onKeypadClosed(TCUCNumPadView pad, String text) {
        onNumPadInput(pad, text);
    }

    default void onNumPadInput(TCUCNumPadView pad, String text) {
        onNumPadText(pad, text);
    }

    default void onNumPadText(TCUCNumPadView pad, String text) {
    }
}
