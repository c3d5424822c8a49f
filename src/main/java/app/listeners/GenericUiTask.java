/*
 * Runs one of seventeen small UI actions on a target object, chosen by the kind code given at
 * construction. run casts the target to the type that kind expects, so pairing a kind with a
 * target of another type throws ClassCastException. Kinds 0 to 15 each have their own case, and
 * every other value, including negative ones, takes the stock transfer branch. Several cases touch
 * a view only when it is present and skip it when it is null. The task itself stores nothing but
 * the kind and the target.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;

import java.util.ArrayList;

import app.auth.ForgotPasswordFragment;
import app.table2.ColumnConfig;
import app.derivatives.EquityCompFragment;
import app.dock.BaseFragment;
import dock.FragmentRef;
import app.format.FormatType;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.ui.fragment.ContentFragment;
import app.ui.tasks.TableScrollListener;
import app.ui.fragment.TableBaseAdapter;
import app.melvetec.DetailViewHolder;
import app.melvetec.QuoteDetailFragment;
import app.index.IndexRowHolder;
import app.login2.LoginFragment;
import app.torlazo.ItemHolder;
import app.orderdetail.OrderDetailFragment;
import app.orderdetail.UserInfoViews;
import app.landalix.LandaLixFragment;
import app.rightsub.ui.RightSubscriptionTicket;
import app.settings.ui.UserProfileFragment;
import app.stocktransfer.StockTransferFragment;
import app.stocktransfer.TicketConfirmRow;
import app.tradehistory.EquityRowViews;
import app.viewctrl.CellView;

public final class GenericUiTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * kind selects the branch in run, and target must be the object that branch casts to; for
     * example, kind 9 needs a LoginFragment.
     */
    public GenericUiTask(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Both hold Android view visibility codes: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE.
        int footerVisibility;
        int delayVisibility;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                TradeStreamHolder tradeStreamHolder = (TradeStreamHolder) target;
                // getClass() throws NullPointerException when the holder is null, so nothing is
                // posted in that case.
                tradeStreamHolder.getClass();
                // Posts a new u_2, built from kind 1 and the holder, to the main thread's looper
                // to run 1000 ms later; this task returns at once without waiting.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.emoji2.text.u_2(1, tradeStreamHolder), 1000L);
                return;
            case 1:
                BaseFragment baseFragment = (BaseFragment) target;
                int defaultIndex = CellView.DEFAULT_INDEX;
                baseFragment.reload();
                return;
            case 2:
                androidx.fragment.app.f0_2 activity = (RootBaseActivity) target;
                int defaultFlag = RootBaseActivity.DEFAULT_FLAG;
                // Only the fragment in the main frame is notified. The ContentFragment check comes
                // first, so a fragment that matches both types gets onShow only.
                androidx.fragment.app.Fragment fragment = activity.t().findFragmentById(ViewIds.frame_Main);
                // When the main frame holds no fragment, nothing is notified.
                if (fragment != null) {
                    if (fragment instanceof ContentFragment) {
                        ((ContentFragment) fragment).onShow();
                        return;
                    } else if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onShow();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 3:
                ((RelativeLayout) ((TableScrollListener) target).tableView.views.sectionHeader).setY(0.0f);
                return;
            case 4:
                EquityCompFragment equityCompFragment = (EquityCompFragment) target;
                // Passes the currently selected page index, with -1 as the second argument.
                equityCompFragment.updatePageVisibility(equityCompFragment.selectedIndex, -1);
                return;
            case 5:
                QuoteDetailFragment quoteDetailFragment = (QuoteDetailFragment) target;
                DetailViewHolder detailViewHolder = quoteDetailFragment.views;
                OrderQueueView orderQueueView = (OrderQueueView) detailViewHolder.orderQueueView;
                if (orderQueueView != null) {
                    // Refreshes the queue view with the fragment's page size and the flags true
                    // and false; this is skipped when the view is absent.
                    orderQueueView.updateQuoteMode(quoteDetailFragment.pageSize, true, false);
                }
                CustImageButton custImageButton = (CustImageButton) detailViewHolder.delayButton;
                if (custImageButton != null) {
                    // While delayed data is shown, the delay button is hidden but keeps its space
                    // (4); otherwise it is visible (0).
                    if (quoteDetailFragment.showDelayed) {
                        delayVisibility = 4;
                    } else {
                        delayVisibility = 0;
                    }
                    custImageButton.setVisibility(delayVisibility);
                    return;
                }
                return;
            case 6:
                IndexRowHolder indexRowHolder = (IndexRowHolder) target;
                int viewType = IndexRowHolder.DEFAULT_VALUE;
                indexRowHolder.animateEnabled = true;
                return;
            case 7:
                OrderQueueView queueView = (OrderQueueView) target;
                View footerView = queueView.holder.barLayout;
                if (footerView != null) {
                    // The bar layout is shown (0) when percentages are on and removed from layout
                    // (8) otherwise. A missing bar layout leaves everything unchanged.
                    if (queueView.showPct) {
                        footerVisibility = 0;
                    } else {
                        footerVisibility = 8;
                    }
                    footerView.setVisibility(footerVisibility);
                    return;
                }
                return;
            case 8:
                BaseFragment landaLixFragment = (LandaLixFragment) target;
                int chartDefault = 0;
                // Only flags the fragment for refresh; nothing is redrawn here.
                landaLixFragment.needsRefresh = true;
                return;
            case 9:
                LoginFragment loginFragment = (LoginFragment) target;
                // Shows the fragment's biometric task through showFragment.
                loginFragment.showFragment(loginFragment.biometricTask);
                return;
            case 10:
                UserProfileFragment userProfileFragment = (UserProfileFragment) target;
                TableBaseAdapter tableBaseAdapter = userProfileFragment.adapter;
                // With no adapter, nothing happens. Otherwise an AdapterUpdateTask of kind 3,
                // carrying the adapter and the current menu items, runs on the UI thread through
                // the adapter's context.
                if (tableBaseAdapter != null) {
                    ArrayList arrayList = userProfileFragment.menuItems;
                    UiUtils.runOnUiThread(new AdapterUpdateTask(tableBaseAdapter, arrayList, 3), tableBaseAdapter.context);
                    return;
                }
                return;
            case 11:
                OrderDetailFragment orderDetailFragment = (OrderDetailFragment) target;
                UserInfoViews userInfoViews = orderDetailFragment.views;
                Button firstTab = (Button) userInfoViews.firstTab;
                if (firstTab != null) {
                    // The tab for the current index is disabled and the other is enabled. For
                    // tabIndex 1, the first tab is enabled and the second disabled; any index
                    // other than 0 or 1 leaves both enabled. The page indicator is then set to the
                    // same index.
                    firstTab.setEnabled(orderDetailFragment.tabIndex != 0);
                }
                Button secondTab = (Button) userInfoViews.secondTab;
                if (secondTab != null) {
                    secondTab.setEnabled(orderDetailFragment.tabIndex != 1);
                }
                ((CustPageIndicator) userInfoViews.pageIndicator).setItemSelected(orderDetailFragment.tabIndex);
                return;
            case 12:
                ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) target;
                EquityRowViews equityRowViews = forgotPasswordFragment.views;
                CustEditText primaryInput = (CustEditText) equityRowViews.primaryInput;
                if (primaryInput != null) {
                    // Clears both inputs to an empty string, each only if it is present.
                    primaryInput.setText("");
                }
                CustEditText secondaryInput = (CustEditText) equityRowViews.secondaryInput;
                if (secondaryInput != null) {
                    secondaryInput.setText("");
                    return;
                }
                return;
            case 13:
                // The target here is a FragmentRef, and it is that reference's fragment field that
                // is cast to ItemHolder.
                BaseFragment itemHolder = (ItemHolder) ((FragmentRef) target).fragment;
                ColumnConfig columnConfig = ItemHolder.DEFAULT_COLUMNS;
                androidx.fragment.app.q_2 dialog = itemHolder.activeDialog;
                if (dialog != null) {
                    // Calls H1(false) on the active dialog when one is set; with none, the task
                    // does nothing.
                    dialog.H1(false);
                    return;
                }
                return;
            case 14:
                RightSubscriptionTicket rightSubscriptionTicket = (RightSubscriptionTicket) target;
                int ticketDefault = RightSubscriptionTicket.DEFAULT_INT;
                // Turns the ticket's loading display off.
                rightSubscriptionTicket.showLoading(false);
                return;
            case 15:
                TicketConfirmRow ticketConfirmRow = (TicketConfirmRow) target;
                TextView textView = ticketConfirmRow.views.titleView;
                if (textView != null) {
                    // Copies the row's text into its title view when that view exists.
                    textView.setText(ticketConfirmRow.text);
                    return;
                }
                return;
            default:
                StockTransferFragment stockTransferFragment = (StockTransferFragment) target;
                int transferDefault = StockTransferFragment.DEFAULT_VALUE;
                // Any kind above 15 or below 0 lands here. getClass() throws NullPointerException
                // if the target is null.
                stockTransferFragment.getClass();
                // Formats the fragment's quantity with FormatQty and writes the result into the
                // label of the quantity edit field.
                String formatted = ValueFormatter.formatDefaultValue(FormatType.FormatQty, stockTransferFragment.quantity);
                stockTransferFragment.setLabelText(stockTransferFragment.views.qtyEdit, formatted);
                return;
        }
    }
}
