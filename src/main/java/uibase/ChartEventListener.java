package uibase;

import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;

import uicomponent.SelectionHolder;

/**
 * Told when the user picks another period in a chart's period select; the select view reports the
 * pick as onSelectionChanged.
 */
public interface ChartEventListener extends SelectionHolder {
    void onTextSelected(UCTextSelectView textSelect, int selIndex);

    @Override
    default void onSelectionChanged(UCTextSelectView view, int index) {
        onTextSelected(view, index);
    }
}
