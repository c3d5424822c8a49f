package uicomponent;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Told when the user picks another item of a text select view. The view calls
 * onSelectionChanged; each default hands the call on to the next name the screens use for it,
 * until one is overridden.
 */
public interface SelectionHolder {
    default void onSelectionChanged(UCTextSelectView view, int index) {
        onItemSelected(view, index);
    }

    default void onItemSelected(UCTextSelectView view, int index) {
        onDropdownItemSelected(view, index);
    }

    default void onDropdownItemSelected(UCTextSelectView view, int index) {
    }
}
