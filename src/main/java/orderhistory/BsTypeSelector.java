/*
 * Keeps a list of order sides and one chosen side. selectItem only records the choice; it reaches
 * the history screen when bindRightPanel runs, where a changed side is copied into the owner's
 * filter, its label is redrawn and a refresh is requested. setItems and isItemSelected take the
 * list's lock, while getItemTitle and selectItem check bounds without it.
 */
package orderhistory;

import android.app.Activity;
import android.view.View;

import app.format.ValueFormatter;
import app.model.BsType;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

import java.util.ArrayList;

/**
 * Single-choice list of order sides with no right-hand list. The chosen side is pushed to the
 * owner's bsTypeFilter in bindRightPanel.
 */
public final class BsTypeSelector extends BaseSelectorView {
    /**
     * While this is null, bindRightPanel does nothing, so a choice never reaches a screen.
     */
    public HistOrderbookFragment owner = null;
    public final ArrayList items = new ArrayList();
    /**
     * isItemSelected compares this with the list's entries by identity, so a side not in the list
     * marks no row.
     */
    public BsType selected = BsType.None;

    public BsTypeSelector(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    @Override
    public int getLeftSize() {
        return items.size();
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public float getLeftWidthRatio() {
        return 1;
    }

    /**
     * Copies the given entries instead of keeping the caller's list; null or empty leaves no rows.
     * The panels refresh only after the lock is released.
     */
    public void setItems(ArrayList items) {
        synchronized (this.items) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
        }
        refreshPanels();
    }

    public void setSelectedItem(BsType bsType) {
        selected = bsType;
        refreshPanels();
    }

    @Override
    public final void onSelectionReset() {
    }

    @Override
    public final String getItemTitle(int position) {
        // An out-of-range position gives an empty title instead of throwing, e.g. position 3 of a
        // three-item list.
        return (position < 0 || position >= items.size())? "" : ValueFormatter.getOrderSideLabel((BsType)items.get(position), false);
    }

    @Override
    public final String getItemSubtitle(int position) {
        return null;
    }

    @Override
    public final boolean isItemSelected(int position) {
        synchronized (items) {
            return (position >= 0 && position < items.size() && selected == items.get(position));
        }
    }

    @Override
    public final boolean isItemEnabled(int position) {
        return true;
    }

    @Override
    public final void selectItem(int position) {
        // An out-of-range position keeps the previously chosen side.
        if (position >= 0 && position < items.size()) {
            selected = (BsType)items.get(position);
        }
    }

    @Override
    public final void onItemTapped(int direction) {
    }

    @Override
    public final void bindRightPanel(View panel) {
        HistOrderbookFragment owner = this.owner;
        if (owner == null || selected == null) return;

        // The filter is applied only when it changes, so choosing the current side again requests
        // no refresh, but the popup is still dismissed.
        if (owner.bsTypeFilter == null || !selected.equals(owner.bsTypeFilter)) {
            owner.bsTypeFilter = selected;
            owner.updateBsTypeLabel();
            owner.requestRefresh();
        }
        if (owner.bsTypePopup != null) {
            owner.bsTypePopup.dismiss();
        }
    }
}
