package app.keypad;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import app.types.CurrencyKind;

import uicomponent.SelectionHolder;

/**
 * A ticket input that takes text from its key pad, an item picked in its select view, and the
 * currency chosen for it.
 */
public interface CurrencyListener extends SelectionHolder {
    @Override
    default void onSelectionChanged(UCTextSelectView view, int index) {
        onSelectItem(view, index);
    }

    void onKeypadTextSet(View inputView, String text);

    void onKeypadTextChanged(View inputView, String text);

    void onSelectItem(UCTextSelectView selectView, int selectedIndex);

    void onCurrencyChanged(String currencyCode, CurrencyKind kind);
}
