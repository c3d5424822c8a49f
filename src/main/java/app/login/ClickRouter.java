/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a
 * DataListener target with an integer action, and onClick switches on that action, casts the
 * target to the screen type that action expects and calls into it. Most branches only forward to
 * the screen to submit, refresh or toggle something. A few also require a particular clicked view
 * type, a non-null record or adapter, or a connected state before they act. The action and target
 * must agree: a target that is not the class the branch casts to fails with ClassCastException at
 * click time, and every action value outside 0 to 16 goes to the PositionScreen branch.
 */
package app.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.brokerinfo.BrokerSettings;
import cashtransfer.CashTransferConfirmFragment;
import cashtransfer.CashTransferFragment;
import app.ui.popover.Alignment;
import app.model.BrokerType;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.BaseFragment3;
import app.dock.DelayedAction;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.item.ItemFragment;
import app.listeners.VisibilityUpdateTask;
import app.session.Account;
import app.config.AppConfig;
import records.OrderRecord;
import app.torlazo.BaseAdapterHolder;
import app.orderdetails.OrderDetailsFragment;
import app.auth.OtpFragment;
import app.rightsub.ui.SubTicketFragment;
import app.buy.BuyScreen;
import app.sell.SellScreen;
import orderhistory.HistOrderbookFragment;
import app.position.PositionScreen;
import app.quote.Quote;
import app.settings.SelectAccountFragment;
import app.settings.UserInfoFragment;
import app.stocktransfer.QuoteScreen;
import app.stocktransfer.StockTransferConfirmFragment;
import app.table2.ColumnConfig;
import app.table2.TableAdapter;
import app.trade.amend2.AmendOrderFragment;
import app.trade.amend2.ChartUpdater;
import app.ui.tasks.DataListener;
import app.format.UiUtils;
import app.widget.WebPageView;

// Shared click listener; the action index selects which screen handles the click.
public final class ClickRouter implements View.OnClickListener {
    /**
     * Fixed at construction and selects the switch branch in onClick; for example LoginFragment2
     * registers its switch button with action 0.
     */
    public final int action;
    /**
     * Screen that receives the click; its runtime class must match the cast in the branch chosen
     * by action.
     */
    public final DataListener target;

    public ClickRouter(DataListener target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Set to 1 when appConfig.layoutMode is 3; cases 4 and 5 then size their popups from the
        // screen size instead of fixed pixel values.
        int compact = 0;
        DataListener listener = target;

        switch (action) {
            case 0: {
                LoginFragment2 fragment = (LoginFragment2) listener;
                // autoLogin becomes the opposite of the switch button's activated state, so an
                // activated switch yields false; the value is assigned and captured in one step so
                // the UI task below gets the same value.
                boolean value = fragment.autoLogin = !fragment.viewHolder.switchButton.isActivated();
                Activity activity = fragment.activity;
                if (activity != null) {
                    // The visibility update is posted through runOnUiThread and is skipped when
                    // the fragment has no activity.
                    activity.runOnUiThread(new VisibilityUpdateTask(fragment, value, 8));
                }
                return;
            }
            case 1: {
                LoginHkFragment fragment = (LoginHkFragment) listener;
                int defaultMode = LoginHkFragment.DEFAULT_MODE;
                Account account = fragment.account;
                // The current broker is cleared and brokerType reset to None before
                // refreshRightPanel, so the panel redraws for the no-broker state.
                account.setCurrentBroker(null);
                account.brokerType = BrokerType.None;
                fragment.refreshRightPanel();
                return;
            }
            case 2: {
                BaseFragment3 fragment = (SelectAccountFragment) listener;
                int defaultIndex = SelectAccountFragment.DEFAULT_INDEX;
                ScreenLifecycle lifecycle = fragment.lifecycle;
                if (lifecycle != null) {
                    // TradeInfo is reported only when the fragment has a lifecycle; otherwise the
                    // click does nothing.
                    lifecycle.onScreenEvent(ScreenEvent.TradeInfo);
                }
                return;
            }
            case 3: {
                UserInfoFragment fragment = (UserInfoFragment) listener;
                // The new value is the negation of the fragment's toggle button state; it is
                // stored in quoteStore before the clicked view's icon is redrawn with it.
                boolean value = !((ImageView) fragment.views.toggleButton).isActivated();
                fragment.quoteStore.toggled = value;
                fragment.setToggleIcon((ImageView) view, value);
                return;
            }
            case 4: {
                OtpFragment fragment = (OtpFragment) listener;
                int defaultState = OtpFragment.DEFAULT_STATE;
                BrokerSettings brokerInfo = fragment.account.brokerInfo;
                AppConfig appConfig = fragment.appConfig;
                // The URL comes from the broker settings keyed by the app's broker code, and
                // nothing happens unless the check on url below returns false.
                String url = brokerInfo.getValue(appConfig.brokerCode);
                if (!android.support.v4.media.e_2.n(url)) {
                    if (appConfig.layoutMode == 3)
                        compact = 1;
                    Alignment alignment = Alignment.None;
                    // Example: in layout mode 3 with a 1000 x 600 screen the page is 800 x 480 and
                    // has no anchor; in other modes it is a fixed 840 x 560 anchored to the
                    // clicked view.
                    int width = compact != 0 ? (int) (appConfig.screenWidth * 0.8) : 840;
                    int height = compact != 0 ? (int) (appConfig.screenHeight * 0.8) : 560;
                    View anchor = compact != 0 ? null : view;
                    // The presenter field already holds the loaded page by the time the
                    // DelayedAction is queued in the background; with no activity, nothing is
                    // shown.
                    if (fragment.activity != null) {
                        (fragment.presenter = new WebPageView(fragment.activity)).loadPage(url);
                        UiUtils.runInBackground(new DelayedAction(fragment, anchor, width, height, alignment, 1));
                    }
                }
                return;
            }
            case 5: {
                // When UiUtils.isOnline returns true the chart and OTP flow is shown; when it
                // returns false the amend is submitted directly.
                boolean value = UiUtils.isOnline();
                AmendOrderFragment fragment = (AmendOrderFragment) listener;
                if (value) {
                    int defaultValue = AmendOrderFragment.DEFAULT_VALUE;
                    fragment.chartView.applyVisibility(true);
                    fragment.chartShown = true;
                    OtpFragment current = fragment.listener;
                    if (current == null && current == null) {
                        // An OtpFragment is created once and kept in fragment.listener, with this
                        // fragment as its callback, authMode 3 and a refreshed login button; later
                        // clicks reuse it and only call reset.
                        OtpFragment otp = new OtpFragment();
                        fragment.listener = otp;
                        otp.callback = fragment;
                        if (otp.authMode != 3) {
                            otp.authMode = 3;
                        }
                        otp.updateLoginButton();
                    }
                    fragment.listener.reset();
                    AppConfig appConfig = fragment.appConfig;
                    if (appConfig.layoutMode == 3)
                        compact = 1;
                    int width = compact != 0 ? (int) (appConfig.screenWidth * 0.8) : 600;
                    // Example: layout mode 3 with a 1000 x 600 screen gives 800 x 390 (80% and
                    // 65%); other modes use a fixed 600 x 430.
                    int height = compact != 0 ? (int) (appConfig.screenHeight * 0.65) : 430;
                    UiUtils.runInBackground(new ChartUpdater(fragment, width, height));
                    // The order list load is attempted only after the chart update has been
                    // queued.
                    fragment.tryLoadOrderList();
                } else {
                    int defaultValue = AmendOrderFragment.DEFAULT_VALUE;
                    fragment.submitAmend();
                }
                return;
            }
            case 6:
                CashTransferConfirmFragment fragment6 = (CashTransferConfirmFragment) listener;
                int defaultInt = CashTransferConfirmFragment.DEFAULT_INT;
                fragment6.submitTransfer();
                return;
            case 7:
                CashTransferFragment fragment7 = (CashTransferFragment) listener;
                int defaultFlag = CashTransferFragment.DEFAULT_FLAGS;
                fragment7.requestRefresh();
                break;
            case 8:
                HistOrderbookFragment fragment8 = (HistOrderbookFragment) listener;
                ColumnConfig tableConfig = HistOrderbookFragment.tableLayout;
                // Opens the date picker for the end date, passing the to-date picker and the
                // current dateTo value.
                fragment8.showDatePicker(view, fragment8.toDatePicker, fragment8.dateTo);
                return;
            case 9: {
                BaseAdapterHolder holder = (BaseAdapterHolder) listener;
                holder.getClass();
                // The click is forwarded only when it comes from an ImageButton on a row whose
                // record is cancellable. It is sent as a BtnCancel cell click at the holder's row
                // and column, with Integer.MIN_VALUE as the last argument.
                if (view instanceof ImageButton) {
                    OrderRecord record = holder.record;
                    if (record != null && record.cancellable) {
                        TableAdapter tableAdapter = holder.tableAdapter;
                        if (tableAdapter != null) {
                            tableAdapter.dispatchCellClick(view, holder.row, holder.col, OrderField.BtnCancel, Integer.MIN_VALUE);
                        }
                    }
                }
                return;
            }
            case 10: {
                OrderDetailsFragment fragment = (OrderDetailsFragment) listener;
                // Flips the HK market flag first, so updateButtonLayout builds the buttons for the
                // new value.
                fragment.isHkMarket = !fragment.isHkMarket;
                fragment.updateButtonLayout();
                return;
            }
            case 11: {
                BaseFragment fragment = (ItemFragment) listener;
                ColumnConfig defaultConfig = ItemFragment.DEFAULT_CONFIG;
                // Reloads only while data has not been loaded, so clicks after a successful load
                // do nothing.
                if (!fragment.dataLoaded) {
                    fragment.reloadData(true);
                }
                return;
            }
            case 12: {
                SellScreen screen = (SellScreen) listener;
                screen.getClass();
                // Same forwarding as action 9 but reported as BtnExec; it needs only a non-null
                // record, not a cancellable one.
                if (view instanceof ImageButton && screen.record != null) {
                    TableAdapter tableAdapter = screen.tableAdapter;
                    if (tableAdapter != null) {
                        tableAdapter.dispatchCellClick(view, screen.row, screen.col, OrderField.BtnExec, Integer.MIN_VALUE);
                    }
                }
                return;
            }
            case 13:
                SubTicketFragment fragment13 = (SubTicketFragment) listener;
                fragment13.submitExercise();
                return;
            case 14: {
                BuyScreen screen = (BuyScreen) listener;

                screen.getClass();
                // Here the clicked view must be a Button rather than an ImageButton, and the cell
                // is reported as BtnBuy.
                if (view instanceof Button && screen.record != null) {
                    TableAdapter tableAdapter = screen.tableAdapter;
                    if (tableAdapter != null) {
                        tableAdapter.dispatchCellClick(view, screen.row, screen.col, OrderField.BtnBuy, Integer.MIN_VALUE);
                    }
                }
                return;
            }
            case 15: {
                StockTransferConfirmFragment fragment = (StockTransferConfirmFragment) listener;
                // Nothing is submitted until an item is selected. The required hint is hidden and
                // loading is shown; if submitQuote returns false, the loading state is turned back
                // off so it does not stay visible.
                if (fragment.selectedItem != null) {
                    fragment.updateRequiredHint(false);
                    QuoteScreen quoteScreen = fragment.transferController;
                    if (quoteScreen != null) {
                        quoteScreen.showLoading(true);
                        if (!quoteScreen.submitQuote()) {
                            quoteScreen.showLoading(false);
                        }
                    }
                }
                return;
            }
            case 16: {
                QuoteScreen screen = (QuoteScreen) listener;
                if (screen.quoteList != null) {
                    Quote quote = screen.quote;
                    if (quote != null) {
                        // The quote code is formatted into one symbol string, which the duplicate,
                        // validity and capacity checks and the saved entry all use.
                        String symbol = UiUtils.formatSymbol(quote.code, CurrencyKind.None, 2);
                        // The checks run in this order, so a duplicate is reported even when the
                        // symbol is invalid or the list is full. The capacity check is reached
                        // only for a new, valid symbol.
                        if (screen.quoteList.isDuplicate(symbol))
                            DialogHelper.showQuoteExists(symbol);
                        else if (!UiUtils.isValidSymbol(symbol))
                            DialogHelper.showInvalidSymbol(symbol);
                        else if (screen.quoteList.isFull())
                            DialogHelper.showQuoteFullMessage();
                        else {
                            screen.quoteList.add(symbol);
                            screen.refreshQuotes(screen.quoteList);
                            // The saved message appears only when the global
                            // BaseFragment.showMessages flag is on; the symbol is stored either
                            // way.
                            if (BaseFragment.showMessages) {
                                DialogHelper.showQuoteSaved(symbol);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Every action not matched above, including negative values, lands here, so the
                // target must then be a PositionScreen.
                PositionScreen screen = (PositionScreen) listener;
                screen.handleClick(view, screen.items, screen.selectedIndex);
                return;
            }
        }
    }
}
