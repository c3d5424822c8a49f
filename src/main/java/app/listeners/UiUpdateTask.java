/*
 * Runs one of seventeen UI updates on a target object, chosen by the kind fixed at construction.
 * run casts the target to the type its branch expects, and kinds outside 0 to 15 take the stock
 * transfer branch. The branches handle progress overlays, tab enabling, view visibility, dialog
 * dismissal, a session reset and a fragment swap. Kind 0 posts its work to the UI thread, and kind
 * 15 commits a fragment transaction instead of finishing in place.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.z1_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageView;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;

import app.auth.ChangePasswordFragment;
import cashtransfer.BankInfoViews;
import cashtransfer.CashTransferConfirmFragment;
import app.compat.FragmentTransactions;
import app.session.Account;
import app.dock.BaseFragment;
import app.format.UiUtils;
import app.melvetec.MelveTecDetailFragment;
import app.login2.LoginFragment;
import orderbook.RowHolder;
import orderhistory.HistOrderbookFragment;
import app.portfolio.derivatives.PortfolioDerivativesFragment;
import app.portfolio.derivatives.PortfolioViewHolder;
import app.settings.SettingsFragment;
import app.settings.ui.DerivativesChangePasswordListener;
import app.settings.ui.UserProfileFragment;
import app.stocktransfer.QuoteScreen;
import app.stocktransfer.StockTransferConfirmFragment;
import app.stocktransfer.StockTransferFragment;
import store.DataStore;
import app.ui.tasks.TableScrollListener;
import app.order.ticket.EquityTicketFragment;
import app.tlog.TLogFragment;
import watchlist.WatchlistFragment;
import widget.ProgressOverlay;

public final class UiUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must match the type the kind's branch casts to; for example, kind 10 needs a
     * WatchlistFragment.
     */
    public UiUpdateTask(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Stays true unless kind 6 finds the third tab selected.
        boolean enabled = true;
        Object target = this.target;
        switch (kind) {
            case 0:
                ContextHolder contextHolder = (ContextHolder) target;
                // The overlay is created on first use from the holder's fragment manager and
                // reused after that. Both paths then post the same z1_2 runnable to the UI thread.
                if (contextHolder.progressOverlay != null) {
                    contextHolder.runOnUiThread(new z1_2(contextHolder, contextHolder, 2));
                    return;
                }
                androidx.fragment.app.d1_2 fragmentManager = contextHolder.t();
                contextHolder.getClass();
                contextHolder.progressOverlay = new ProgressOverlay(fragmentManager, null);
                contextHolder.runOnUiThread(new z1_2(contextHolder, contextHolder, 2));
                return;
            case 1:
                CustImageView custImageView = (CustImageView) target;
                View overlayView = custImageView.overlayView;
                // Shows the overlay only when it exists and is not already VISIBLE (0); an
                // INVISIBLE or GONE overlay becomes VISIBLE.
                if (overlayView != null && overlayView.getVisibility() != 0) {
                    custImageView.overlayView.setVisibility(0);
                    return;
                }
                return;
            case 2:
                ((RelativeLayout) ((TableScrollListener) target).tableView.views.sectionHeader).setY(0.0f);
                return;
            case 3:
                MelveTecDetailFragment melveTecDetailFragment = (MelveTecDetailFragment) target;
                int noValue = MelveTecDetailFragment.NO_VALUE;
                // Sets the refresh flag only; nothing is redrawn here.
                melveTecDetailFragment.needsRefresh = true;
                return;
            case 4:
                ((LoginFragment) target).loginTask.setTitle(UiUtils.getString(Labels.LBL_CONTACT));
                return;
            case 5:
                DerivativesChangePasswordListener derivativesChangePasswordListener = (DerivativesChangePasswordListener) target;
                derivativesChangePasswordListener.getClass();
                int defaultMode = UserProfileFragment.DEFAULT_MODE;
                BaseFragment baseFragment = derivativesChangePasswordListener.owner;
                // Stops the loading display first. Then the session id, user and token are
                // cleared, the default mode is applied and the DataStore is reset, so refreshData
                // runs only after the session and store are cleared.
                baseFragment.loadingIndicator.setActive(false);
                Account account = baseFragment.account;
                account.sessionId = null;
                account.sessionUser = null;
                account.sessionToken = null;
                account.applyMode(defaultMode);
                // getClass() throws NullPointerException here if the config has no data store,
                // before the static reset runs.
                baseFragment.appConfig.dataStore.getClass();
                DataStore.reset();
                baseFragment.refreshData();
                return;
            case 6:
                PortfolioDerivativesFragment portfolioDerivativesFragment = (PortfolioDerivativesFragment) target;
                PortfolioViewHolder portfolioViewHolder = portfolioDerivativesFragment.views;
                View firstTab = portfolioViewHolder.firstTab;
                if (firstTab != null) {
                    // Each of the three tabs is disabled only when it is the selected one. For
                    // selectedTab 2, the first two stay enabled, the third is disabled and the
                    // page indicator is set to 2.
                    firstTab.setEnabled(portfolioDerivativesFragment.selectedTab != 0);
                }
                Button secondTab = (Button) portfolioViewHolder.secondTab;
                if (secondTab != null) {
                    secondTab.setEnabled(portfolioDerivativesFragment.selectedTab != 1);
                }
                Button thirdTab = (Button) portfolioViewHolder.thirdTab;
                if (thirdTab != null) {
                    if (portfolioDerivativesFragment.selectedTab == 2) {
                        enabled = false;
                    }
                    thirdTab.setEnabled(enabled);
                }
                CustPageIndicator custPageIndicator = (CustPageIndicator) portfolioViewHolder.pageIndicator;
                if (custPageIndicator != null) {
                    custPageIndicator.setItemSelected(portfolioDerivativesFragment.selectedTab);
                    return;
                }
                return;
            case 7:
                RowHolder rowHolder = (RowHolder) target;
                int zero = RowHolder.ZERO;
                // Turns row animation on.
                rowHolder.animateEnabled = true;
                return;
            case 8:
                EquityTicketFragment equityTicketFragment = (EquityTicketFragment) target;
                int ticketMode = EquityTicketFragment.DEFAULT_MODE;
                // Recomputes the ticket's submit state.
                equityTicketFragment.updateSubmitState();
                return;
            case 9:
                TLogFragment tLogFragment = (TLogFragment) target;
                View emptyView = tLogFragment.viewHolder.emptyView;
                if (emptyView != null) {
                    // Makes the empty-state view visible (0) when it exists.
                    emptyView.setVisibility(0);
                    return;
                }
                return;
            case 10:
                WatchlistFragment watchlistFragment = (WatchlistFragment) target;
                Dialog columnPickerDialog = watchlistFragment.columnPickerDialog;
                // Dismisses the column picker only if it exists and is showing.
                if (columnPickerDialog != null && columnPickerDialog.isShowing()) {
                    watchlistFragment.columnPickerDialog.dismiss();
                    return;
                }
                return;
            case 11:
                ArrayAdapter arrayAdapter = ((SettingsFragment) target).menuAdapter;
                if (arrayAdapter != null) {
                    // Tells the menu adapter that its data changed, so the list redraws.
                    arrayAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 12:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) target;
                CustEditText custEditText = changePasswordFragment.views.loginIdView;
                if (custEditText != null) {
                    // Fills the login id field with the account's user id.
                    custEditText.setText(changePasswordFragment.account.userId);
                    return;
                }
                return;
            case 13:
                CashTransferConfirmFragment cashTransferConfirmFragment = (CashTransferConfirmFragment) target;
                BankInfoViews bankInfoViews = cashTransferConfirmFragment.views;
                View keyLabel = bankInfoViews.keyLabel;
                if (keyLabel != null) {
                    // The key label, input and hint follow one rule: visible (0) when a key is
                    // required, and invisible but still taking space (4) otherwise.
                    keyLabel.setVisibility(cashTransferConfirmFragment.keyRequired ? 0 : 4);
                }
                View keyInput = bankInfoViews.keyInput;
                if (keyInput != null) {
                    keyInput.setVisibility(cashTransferConfirmFragment.keyRequired ? 0 : 4);
                }
                View keyHint = bankInfoViews.keyHint;
                if (keyHint != null) {
                    keyHint.setVisibility(cashTransferConfirmFragment.keyRequired ? 0 : 4);
                    return;
                }
                return;
            case 14:
                HistOrderbookFragment histOrderbookFragment = (HistOrderbookFragment) target;
                Dialog statusPopup = histOrderbookFragment.statusPopup;
                if (statusPopup != null && statusPopup.isShowing()) {
                    histOrderbookFragment.statusPopup.dismiss();
                    return;
                }
                return;
            case 15:
                QuoteScreen quoteScreen = (QuoteScreen) target;
                StockTransferConfirmFragment stockTransferConfirmFragment = quoteScreen.confirmFragment;
                // When a confirm fragment is set, it receives the current transfer info through
                // onEvent before any transaction.
                if (stockTransferConfirmFragment != null) {
                    stockTransferConfirmFragment.onEvent(quoteScreen.getTransferInfo());
                }
                // The fragment transaction runs only when the root holder's container view exists. If
                // it is missing, only the transfer info above is updated.
                if (((FrameLayout) quoteScreen.rootHolder.container) != null) {
                    androidx.fragment.app.c1_2 parentManager = quoteScreen.U0();
                    // The transaction is begun on the manager from U0(), which is passed as both
                    // arguments. l gets the slide-in-right and slide-out-left animation ids and k
                    // gets the container id and the confirm fragment; c and then e(true) are
                    // called in that order.
                    androidx.fragment.app.a_2 transaction = FragmentTransactions.beginTransaction(parentManager, parentManager);
                    transaction.l(AnimIds.slide_in_right, AnimIds.slide_out_left);
                    transaction.k(((FrameLayout) quoteScreen.rootHolder.container).getId(), quoteScreen.confirmFragment);
                    transaction.c();
                    transaction.e(true);
                    return;
                }
                return;
            default:
                // Kinds above 15 or below 0 dismiss the payee dialog when it exists and is
                // showing.
                StockTransferFragment stockTransferFragment = (StockTransferFragment) target;
                Dialog payeeDialog = stockTransferFragment.payeeDialog;
                if (payeeDialog != null && payeeDialog.isShowing()) {
                    stockTransferFragment.payeeDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
