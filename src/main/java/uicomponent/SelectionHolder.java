package uicomponent;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/**
 * Told when the user picks another item of a text select view: the view calls
 * onSelectionChanged.
 */
public interface SelectionHolder {
    default void onSelectionChanged(UCTextSelectView view, int index) {
    }
}
