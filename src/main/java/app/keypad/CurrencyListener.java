package app.keypad;

import android.view.View;

import app.types.CurrencyKind;

import uicomponent.SelectionHolder;

/**
 * A ticket input that takes text from its key pad, an item picked in its select view, and the
 * currency chosen for it.
 */
public interface CurrencyListener extends SelectionHolder {
    void onKeypadConfirm(View inputView, String text);

    void onKeypadTextChanged(View inputView, String text);

    void onCurrencyChanged(String currencyCode, CurrencyKind kind);
}
