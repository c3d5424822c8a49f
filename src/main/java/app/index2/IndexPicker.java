/*
 * Popup list of the two world index types, delayed first and limited second. selectedType holds
 * the choice, and every change of it calls refreshPanels to redraw the rows. A tap goes through
 * onItemTapped: the row is selected, the owning IndexFragment's popup is closed if it is showing,
 * and then the type is passed to selectIndexType.
 */
package app.index2;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.StringRes;
import app.model.ThemeConfig;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

/**
 * Single-select list of the world index types in the index screen's popup. A tap selects the type
 * on the screen and closes the popup.
 */
public final class IndexPicker extends BaseSelectorView {

    public final ArrayList<IndexType> indexTypes = new ArrayList<>();
    /**
     * Starts as None, which matches no row, so no row is marked until a type is set.
     */
    public IndexType selectedType = IndexType.None;
    public IndexFragment dialogFragment;

    public IndexPicker(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
        indexTypes.add(IndexType.WORLD_INDEX_DELAY);
        indexTypes.add(IndexType.WORLD_INDEX_LTD);
    }

    /** Marks type as selected; None keeps the current selection. */
    public void setSelectedItem(IndexType type) {
        // A null or None type is ignored, but refreshPanels still runs.
        if (type != null && type != IndexType.None) {
            selectedType = type;
        }
        refreshPanels();
    }

    public void applySkin(ThemeConfig theme) {
        applyPanelBackground(theme);
        refreshPanels();
    }

    public void reloadLabels() {
        refreshPanels();
    }

    @Override
    public String getItemTitle(int index) {
        // Every per-row method checks the index against the two types; an index outside the range
        // gives an empty title, false or no change.
        if (index < 0 || index >= indexTypes.size()) {
            return "";
        }
        switch (indexTypes.get(index)) {
            case WORLD_INDEX_DELAY:
                return UiUtils.getString(StringRes.LBL_IDX_WORLD_DELAY);
            case WORLD_INDEX_LTD:
                return UiUtils.getString(StringRes.LBL_IDX_WORLD_LTD);
            default:
                return "";
        }
    }

    @Override
    public String getItemSubtitle(int index) {
        return null;
    }

    @Override
    public boolean isItemSelected(int index) {
        return index >= 0 && index < indexTypes.size() && indexTypes.get(index) == selectedType;
    }

    @Override
    public boolean isItemEnabled(int index) {
        return index >= 0 && index < indexTypes.size();
    }

    @Override
    public void onSelectionReset() {
        // Clearing back to None leaves every row unmarked, since no row holds None.
        selectedType = IndexType.None;
        refreshPanels();
    }

    @Override
    public void bindRightPanel(View right) {
    }

    @Override
    public void selectItem(int index) {
        if (index >= 0 && index < indexTypes.size()) {
            selectedType = indexTypes.get(index);
            refreshPanels();
        }
    }

    @Override
    public int getLeftSize() {
        return indexTypes.size();
    }

    @Override
    public float getLeftWidthRatio() {
        // Only the left column is used and it takes the full width; the right side has no rows.
        return 1.0F;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public void onItemTapped(int index) {
        if (index < 0 || index >= indexTypes.size()) {
            return;
        }
        // Selecting first ensures selectedType is the tapped type before it is passed on; with no
        // dialogFragment the choice changes but nothing else is told.
        selectItem(index);
        IndexFragment fragment = dialogFragment;
        if (fragment != null) {
            if (fragment.popupDialog != null && fragment.popupDialog.isShowing()) {
                fragment.popupDialog.dismiss();
            }
            fragment.selectIndexType(selectedType);
        }
    }
}
