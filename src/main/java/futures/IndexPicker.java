/*
 * Lists futures contracts for the futures screen's popup picker in single-select mode. The
 * selected contract is not kept here: it lives on the screen (selectListener.selectedItem), which
 * setSelectedItem writes and isItemSelected compares by identity. A tap (onItemTapped, or
 * selectItem, which routes to it) closes the popup if showing, makes the tapped code the screen's
 * requested and current code, asks the screen for quotes, and redraws.
 */
package futures;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.contract.ContractEntry;
import app.model.ThemeConfig;
import app.ui.tasks.AnchoredPopupDialog;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

/**
 * Single-select list of the futures products (by name) in the futures screen's popup. The screen's
 * selected contract is marked; a tap closes the popup and shows the tapped contract.
 */
public final class IndexPicker extends BaseSelectorView {

    /**
     * Guarded by its own monitor; setItems, itemAt and getLeftSize lock it.
     */
    public final ArrayList<ContractEntry> items = new ArrayList<>();
    public FuturesFragment selectListener;

    public IndexPicker(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    /**
     * Entries that are not ContractEntry are dropped, so the list can be shorter than the input.
     */
    public void setItems(ArrayList list) {
        synchronized (items) {
            items.clear();
            if (list != null) {
                for (Object item : list) {
                    if (item instanceof ContractEntry) {
                        items.add((ContractEntry) item);
                    }
                }
            }
        }
        refreshPanels();
    }

    /** Makes entry the screen's selected contract, so the list marks it, and redraws the list. */
    public void setSelectedItem(ContractEntry entry) {
        if (selectListener != null) {
            selectListener.selectedItem = entry;
        }
        refreshPanels();
    }

    public void applyTheme(ThemeConfig theme) {
        applyPanelBackground(theme);
        refreshPanels();
    }

    private ContractEntry itemAt(int index) {
        synchronized (items) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
    }

    @Override
    public String getItemTitle(int index) {
        ContractEntry entry = itemAt(index);
        if (entry == null) {
            return "";
        }
        // The name in the screen's language, else the code, else an empty title.
        String name = entry.name.getText(SearchScope.language);
        return name != null ? name : entry.code == null ? "" : entry.code;
    }

    @Override
    public String getItemSubtitle(int index) {
        return null;
    }

    @Override
    public boolean isItemSelected(int index) {
        ContractEntry entry = itemAt(index);
        // Identity, not equality: an equal but different entry object is not marked.
        return entry != null && selectListener != null && entry == selectListener.selectedItem;
    }

    @Override
    public boolean isItemEnabled(int index) {
        // Rows out of range are disabled; every loaded entry is enabled.
        return itemAt(index) != null;
    }

    @Override
    public void onSelectionReset() {
        refreshPanels();
    }

    @Override
    public void bindRightPanel(View right) {
    }

    @Override
    public void selectItem(int index) {
        onItemTapped(index);
    }

    @Override
    public int getLeftSize() {
        synchronized (items) {
            return items.size();
        }
    }

    @Override
    public float getLeftWidthRatio() {
        return 1.0F;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    /** The tapped contract becomes the screen's requested one, and the screen binds it. */
    @Override
    public void onItemTapped(int index) {
        ContractEntry entry = itemAt(index);
        FuturesFragment fragment = selectListener;
        if (entry == null || fragment == null) {
            return;
        }
        // The popup is closed before the new contract is requested.
        Object popup = fragment.viewHolder.popup;
        if (popup instanceof AnchoredPopupDialog && ((AnchoredPopupDialog) popup).isShowing()) {
            ((AnchoredPopupDialog) popup).dismiss();
        }
        fragment.requestedCode = entry.code;
        fragment.currentCode = entry.code;
        fragment.requestQuotes();
        refreshPanels();
    }
}
