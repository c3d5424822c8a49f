/*
 * Lists the bank transfer screen's beneficiary accounts as a single-select popup, reading them
 * from the listener fragment's beneficiaries list and its selectedAccount. Each read of that list
 * is synchronized on the list and range-checked, and any bad index or missing listener yields no
 * item. A tap dismisses the fragment's popup, stores the tapped account on the fragment and
 * refreshes both the fragment and this list.
 */
package cashtransfer;

import android.app.Activity;
import android.view.View;

import app.format.UiUtils;
import app.listeners.StringRes;
import records.AccountItem;
import ui.select.BaseSelectorView;
import ui.select.SelectMode;

/**
 * Single-select list of the beneficiary accounts of the bank transfer screen. The selected
 * account is marked; a tap closes the popup and shows the tapped account.
 */
public final class BankOptionsView extends BaseSelectorView {

    public BankTransferFragment listener;

    public BankOptionsView(Activity activity) {
        super(activity);
        setMode(SelectMode.Single);
    }

    /**
     * Locks the list so its size check and get see the same contents; returns null for a missing
     * listener or an index outside 0..size-1.
     */
    private AccountItem itemAt(int index) {
        BankTransferFragment fragment = listener;
        if (fragment == null) {
            return null;
        }
        synchronized (fragment.beneficiaries) {
            return index >= 0 && index < fragment.beneficiaries.size() ? fragment.beneficiaries.get(index) : null;
        }
    }

    @Override
    public String getItemTitle(int index) {
        AccountItem item = itemAt(index);
        // An unnamed internal account gets the internal-account label; any other unnamed or
        // missing item shows "".
        if (item != null && item.name == null && item.isInternal()) {
            return UiUtils.getString(StringRes.LBL_TRANS_INTERNAL_ACCOUNT);
        }
        return item == null || item.name == null ? "" : item.name;
    }

    @Override
    public String getItemSubtitle(int index) {
        return null;
    }

    @Override
    public boolean isItemSelected(int index) {
        AccountItem item = itemAt(index);
        // Compares by reference, so only the exact object held in selectedAccount is marked; the
        // listener is read only once an item was found.
        return item != null && item == listener.selectedAccount;
    }

    @Override
    public boolean isItemEnabled(int index) {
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
        BankTransferFragment fragment = listener;
        if (fragment == null) {
            return 0;
        }
        synchronized (fragment.beneficiaries) {
            return fragment.beneficiaries.size();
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

    @Override
    public void onItemTapped(int index) {
        // A null item means no listener or a bad index, so the tap is ignored.
        AccountItem item = itemAt(index);
        if (item == null) {
            return;
        }
        BankTransferFragment fragment = listener;
        // The popup is closed before the fragment redraws with the new account; refreshPanels then
        // moves the selection mark.
        if (fragment.popup != null && fragment.popup.isShowing()) {
            fragment.popup.dismiss();
        }
        fragment.selectedAccount = item;
        fragment.refreshAccountUI();
        refreshPanels();
    }
}
