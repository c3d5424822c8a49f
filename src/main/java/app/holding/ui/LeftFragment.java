package app.holding.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.dock.BaseFragment;
import app.stocktransfer.SelectionList;
import app.ui.tasks.AnchoredPopupDialog;

/**
 * The holdings screen, shown for one of the client's accounts: the account picker (a list in a
 * popup) lists accountList and marks selectedAccount.
 */
public class LeftFragment extends BaseFragment {
    public final ArrayList accountList = new ArrayList();
    public String selectedAccount;
    public SelectionList accountListView;
    public AnchoredPopupDialog accountPopup;

    @Override
    public void bindListeners(View view, Bundle savedInstanceState) {
        super.bindListeners(view, savedInstanceState);
        accountListView = new SelectionList(activity);
        accountPopup = new AnchoredPopupDialog(activity);
        accountPopup.setContentView(accountListView);
        if (selectedAccount == null) {
            selectedAccount = account.accountNo;
        }
    }
}
