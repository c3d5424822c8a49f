/*
 * Dispatches clicks through a single View.OnClickListener that holds an integer kind and a target
 * object, both fixed at construction. onClick switches on kind and casts target to the type that
 * branch expects, so pairing a kind with the wrong target type throws ClassCastException on the
 * first click. Kinds 0 to 28 have their own branches, and any other value falls into the default
 * branch, which opens the payee dropdown. Most branches first check that the needed fields are
 * non-null and otherwise ignore the click. Some branches call static handlers on the target's
 * class, and others change the target's fields directly.
 */
package app.infobar;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.uicomponent.wsview.UCWntLinkView;

import java.util.ArrayList;

/**
 * Generic click dispatcher used in place of many small [View.OnClickListener] anonymous classes.
 * The actual handling logic is selected by [kind], and receives a [target] object whose meaning
 * depends on the case (fragment, row, view, etc).
 */
public final class ClickDispatcher implements View.OnClickListener {

    /** Selects which click handler to execute. */
    public final int kind;

    /** Primary target object, for example a [HistOrderSelectView] or a row. */
    public final Object target;

    /**
     * The clicked view is passed on to handlers that use it; several branches ignore it.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Target must be a HistOrderSelectView; the clicked view is handed to showStatusMenu,
            // and nothing happens when its fragment is unset.
            case 0:  // Show status selection menu
                orderhistory.HistOrderbookFragment cb = ((HistOrderSelectView) target).fragment;
                if (cb != null) {
                    cb.showStatusMenu(view);
                }
                break;

            case 1:  // WNT link button clicked
                {
                    UCWntLinkView wnt = (UCWntLinkView) target;

                    // Ignores clicks while the link view is hidden and any click from a view that
                    // is not a Button.
                    if (wnt.visible && (view instanceof Button)) {
                        // Link buttons are numbered from 1000
                        int id = ((Button) view).getId() - 1000;

                        // Example: a button with id 1002 maps to entry index 2, which is used only
                        // when the list holds at least three entries.
                        if ((wnt.dataContext != null) && (id < wnt.dataContext.wntEntries.size())) {
                            model.WntEntry wntEntry = (model.WntEntry) wnt.dataContext.wntEntries.get(id);

                            // The search runs only if the helper check on the entry's code returns
                            // false and a link adapter is present.
                            if (!android.support.v4.media.e_2.n(wntEntry.code) && (wnt.linkAdapter != null)) {
                                wnt.linkAdapter.onSymbolSearch(wntEntry.code);
                            }
                        }
                    }
                }
                break;

            // Target's field d is cast to BaseSelectorView and its selection is reset; there is no
            // null guard.
            case 2:  // Reset selection
                ((ui.select.BaseSelectorView) ((androidx.biometric.j_2) target).d).onSelectionReset();
                break;

            case 3:  // Add current stock to quote subscription
                {
                    app.fundamental.FundamentalFragment frag = (app.fundamental.FundamentalFragment) target;
                    if ((frag.quoteSubscription != null) && (frag.stockData != null)) {
                        // The symbol is formatted before any check, so every message and the saved
                        // group use this formatted code.
                        String code = app.format.UiUtils.formatSymbol(frag.stockData.symbol, app.types.CurrencyKind.None, 2);

                        // Checks run in a fixed order: already subscribed, then invalid, then
                        // full. Only a code that passes all three is added.
                        if (frag.quoteSubscription.contains(code)) {
                            app.dialog.DialogHelper.showQuoteExists(code);
                        }
                        else if (!app.format.UiUtils.isValidSymbol(code)) {
                            app.dialog.DialogHelper.showInvalidSymbol(code);
                        }
                        else if (frag.quoteSubscription.isFull()) {
                            app.dialog.DialogHelper.showQuoteFullMessage();
                        }
                        else {
                            // The code is added before saveGroup so the saved group includes it;
                            // the confirmation is shown last.
                            frag.quoteSubscription.add(code);
                            frag.saveGroup(frag.quoteSubscription);
                            app.dialog.DialogHelper.showQuoteSaved(code);
                        }
                    }
                }
                break;

            case 4:
                app.index2.IndexFragment.handleIndexClick((app.index2.IndexFragment) target, view);
                break;

            case 5:
                app.velnotor.VelnoTorFragment.toggleDrawer((app.velnotor.VelnoTorFragment) target, view);
                break;

            case 6:
                app.trade.ui.QuoteHKFragment.onBrokerQueueCapClick((app.trade.ui.QuoteHKFragment) target, view);
                break;

            case 7:
                dralatra.view.DralaTraFragment.onOrderTagClick((dralatra.view.DralaTraFragment) target, view);
                break;

            case 8:
                app.tlog.TLogFragment.onBidAskTagClick((app.tlog.TLogFragment) target, view);
                break;

            case 9:  // Watchlist fragment: cancel editing
                {
                    // Target must be the watchlist fragment; nothing happens when no list is open.
                    watchlist.WatchlistFragment frag = (watchlist.WatchlistFragment) target;
                    if (frag.currentList != null) {
                        // Cancel drops the edited copy; the group keeps its codes.
                        frag.currentList.editing = false;
                        frag.currentList.editingCodes.clear();
                        frag.selectedCodes.clear();
                        frag.setViewMode(1);
                    }
                }
                break;

            case 10:  // Toggle data usage setting
                {
                    account.AccountFragment frag = (account.AccountFragment) target;
                    // The fragment flag is always flipped. The shared settings are written and
                    // notified only when they differ, which avoids a redundant change
                    // notification.
                    boolean newValue = !frag.showDataUsage;
                    frag.showDataUsage = newValue;
                    if (frag.userSettings.showDataUsage != newValue) {
                        frag.userSettings.showDataUsage = newValue;
                        frag.userSettings.notifyChanged(app.model.OrderField.IsShowDataUsage);
                    }

                    // The UI refresh task of kind 20 is queued only when the fragment has an
                    // activity.
                    if (frag.activity != null) {
                        frag.activity.runOnUiThread(new tasks.UiTask(20, frag));
                    }
                }
                break;

            case 11:  // Login fragment: toggle "remember me"
                {
                    app.login.LoginFragment frag = (app.login.LoginFragment) target;
                    // The new value is the inverse of the switch's current activated state; the
                    // switch itself is not changed here, and the FlagTask below is queued with
                    // that value.
                    boolean newValue = !frag.switchButton.isActivated();
                    frag.rememberMe = newValue;
                    if (frag.activity != null) {
                        frag.activity.runOnUiThread(new app.ui.tasks.FlagTask(frag, newValue, 3));
                    }
                }
                break;

            case 12:
                {
                    app.login.LoginHkFragment frag = (app.login.LoginHkFragment) target;
                    int typeId = app.login.LoginHkFragment.DEFAULT_MODE;
                    // Passes the instance obtained from options together with the clicked view.
                    frag.handleOptionClick(frag.options.getInstance(), view);
                }
                break;

            case 13:  // Demo mode toggle
                {
                    app.settings.DemoModeFragment frag = (app.settings.DemoModeFragment) target;
                    // Works only when the setting views exist and isSafeDemoMode returns true.
                    if ((frag.settingViews != null) && frag.isSafeDemoMode()) {
                        boolean turnDemoOn = (Boolean) ((ImageView) frag.settingViews.toggleView).isActivated();

                        // The toggle's activated state is the desired mode; it is written only on
                        // change, but updateDemoState runs on every accepted click.
                        if (turnDemoOn != frag.appConfig.demoMode) {
                            frag.appConfig.demoMode = turnDemoOn;
                        }

                        frag.updateDemoState();
                    }
                }
                break;

            case 14:  // Open trade info
                {
                    app.settings.PinPeriodSettingView frag = (app.settings.PinPeriodSettingView) target;
                    int typeId = app.settings.PinPeriodSettingView.DEFAULT_CODE;
                    // Without a lifecycle listener the click has no effect.
                    if (frag.lifecycle != null) {
                        frag.lifecycle.onScreenEvent(app.dock.ScreenEvent.TradeInfo);
                    }
                }
                break;

            case 15:  // Change PIN
                {
                    app.settings.UserInfoFragment frag = (app.settings.UserInfoFragment) target;
                    int typeId = app.settings.UserInfoFragment.TYPE_ID;
                    // A null view leads to no screen event; a real click sends ChangePin when a
                    // lifecycle listener is set.
                    if (view == null) {
                        frag.getClass();
                    }
                    else if (frag.lifecycle != null) {
                        frag.lifecycle.onScreenEvent(app.dock.ScreenEvent.ChangePin);
                    }
                }
                break;

            case 16:  // OTP flow: cancel OTP
                {
                    app.auth.OtpFragment frag = (app.auth.OtpFragment) target;
                    int typeId = app.auth.OtpFragment.DEFAULT_STATE;
                    // The entered OTP is cleared first, then a TransferFragment runnable built
                    // with 0 is run on the UI thread, and then the callback receives a null value
                    // and FALSE.
                    frag.enteredOtp = "";
                    app.format.UiUtils.runOnUiThread(new app.auth.TransferFragment(frag, 0), frag.activity);
                    if (frag.callback != null) {
                        ((app.auth.OtpCallback) frag.callback).onOtpResult(frag, null, Boolean.FALSE);
                    }
                }
                break;

            case 17:  // Amend order: confirm click
                {
                    app.trade.amend2.AmendOrderFragment frag = (app.trade.amend2.AmendOrderFragment) target;
                    int typeId = app.trade.amend2.AmendOrderFragment.TYPE_ID;
                    // Confirms with no guard, so every click calls confirm.
                    frag.confirm();
                }
                break;

            case 18:
                {
                    ui.autoportfolio.AutoPortfolioFragment frag = (ui.autoportfolio.AutoPortfolioFragment) target;
                    app.table2.ColumnConfig cellSettings = ui.autoportfolio.AutoPortfolioFragment.holdingsTableConfig;
                    // Skips the reload while one is in progress, so repeated taps do not stack
                    // requests; kinds 20 and 25 use the same rule.
                    if (!frag.loading) {
                        frag.reload(true);
                    }
                }
                break;

            case 19:
                {
                    cashtransfer.CashTransferFragment frag = (cashtransfer.CashTransferFragment) target;
                    int typeId = cashtransfer.CashTransferFragment.DEFAULT_FLAGS;
                    // Starts the query on every click, with no loading check.
                    frag.startEstCiaQuery();
                }
                break;

            case 20:
                {
                    app.clientinfo.ClientInfoFragment frag = (app.clientinfo.ClientInfoFragment) target;
                    int typeId = app.clientinfo.ClientInfoFragment.DEFAULT_CODE;
                    if (!frag.loading) {
                        frag.reload(true);
                    }
                }
                break;

            case 21:  // Orderbook row: retype order
                {
                    orderhistory.OrderRow row = (orderhistory.OrderRow) target;
                    // Forwards a retype cell click with the row's row and column indexes and
                    // Integer.MIN_VALUE as the last argument, only when the row has an order and
                    // an adapter.
                    if ((row.order != null) && (row.adapter != null)) {
                        row.adapter.dispatchCellClick(view, row.rowIndex, row.columnIndex, app.model.OrderField.BtnRetype, Integer.MIN_VALUE);
                    }
                }
                break;

            case 22:  // Order history list: clear stock code filter and refresh
                {
                    orderhistory.HistOrderbookFragment frag = (orderhistory.HistOrderbookFragment) target;
                    // The filter string and the edit box are both cleared before the refresh, so
                    // the new request runs unfiltered.
                    frag.stockCodeFilter = "";
                    CustEditText stockCodeEdit = frag.widgets.stockCodeEdit;
                    if (stockCodeEdit != null) {
                        stockCodeEdit.setText("");
                    }

                    boolean mobileAccount = (frag.accountKind == app.types.AccountKind.Phone) || (frag.accountKind == app.types.AccountKind.Half);
                    orderhistory.OrderbookWidgets vh = frag.widgets;
                    if (mobileAccount) {
                        ImageButton iconButton = vh.queryIcon;
                    }
                    else {
                        Button textButton = vh.queryButton;
                    }

                    // Runs for both phone-type and other account kinds.
                    frag.requestRefresh();
                }
                break;

            case 23:  // Orderbook: select all orders, or clear the selection if all are selected
                {
                    orderlist.OrderListFragment frag = (orderlist.OrderListFragment) target;
                    // Both reading and rewriting the selection happen while holding the
                    // selectedIds lock.
                    synchronized (frag.selectedIds) {
                        ArrayList<records.OrderRecord> oldData = frag.getOrders();
                        // Only the counts are compared. Example: 3 orders with 3 selected gives
                        // false, and the selection ends empty; 1 of 3 selected gives true, and all
                        // 3 ids are selected.
                        boolean isChanged = frag.selectedIds.size() != oldData.size();

                        frag.selectedIds.clear();

                        if (isChanged) {
                            for (records.OrderRecord rec : oldData) {
                                frag.selectedIds.add(rec.orderId);
                            }
                        }
                    }

                    if (frag.adapter != null) {
                        app.torlazo.OrderListAdapter adapter = frag.adapter;
                        ArrayList src = frag.selectedIds;
                        // The adapter's list is emptied and refilled from the fragment's list, so
                        // it holds the same ids; refreshData then redraws the rows.
                        ArrayList dst = adapter.selectedIds;

                        dst.clear();
                        if ((src != null) && (src.size() > 0)) {
                            dst.addAll(src);
                        }

                        frag.adapter.refreshData();
                    }

                    // Buttons are updated last, after the selection and the adapter agree.
                    frag.updateButtons();
                }
                break;

            case 24:
                app.orderdetails.OrderDetailsFragment.onTabClicked((app.orderdetails.OrderDetailsFragment) target, view);
                break;

            case 25:
                {
                    ordermini.TradeOrderFragment frag = (ordermini.TradeOrderFragment) target;
                    cells.CellSettings cellSettings = ordermini.TradeOrderFragment.CELL_SETTINGS;
                    if (!frag.loading) {
                        frag.reload(true);
                    }
                }
                break;

            case 26:
                {
                    app.rightsub.ui.RightSubscriptionTicket t = (app.rightsub.ui.RightSubscriptionTicket) target;
                    int typeId = app.rightsub.ui.RightSubscriptionTicket.TYPE_ID;
                    // Redraws the ticket with false on every click.
                    t.updateView(false);
                }
                break;

            case 27:
                app.rightsub.ui.RightSubscriptionFragment.onConfirmClick((app.rightsub.ui.RightSubscriptionFragment) target, view);
                break;

            case 28:  // Sell button
                {
                    buy.BuyOrderRow screen = (buy.BuyOrderRow) target;
                    // Forwards a sell cell click only for Button views on a row that has both an
                    // order and a cell delegate.
                    if ((view instanceof Button) && (screen.order != null) && (screen.cellDelegate != null)) {
                        screen.cellDelegate.dispatchCellClick(view, screen.section, screen.position, app.model.OrderField.BtnSell, Integer.MIN_VALUE);
                    }
                }
                break;

            // Every kind outside 0 to 28 lands here, so the target must then be a
            // StockTransferFragment.
            default:  // Show payee dropdown
                {
                    app.stocktransfer.StockTransferFragment frag = (app.stocktransfer.StockTransferFragment) target;

                    // Opens only when the list and the dialog exist and there is at least one
                    // client group.
                    if ((frag.payeeList != null) && (frag.payeeDialog != null) && (frag.clientGroups.size() > 0)) {
                        frag.refreshQtyBackground(false);

                        View relative = frag.views.payeeContainer;
                        int relativeWidthPx = relative != null ? relative.getWidth() : Integer.MIN_VALUE;

                        // applyDimension with unit 1 (dip) and value 1 returns pixels per dp, so
                        // dividing a pixel width by it gives dp.
                        float pxToDp = TypedValue.applyDimension(1, 1F, frag.appConfig.displayMetrics);
                        // Example: a 900 px container at 2.0 pixels per dp gives 450. A missing
                        // container or zero width also falls back to 450.
                        int maxWidth = relativeWidthPx > 0 ? (int) ((float) relativeWidthPx / pxToDp) : 450;
                        // Height grows by 35 per group plus 10; four groups give 150.
                        int maxHeight = frag.clientGroups.size() * 35 + 10;

                        // Items are set before the selection is applied, and the size is set
                        // before show.
                        frag.payeeList.setItems(frag.clientGroups);
                        frag.payeeList.setSelectedItem(frag.payeeName);
                        frag.payeeDialog.setSize(maxWidth, maxHeight);
                        frag.payeeDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Both fields are final, so each instance keeps one kind and one target for its whole life.
     */
    public ClickDispatcher(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
