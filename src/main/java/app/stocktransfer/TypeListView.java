/*
 * Fits the BaseSelectorView hooks to one list of LoginViews, shown at full width in the left panel
 * with an empty right panel. setItems fills the list, and every per-index hook looks items up
 * through stockAt. selectItem records a pick and reports it to the listener. All access to items
 * goes through its own lock.
 */
package app.stocktransfer;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.client.LoginViews;

import ui.select.BaseSelectorView;
import ui.select.SelectMode;

/**
 * Single-select list of the stocks the sender may transfer (the items it was given); a pick becomes
 * the listener's selected stock.
 */
public final class TypeListView extends BaseSelectorView {
    public StockTransferFragment listener = null;
    public final ArrayList<LoginViews> items = new ArrayList<>();
    public LoginViews selectedItem = null;

    public TypeListView(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    /**
     * The elements are copied under the lock, so later changes to the caller's list do not reach
     * the view. refreshPanels runs after the lock is released.
     */
    public final void setItems(ArrayList list) {
        synchronized (items) {
            items.clear();
            items.addAll(list);
        }
        refreshPanels();
    }

    /**
     * Unlike selectItem, this sets the selection without calling the listener.
     */
    public final void setSelectedItem(LoginViews stock) {
        selectedItem = stock;
        refreshPanels();
    }

    /**
     * An index out of range gives null instead of throwing. With 3 items, index 3 or -1 yields
     * null, which the hooks turn into disabled, unselected and an empty title.
     */
    public final LoginViews stockAt(int index) {
        synchronized (items) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
    }

    @Override
    public final int getLeftSize() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public final float getLeftWidthRatio() {
        return 1.0f;
    }

    @Override
    public final int getRightSize() {
        return 0;
    }

    @Override
    public final void bindRightPanel(View rightView) {
    }

    @Override
    public final boolean isItemEnabled(int index) {
        return stockAt(index) != null;
    }

    @Override
    public final boolean isItemSelected(int index) {
        LoginViews stock = stockAt(index);
        // The match is by identity, not equals. After setItems replaces the list with new objects,
        // the old selection no longer shows as selected.
        return stock != null && stock == selectedItem;
    }

    @Override
    public final String getItemTitle(int index) {
        LoginViews stock = stockAt(index);
        return stock != null && stock.stockCode != null ? stock.stockCode : "";
    }

    @Override
    public final String getItemSubtitle(int index) {
        return "";
    }

    @Override
    public final void onItemTapped(int index) {
    }

    @Override
    public final void selectItem(int index) {
        LoginViews stock = stockAt(index);
        // Picking the already-selected stock or an out-of-range index does not call the listener,
        // but the panels are still refreshed.
        if (stock != null && stock != selectedItem) {
            selectedItem = stock;
            if (listener != null) {
                listener.setSelectedStock(stock);
            }
        }
        refreshPanels();
    }

    @Override
    public final void onSelectionReset() {
    }
}
