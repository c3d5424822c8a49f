/*
 * Single-select picker that lists two world-index choices in its left panel and has no right
 * panel. Tapping an entry stores it as selectedType and, when a LeftFragment listener is set,
 * calls setIndexType and then refreshData on it. setSelectedItem sets the choice from outside
 * without notifying the listener. Titles and selected state are derived from the indexTypes list
 * by position.
 */
package app.index;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.format.UiUtils;
import app.listeners.StringRes;
import app.model.ThemeConfig;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

public final class IndexSelector
        extends BaseSelectorView {

    public final ArrayList<IndexPicker> indexTypes;
    public IndexPicker selectedType;
    public LeftFragment listener;

    public IndexSelector(Activity activity) {
        super(activity);
        this.indexTypes = new ArrayList<IndexPicker>();
        this.listener = null;
        this.selectedType = IndexPicker.None;
        setMode(SelectMode.Single);
        // The list is filled under its own lock and holds these two entries after construction.
        synchronized (this.indexTypes) {
            this.indexTypes.clear();
            this.indexTypes.add(IndexPicker.WORLD_INDEX_DELAY);
            this.indexTypes.add(IndexPicker.WORLD_INDEX_LTD);
        }
    }

    @Override
    public final void applyPanelBackground(final ThemeConfig theme) {
        super.applyPanelBackground(theme);
        super.refreshPanels();
    }

    public void setSelectedItem(final IndexPicker selectedType) {
        // None is ignored, so the current choice is kept. The panels are redrawn either way.
        if (selectedType != IndexPicker.None) {
            this.selectedType = selectedType;
        }
        super.refreshPanels();
    }

    @Override
    public final void bindRightPanel(final View rightPanel) {

    }

    @Override
    public int getLeftSize() {
        return this.indexTypes.size();
    }

    @Override
    public float getLeftWidthRatio() {
        return 1.0F;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    // switches on the ordinal of the index type
    @Override
    public final String getItemTitle(final int index) {
        // Out-of-range indices, and types other than the two mapped ordinals, get an empty title.
        // Integer.MIN_VALUE marks that no label was found.
        if (index >= 0 && index < this.indexTypes.size()) {
            final int labelId;
            switch (this.indexTypes.get(index).ordinal()) {
                case 1:
                    labelId = StringRes.LBL_IDX_WORLD_DELAY;
                    break;
                case 2:
                    labelId = StringRes.LBL_IDX_WORLD_LTD;
                    break;
                default:
                    labelId = Integer.MIN_VALUE;
                    break;
            }
            if (labelId != Integer.MIN_VALUE) {
                return UiUtils.getString(labelId);
            }
        }
        // not in a expected index type, blank string
        return "";
    }

    @Override
    public final String getItemSubtitle(final int index) {
        return null;
    }

    @Override
    public final boolean isItemEnabled(final int index) {
        return false;
    }

    @Override
    public final boolean isItemSelected(final int index) {
        // An entry is selected when it equals selectedType. Out-of-range positions are never
        // selected.
        return index >= 0 && index < this.indexTypes.size() && this.selectedType == this.indexTypes.get(index);
    }

    @Override
    public final void onItemTapped(int index) {
        if (index >= 0 && index < this.indexTypes.size()) {
            this.selectedType = this.indexTypes.get(index);
            if (this.listener != null) {
                // The listener receives the new type first and then a refresh request. Without a
                // listener, only the stored selection changes.
                this.listener.setIndexType(this.selectedType, false);
                this.listener.refreshData();
            }
        }
    }

    @Override
    public final void onSelectionReset() {

    }

    @Override
    public final void selectItem(final int index) {

    }

    @Override
    public final void refreshPanels() {
        super.refreshPanels();
    }

    /**
     * This calls the superclass refresh directly, bypassing this class's refreshPanels override,
     * which only delegates anyway.
     */
    public final void updatePanels() {
        super.refreshPanels();
    }

}
