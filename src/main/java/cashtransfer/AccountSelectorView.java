/*
 * Presents a list of account items as a single-mode selector whose left panel takes the full width
 * and whose right side has no entries. setItems replaces the list under a lock on it, and
 * setSelectedItem stores the choice; both then ask the base class for a refresh on the UI thread.
 * Internal accounts show a shared localized label instead of their own name. When the base class
 * binds the right panel, the chosen item is pushed to the linked BankTransferFragment, and a task
 * for that fragment is then queued on its activity.
 */
package cashtransfer;

import android.app.Activity;
import android.view.View;

import app.actionmode.UiTask2;
import app.format.UiUtils;
import app.listeners.StringRes;
import java.util.ArrayList;
import records.AccountItem;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

public final class AccountSelectorView extends BaseSelectorView {

    /**
     * Receives the chosen account in bindRightPanel; while it is null, binding does nothing.
     */
    public BankTransferFragment selector=null;
    public    final ArrayList<AccountItem> items = new ArrayList<AccountItem>();
    public          AccountItem          selectedItem = null;

    // ----------------------------------------------------------------------------
    // Exposed methods
    // ----------------------------------------------------------------------------
    //
    public void setItems(ArrayList<AccountItem> nextItems) {
        // The clear and the add both happen while holding the list's monitor, and a null or empty
        // argument simply leaves the list empty.
        synchronized (items) {
            items.clear();
            if (nextItems != null && nextItems.size() > 0) {
                items.addAll(nextItems);
            }
        }
        // Runs outside the lock; the redraw is queued on the UI thread, not done here.
        this.refreshPanels();
    }

    public void setSelectedItem(AccountItem item) {
        this.selectedItem = item;
        this.refreshPanels();
    }

    // ----------------------------------------------------------------------------
    // Abstract methods
    // ----------------------------------------------------------------------------
    //
    @Override
    public int getLeftSize() {
        return items.size();
    }

    @Override
    public float getLeftWidthRatio() {
        return 1.f;
    }

    @Override
    public int getRightSize() {
        return 0;
    }

    @Override
    public final String getItemTitle(int offset) {
        if (offset < 0 || offset >= items.size())
            return "";

        AccountItem accountItem = items.get(offset);
        // Every internal account shows the same label, so two internal rows look identical.
        String title = accountItem.isInternal()
                            ? UiUtils.getString(StringRes.LBL_TRANS_INTERNAL_ACCOUNT)
                            : accountItem.name;
        return title;
    }

    @Override
    public final String getItemSubtitle(int offset) {
        return "";
    }

    @Override
    public final boolean isItemSelected(int offset) {
        if (offset < 0 || offset >= items.size())
            return false;

        AccountItem accountItem = items.get(offset);
        // This is an identity check, so an equal but distinct AccountItem instance is not shown as
        // selected, while bindRightPanel compares with equals.
        return this.selectedItem == accountItem;
    }

    @Override
    public final boolean isItemEnabled(int offset) {
        return false;
    }

    @Override
    public final void selectItem(int offset) {
        if (offset < 0 || offset >= items.size())
            return;
        // Only stores the choice; unlike setSelectedItem, it queues no refresh.
        this.selectedItem = items.get(offset);
    }

    @Override
    public final void onSelectionReset() {
    }

    @Override
    public final void bindRightPanel(View view) {
        if (selector == null || selectedItem == null)
            return;

        // The equals check skips refreshAccountUI when the fragment already holds an equal
        // account; the UI-thread task below is queued either way.
        if (!selectedItem.equals(selector.selectedAccount)) {
            selector.selectedAccount = selectedItem;
            selector.refreshAccountUI();
        }
        UiUtils.runOnUiThread(new UiTask2(23, selector), selector.activity);
    }

    @Override
    public final void onItemTapped(int offset) {
    }

    // ----------------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------------
    //
    public AccountSelectorView(Activity activity) {
        super(activity);
        // The base class starts in None mode, so this call builds the left and right adapters in
        // Single mode.
        this.setMode(SelectMode.Single);
    }
}
