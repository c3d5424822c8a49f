package app.events;

import uicomponent.SelectionHolder;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

/** Told when the selected item of a text select view changes. */
public interface SelectionListener extends SelectionHolder {
    void onSelectionChanged(UCTextSelectView view, int index);
}
