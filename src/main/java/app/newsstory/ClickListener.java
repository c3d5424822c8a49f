/*
 * Handles clicks for many screens through one View.OnClickListener. The int type given at
 * construction picks a branch in onClick, and that branch casts the stored DataListener to the
 * screen class it serves. Types 0 to 23 each have their own branch, and every other value runs the
 * default, which adds the order ticket's quote to its list. Branches work on the target's own
 * fields and helpers, and often post work through UiUtils.post or change an AppConfig field,
 * calling notifyChanged only when the value really differs. If the type and the target do not
 * match, the click fails with ClassCastException, not the construction.
 */
package app.newsstory;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.trade.amend2.AmendOrderFragment;
import app.auth.ForgotPasswordFragment;
import app.auth.OtpFragment;
import app.buy.BuyScreen;
import cashtransfer.BankTransferFragment;
import cashtransfer.CashTransferFragment;
import app.session.Account;
import app.config.AppConfig;
import app.core.ScreenTask;
import app.data.NewsFeed;
import app.quote.Quote;
import quote.StockGroup;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.ScreenEvent;
import app.dock.ScreenFragment;
import app.dock.ScreenHost;
import app.dock.ScreenLifecycle;
import app.ui.tasks.DataListener;
import app.login.LoginFragment2;
import app.login.LoginPanel;
import app.login.LoginScreen;
import app.torlazo.ItemHolder;
import app.orderdetails.OrderDetailsFragment;
import orderhistory.OrderRow;
import app.pending.PendingTask;
import app.protocol.QueryType;
import app.records.RefreshTaskResult;
import app.requests.QueryRequest;
import app.rightsub.ui.RightSubscriptionFragment;
import app.rightsub.ui.RightSubscriptionTicket;
import app.screens.RefreshableFragment;
import app.settings.DemoModeFragment;
import app.settings.SelectAccountFragment;
import app.settings.UserInfoFragment;
import app.stocksearch.PopupHost;
import app.stocktransfer.QuoteScreen;
import app.stocktransfer.StockTransferFragment;
import app.ticket.OrderTicketFragment;
import app.tlog.TLogFragment;
import app.trade.ui.QuoteHKFragment;
import app.types.ColumnKey;
import app.types.CurrencyKind;
import app.types.NewsCategory;
import app.format.UiUtils;
import watchlist.WatchlistFragment;
import app.login2.OtpViews;
import app.login2.ImageItemHolder;
import app.model.OrderField;

/**
 * Both fields are final and set only here, so one listener always runs the same branch against the
 * same target.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick: 0 to 23 select a specific action, and any other number
     * runs the default order-ticket branch.
     */
    public final int type;
    /**
     * Cast inside onClick to the class the chosen branch expects, so the caller must pair each
     * type with a target of that class.
     */
    public final DataListener target;

    public ClickListener(DataListener target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View selectedView)
    {
        RefreshTaskResult refRate;
        // base is never reassigned, so both symbol-formatting branches (case 20 and default)
        // format with CurrencyKind.None and mode 2.
        CurrencyKind base = CurrencyKind.None;
        DataListener target = this.target;
        String selectedValues;
        BaseFragment fragment;
        Object tag;

        switch(this.type) {
            case 0:
                NewsView newsListView = (NewsView)this.target;
                int scrollId = NewsView.scrollExpandedHeaderId;
                newsListView.getClass();

                if(selectedView instanceof TextView) {
                    // The clicked label's tag must hold the NewsFeed. A click on a label without a
                    // tag, or on a view that is not a TextView, does nothing.
                    NewsFeed headline = (NewsFeed)((TextView)selectedView).getTag();
                    if(headline != null) {
                        // Scroll type 0 is always posted for a tagged label. Scroll type 1, the
                        // category change and story selection follow only when the feed has a
                        // category.
                        UiUtils.post(new ScrollRunnable(newsListView, 0), newsListView.activity);

                        NewsCategory indexType = headline.category;
                        if(indexType != NewsCategory.None) {
                            UiUtils.post(new ScrollRunnable(newsListView, 1), newsListView.activity);
                            // setCategory is given the list's current symbol, so only the category
                            // changes. The selected story is then cleared.
                            newsListView.setCategory(indexType, newsListView.currentSymbol);
                            newsListView.setSelectedStory(null);
                        }
                    }
                }
                break;

            case 1:
                QuoteHKFragment quoteFragment = (QuoteHKFragment)target;
                QuoteHKFragment.onDirectRowClick(quoteFragment, selectedView);
                break;

            case 2:
                TLogFragment quoteFragment0 = (TLogFragment)target;
                TLogFragment.onBidAskTagClick(quoteFragment0, selectedView);
                break;

            case 3:
                // Watchlist delete: the checked rows leave the list being edited.
                WatchlistFragment watchlist = (WatchlistFragment)target;
                StockGroup editedGroup = watchlist.currentList;
                // Acts only when a list is loaded and the view mode is 2. In any other mode the
                // click is ignored.
                if(editedGroup != null && watchlist.viewMode == 2) {
                    // Loops over a copy of selectedCodes and removes each code from the edited
                    // group. Only after every removal is the selection cleared and view mode 2
                    // applied again.
                    for(Object code : new java.util.ArrayList(watchlist.selectedCodes)) {
                        editedGroup.removeCode((String)code, true);
                    }
                    watchlist.selectedCodes.clear();
                    watchlist.setViewMode(2);
                }
                break;

            case 4:
                WatchlistFragment fragment1 = (WatchlistFragment)target;
                StockGroup listGroup2 = fragment1.currentList;
                // Ends editing: clears the group's selected flag, saves the current list and
                // switches to view mode 1. On mobile, a saved notice is shown with an empty
                // symbol.
                if(listGroup2 != null) {
                    listGroup2.setSelected(false);
                    fragment1.saveGroup((StockGroup)fragment1.currentList);
                    int selectedPos4 = 1;
                    fragment1.setViewMode(selectedPos4);
                    if(BaseFragment.isMobile) {
                        DialogHelper.showQuoteSaved("");
                    }
                }
                break;

            case 5:
                ScreenFragment parentScreen = ((LoginPanel)target).parentScreen;
                // The host of the login panel's parent screen is deactivated. If the parent or the
                // host is missing, the click is a no-op.
                if(parentScreen != null) {
                    ScreenHost callback = parentScreen.host;
                    if(callback != null) {
                        callback.setActive(false);
                    }
                }
                break;

            case 6:
                ImageItemHolder views2 = ((LoginFragment2)target).viewHolder;
                TextView codeBox = views2.passwordEdit;
                // Does nothing when the holder has no password field.
                if(codeBox != null) {
                    codeBox.setText("");
                    // Focus returns to the password field after clearing it, so the password can
                    // be typed again.
                    views2.passwordEdit.requestFocus();
                }
                break;

            case 7:
                ScreenFragment loginScreen = (LoginScreen)target;
                int passwd1 = LoginScreen.buttonId;

                ScreenHost screenHost = loginScreen.host;
                // dismiss is called only when the login screen has a host.
                if(screenHost != null) {
                    screenHost.dismiss();
                }
                break;

            case 8:
                DemoModeFragment fragment2 = (DemoModeFragment)target;
                OtpViews views = fragment2.settingViews;

                if(views != null) {
                    Account settings = fragment2.account;
                    String codeBox2 = settings.serverMode;
                    // serverMode equal to "Safe" allows the switch without asking isSafeDemoMode.
                    boolean symbs1 = !android.support.v4.media.e_2.n(codeBox2) && codeBox2.equals("Safe");
                    // When neither condition holds, nothing changes: toggleState, connMode and the
                    // toggle view all stay as they were.
                    if(symbs1 || fragment2.isSafeDemoMode()) {
                        // mode 2 when the toggle is switched on, else 1
                        int mode = !(boolean)Boolean.valueOf(fragment2.toggleState = !((ImageView)views.alphaServerSwitch).isActivated()) ? 1 : 2;
                        // toggleState is stored on the fragment before mode is derived. For
                        // example, an activated switch gives toggleState false and mode 1.
                        AppConfig settings2 = fragment2.appConfig;

                        // connMode is written and CurrConnMode notified only on a real change, so
                        // a click that lands on the current mode sends nothing. updateToggle still
                        // runs every time.
                        if (mode != settings2.connMode) {
                            settings2.connMode = mode;
                            ColumnKey column = ColumnKey.CurrConnMode;
                            settings2.notifyChanged(column);
                        }

                        fragment2.updateToggle();
                    }
                }
                break;

            case 9:
                SelectAccountFragment target2 = (SelectAccountFragment)target;
                int btn6 = SelectAccountFragment.buttonId;
                target2.getClass();

                if(selectedView instanceof TextView) {
                    // The tag is cast to String and used as the account to select, so a tag that
                    // is not a String throws ClassCastException. After selection the list is
                    // rebuilt and, when a lifecycle is attached, it gets a TradeInfo event.
                    tag = ((TextView)selectedView).getTag();
                    UiUtils.selectAccount(((String)tag));

                    target2.rebuildList();
                    ImageView iconView = target2.rootHolder.iconView;

                    ScreenLifecycle lifecycle = target2.lifecycle;
                    if(lifecycle != null) {
                        ScreenEvent screenEvent = ScreenEvent.TradeInfo;
                        lifecycle.onScreenEvent(screenEvent);
                    }
                }
                break;

            case 10:
                UserInfoFragment fragment3 = (UserInfoFragment)target;
                int toggleBtn = UserInfoFragment.buttonId;
                fragment3.getClass();

                if(selectedView != null) {
                    // The new keep-screen-on value is the opposite of the clicked view's activated
                    // state; an activated button turns it off. The setting is notified only when
                    // it changes, but the icon is updated on every click, with the view cast to
                    // ImageView.
                    boolean isSelected4 = !selectedView.isActivated();
                    AppConfig settings3 = fragment3.appConfig;
                    if(settings3.keepScreenOn != isSelected4) {
                        settings3.keepScreenOn = isSelected4;
                        settings3.notifyChanged(ColumnKey.IsScreenOn);
                    }

                    fragment3.setToggleIcon((ImageView)selectedView, isSelected4);
                }
                break;

            case 11:
                ForgotPasswordFragment mFragment = (ForgotPasswordFragment)target;
                int btn5 = ForgotPasswordFragment.buttonId;
                mFragment.submitForm(selectedView);
                break;

            case 12:
                OtpFragment otpFragment = (OtpFragment)target;
                int btn4 = OtpFragment.buttonId;
                otpFragment.submit(selectedView);
                break;

            case 13:
                AmendOrderFragment orderFragment0 = (AmendOrderFragment)target;
                AmendOrderFragment.fillPriceOnBidAskTag(orderFragment0, selectedView);
                break;

            case 14:
                fragment = (RefreshableFragment)target;
                int refreshIcon = RefreshableFragment.buttonId;
                // Clicks made while isLoading is true are ignored. Otherwise reloadData(true)
                // starts a reload.
                if(!fragment.isLoading)
                    fragment.reloadData(true);
                break;

            case 15:
                CashTransferFragment fragment4 = (CashTransferFragment)target;
                int btn3 = CashTransferFragment.buttonId;
                // Unlike case 14, this reloads with false and does not check isLoading.
                fragment4.reloadData(false);
                break;

            case 16:
                BankTransferFragment bankTransferFragment = (BankTransferFragment)target;
                int confirmTransferBtn = BankTransferFragment.buttonId;
                bankTransferFragment.submitTransfer();
                break;

            case 17:
                OrderRow orderRow = (OrderRow)target;

                // The order and the adapter must both be set. The click is then forwarded as a
                // BtnDetail cell click at the row's stored row and column indexes, with
                // Integer.MIN_VALUE as the last argument.
                if(orderRow.order != null && orderRow.adapter != null) {
                    orderRow.adapter.dispatchCellClick(selectedView, orderRow.rowIndex, orderRow.columnIndex, OrderField.BtnDetail, Integer.MIN_VALUE);
                }
                break;

            case 18:
                ItemHolder historyView = (ItemHolder)target;
                ArrayList selectedItems = historyView.selectedItems;
                int reloadMode = 2;
                // The size test only skips clear on a list that is already empty. reload(2) runs
                // in both cases, always with an empty selection.
                if (selectedItems.size() > 0) {
                    selectedItems.clear();
                }
                historyView.reload(reloadMode);
                break;

            case 19:
                OrderDetailsFragment orderDetailsFragment1 = (OrderDetailsFragment)target;
                // XOR with true flips the expanded state, which updateButtonLayout reads as isHkMarket.
                orderDetailsFragment1.isHkMarket ^= true;
                orderDetailsFragment1.updateButtonLayout();
                break;

            case 20:
                RightSubscriptionTicket rightSubscriptionTicket = (RightSubscriptionTicket)target;
                boolean addIndv;
                boolean isMobile;
                if(rightSubscriptionTicket.watchlist != null && rightSubscriptionTicket.quote != null)
                {
                    Quote quoteArgs = rightSubscriptionTicket.quote;
                    // The quote code is formatted with mode 2, and that string is what gets
                    // checked and stored. Checks run in order: duplicate, validity, then capacity.
                    // Only a symbol that passes all three is added, saved and, on mobile,
                    // confirmed.
                    selectedValues = UiUtils.formatSymbol(quoteArgs.code, base, 2);
                    addIndv = rightSubscriptionTicket.watchlist.contains(selectedValues);
                    if(addIndv) {
                        DialogHelper.showQuoteExists(selectedValues);
                    } else if(!UiUtils.isValidSymbol(selectedValues)) {
                        DialogHelper.showInvalidSymbol(selectedValues);
                    } else if(rightSubscriptionTicket.watchlist.isFull()) {
                        DialogHelper.showQuoteFullMessage();
                    } else {
                        rightSubscriptionTicket.watchlist.add(selectedValues);
                        rightSubscriptionTicket.saveGroup(rightSubscriptionTicket.watchlist);

                        isMobile = BaseFragment.isMobile;
                        if(isMobile) {
                            DialogHelper.showQuoteSaved(selectedValues);
                        }
                    }
                }
                break;

            case 21:
                RightSubscriptionFragment fragment5 = (RightSubscriptionFragment)target;
                RightSubscriptionFragment.onConfirmClick(fragment5, selectedView);
                break;

            case 22:
                BuyScreen buyScreen = (BuyScreen)target;
                buyScreen.getClass();

                // Forwarded only when the click comes from an ImageButton and the screen has a
                // record and an adapter. It goes out as a BtnTransfer cell click at the screen's
                // row and col.
                if(selectedView instanceof ImageButton &&
                        buyScreen.record != null && buyScreen.tableAdapter != null)
                {
                    buyScreen.tableAdapter.dispatchCellClick(
                                selectedView,
                                buyScreen.row,
                                buyScreen.col,
                                OrderField.BtnTransfer,
                                Integer.MIN_VALUE
                            );
                }
                break;

            case 23:
                StockTransferFragment fragment6 = (StockTransferFragment)target;
                selectedValues = fragment6.accountId;
                boolean isEmpty7 = android.support.v4.media.e_2.n(selectedValues);

                // Returns early when e_2.n(accountId) is true or no stock is selected.
                if(isEmpty7 || fragment6.selectedStock == null) return;

                // The quantity background is reset first and set again when the quantity is
                // Long.MIN_VALUE or not above zero; the click then ends. For example, quantity 0
                // leaves isEmpty7 true and marks the field, while quantity 500 copies 500 into
                // QtyForSellTotal0.
                fragment6.refreshQtyBackground(false);
                isEmpty7 = true;
                long QtyForSellTotal0 = 0;

                if(fragment6.quantity != Long.MIN_VALUE && fragment6.quantity > QtyForSellTotal0) {
                    isEmpty7 = false;
                    QtyForSellTotal0 = fragment6.quantity;
                }
                if(isEmpty7)
                    fragment6.refreshQtyBackground(true);

                if(isEmpty7) return;

                // Everything below needs stockFilter. Without it the click ends after the quantity
                // check.
                QuoteScreen stockQuote4 = fragment6.stockFilter;
                if(stockQuote4 != null) {
                    String acctId5 = fragment6.accountId;
                    if(android.support.v4.media.e_2.n(acctId5)) return;

                    selectedValues = fragment6.selectedStock.code;
                    if(android.support.v4.media.e_2.n(selectedValues) || QtyForSellTotal0 <= 0)
                        return;

                    // findStock must find the selected code. The stock it returns is stored with
                    // the account and quantity and is what the request and submit use.
                    refRate = stockQuote4.findStock(selectedValues);
                    if(refRate != null) {
                        stockQuote4.accountId = acctId5;
                        stockQuote4.stock = refRate;
                        stockQuote4.quantity = QtyForSellTotal0;

                        // Loading is shown before either path. Both success paths return and leave
                        // it shown, while a failed submit or a request that was never built falls
                        // through to showLoading(false).
                        stockQuote4.showLoading(true);
                        boolean paymentPlatform4 = stockQuote4.hasOtp();

                        // Without OTP, a QueryOTP request is built from the session, login,
                        // account, client, stock code and quantity. It needs clientInfo and a
                        // stock, otherwise request6 stays null.
                        if(!paymentPlatform4) {
                            QueryRequest request6 = null;
                            if(stockQuote4.clientInfo != null && stockQuote4.stock != null) {
                                request6 = new QueryRequest(stockQuote4.sessionId, QueryType.QueryOTP, true);
                                request6.loginId = stockQuote4.loginId;
                                request6.accountId = stockQuote4.accountId;
                                request6.clientId = stockQuote4.clientInfo.clientId;
                                request6.stockCode = stockQuote4.stock.code;
                                request6.quantity = stockQuote4.quantity;
                            }

                            if(request6 != null) {
                                // Marks the screen as submitting, posts PendingTask 12, clears the
                                // inputs and posts ScreenTask 15, and only then sends the request.
                                stockQuote4.isSubmitting = true;
                                PendingTask task6 = new PendingTask(12, stockQuote4);
                                UiUtils.post(task6, stockQuote4.activity);
                                stockQuote4.clearInputs();
                                UiUtils.post(new ScreenTask(15, stockQuote4), stockQuote4.activity);

                                stockQuote4.sendRequest(request6);
                                return;
                            }

                        } else if(stockQuote4.submitQuote()) {
                            stockQuote4.isSubmitting = true;
                            PendingTask task7 = new PendingTask(12, stockQuote4);
                            UiUtils.post(task7, stockQuote4.activity);
                            stockQuote4.clearInputs();
                            UiUtils.post(new ScreenTask(15, stockQuote4), stockQuote4.activity);
                            return;
                        }

                        stockQuote4.showLoading(false);
                    }
                }
                break;

            default:
                // Any type without its own case arrives here, so its target must be an
                // OrderTicketFragment.
                OrderTicketFragment orderTicketFragment = (OrderTicketFragment)target;

                if(orderTicketFragment.quoteList != null && orderTicketFragment.quote != null)
                {
                    Quote quoteArgs2 = orderTicketFragment.quote;
                    selectedValues = UiUtils.formatSymbol(quoteArgs2.code, base, 2);
                    addIndv = orderTicketFragment.quoteList.contains(selectedValues);
                    if(addIndv) {
                        DialogHelper.showQuoteExists(selectedValues);
                    } else {
                        isMobile = BaseFragment.isMobile;
                        // Unlike case 20, symbol validity is checked only when
                        // BaseFragment.isMobile is true. On other layouts the symbol goes straight
                        // to the capacity check.
                        if(isMobile && !UiUtils.isValidSymbol(selectedValues)) {
                            DialogHelper.showInvalidSymbol(selectedValues);
                        } else if(orderTicketFragment.quoteList.isFull()) {
                            DialogHelper.showQuoteFullMessage();
                        } else {
                            orderTicketFragment.quoteList.add(selectedValues);
                            orderTicketFragment.saveGroup(orderTicketFragment.quoteList);

                            if(isMobile) {
                                DialogHelper.showQuoteSaved(selectedValues);
                            }
                        }
                    }
                }
                break;
        }
    }
}
