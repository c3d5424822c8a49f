/*
 * Handles clicks for many unrelated screens through one listener. The constructor fixes kind and
 * target, and onClick switches on kind, casts target to the class that kind expects and calls into
 * it. A kind paired with a target of another class fails with ClassCastException on click, so each
 * creator must keep the pair matched. Any kind with no case of its own falls to the default branch
 * and is treated as a DralaTraFragment, not only those above 27. Most branches are single calls,
 * but kind 14 builds a cancel request and tracks whether it went out.
 */
package app.actionmode;

import android.support.v4.media.e_2;
import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import app.chart3.ChartFragment;
import app.chart2.ChartSettingView;
import app.dock.BaseFragment;
import app.format.DerivOrderFactory;
import app.format.FormatType;
import app.format.SessionState;
import app.format.UiUtils;
import app.fundamental.FundamentalFragment;
import app.infobar.HistOrderSelectView;
import app.login2.ForgotPasswordFragment;
import app.login2.LoginFragment2;
import app.model.OrderField;
import app.quote.Quote;
import app.session.Account;
import app.symbolsearch.SymbolSearchFragment;
import app.ticket.EquityTicketRequest;
import app.ticket.TicketRequest;
import app.trade.amend.CancelOrderFragment;
import app.trade.derivatives.DerivAmendRequest;
import app.trade.equities.EquityAmendRequest;
import app.trade.ui.QuoteHKFragment;
import app.tradehistory.TradeHistoryFragment;
import app.ui.derivatives.TicketDerivativesFragment;
import app.ui.popover.Alignment;
import app.ui.tasks.AnchoredPopupDialog;
import app.ui.tasks.ViewUpdateTask;
import dralatra.view.DralaTraFragment;
import orderbook.PortfolioEquityFragment;
import orderhistory.HistOrderbookFragment;
import records.OrderRecord;
import types.ChartPage;

/**
 * Click listener shared by many screens: kind picks the action and the class target is cast to.
 * Any kind above 27 is the TLog button of a DralaTraFragment.
 */
public final class DateToClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DateToClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // The expand button of a mini chart opens the full chart.
                BaseFragment host = ((UCChartMiniView) target).listener;
                // A mini chart with no listener attached ignores the button.
                if (host != null) {
                    host.openPage(ChartPage.Chart, null);
                }
                return;
            }
            case 2: {
                app.chart2.ChartFragment fragment = (app.chart2.ChartFragment) target;
                ChartSettingView popup = fragment.popup;
                if (popup != null) {
                    popup.setIndicators(fragment.chartSettings.upperIndicator, fragment.chartSettings.lowerIndicator);
                    // The popup gets the chart's current upper and lower indicators before
                    // showPopupView anchors it to the clicked view.
                    fragment.showPopupView(popup, view, 440, 500, Alignment.Down, false);
                }
                return;
            }
            case 3: {
                // The ask price button acts as a click on the first row of the ask queue.
                OrderQueueView queue = (OrderQueueView) target;
                // Without a built ask queue there is no row 0 to click, so nothing happens.
                if (queue.askQueueView != null) {
                    queue.onQueueItemClick(queue.askQueueView, 0);
                }
                return;
            }
            case 6: {
                // The login page's forgot-password button opens the forgot-password form over it.
                LoginFragment2 login = (LoginFragment2) target;
                login.showFragment(login.forgotPwdController);
                return;
            }
            case 7:
                // A tap on the form background closes the keyboard.
                ((ForgotPasswordFragment) target).hideKeyboard(view);
                return;
            case 9:
                ((SymbolSearchFragment) target).navigateBack();
                return;
            case 10:
                // The equity account dialog's Logout button.
                UiUtils.runOnUiThread(new ViewUpdateTask(4, this));
                return;
            case 11: {
                // Switches tick mode; the account reports IsOrderT1 and the ticket redraws the
                // button.
                Account account = ((TicketDerivativesFragment) target).manager;
                account.tickMode = !account.tickMode;
                account.notifyChanged(OrderField.IsOrderT1);
                return;
            }
            case 14: {
                // Sends the cancel request of the bound order, as the amend screen sends its
                // amend.
                CancelOrderFragment fragment = (CancelOrderFragment) target;
                OrderRecord order = fragment.order;
                boolean sent = false;
                // Loading shows before any request is built; the sent flag checked at the end
                // hides it again on every path that sends nothing.
                fragment.showLoading(true);
                if (order != null) {
                    // The ticket carries the order's code in both branches, but only the equity
                    // branch also gives it the order number.
                    TicketRequest ticket = new EquityTicketRequest(order.account);
                    ticket.code = order.code;
                    // Derivatives and stock-options orders are cancelled through DerivOrderFactory
                    // by contract code and T1 flag; every other order goes through SessionState by
                    // code.
                    if (fragment.isDerivatives() || fragment.isStockOptions()) {
                        DerivAmendRequest request = DerivOrderFactory.buildCancelRequest(order.account, order.contractCode, order.isT1);
                        // A null request leaves sent false, so loading is hidden again below.
                        if (request != null) {
                            fragment.sendRequest(request, ticket);
                            sent = true;
                        }
                    } else {
                        EquityAmendRequest request = SessionState.buildCancelRequest(order.account, order.code);
                        if (request != null) {
                            // The order number goes both into the ticket and into the outgoing
                            // message.
                            ticket.orderNo = order.orderNo;
                            request.message.put("orderNo", order.orderNo);
                            fragment.sendRequest(request, ticket);
                            sent = true;
                        }
                    }
                }
                if (!sent) {
                    fragment.showLoading(false);
                }
                return;
            }
            case 15: {
                // Each press switches cash and profit between the plain and the KMBT format.
                PortfolioEquityFragment fragment = (PortfolioEquityFragment) target;
                // For example, FormatCashAmount becomes FormatCashAmtKMBT, and any other value,
                // KMBT included, becomes FormatCashAmount, so repeated presses alternate.
                fragment.cashAmtFormat = fragment.cashAmtFormat == FormatType.FormatCashAmount
                        ? FormatType.FormatCashAmtKMBT : FormatType.FormatCashAmount;
                fragment.profitFormat = fragment.profitFormat == FormatType.FormatProfit
                        ? FormatType.FormatProfitKMBT : FormatType.FormatProfit;
                // Both formats change before the views refresh, so cash and profit switch
                // together.
                fragment.refreshAccountViews();
                fragment.updateAccountFields();
                return;
            }
            case 16:
                ((TradeHistoryFragment) target).openPage(ChartPage.StockSearch, null);
                return;
            case 17: {
                NumPadView pad = (NumPadView) target;
                // Like a "000" key: dropped while a quantity is still empty.
                if (pad.mode.ordinal() == 1 && pad.inputBuffer.length() == 0) {
                    return;
                }
                // The "000" passes through normalizeInput first, and it is appended only when
                // e_2.n returns false for the result.
                String text = pad.normalizeInput("000");
                if (!e_2.n(text)) {
                    pad.appendText(text);
                }
                return;
            }
            case 18: {
                StockPadView pad = (StockPadView) target;
                // Backspace on the stock code: an empty code is left alone, otherwise the last
                // character is dropped and a refresh is posted. For example, "0700" becomes "070".
                int length = pad.code.length();
                if (length > 0) {
                    pad.code.deleteCharAt(length - 1);
                    pad.postRefresh();
                }
                return;
            }
            case 20: {
                HistOrderbookFragment fragment = ((HistOrderSelectView) target).fragment;
                // A select view not yet bound to a fragment does not open the picker.
                if (fragment != null) {
                    // The to-date picker opens at the clicked view with the current dateTo.
                    fragment.showDatePicker(view, fragment.toDatePicker, fragment.dateTo);
                }
                return;
            }
            case 23:
                // The static helper gets both the chart fragment and the clicked view.
                ChartFragment.selectDayRange((ChartFragment) target, view);
                return;
            case 24: {
                FundamentalFragment fragment = (FundamentalFragment) target;
                AnchoredPopupDialog popup = fragment.views.popup;
                // With no popup, nothing happens. With no selector, the panel refresh is skipped
                // and the popup still shows.
                if (popup != null) {
                    if (fragment.views.selector != null) {
                        fragment.views.selector.refreshPanels();
                    }
                    popup.show();
                }
                return;
            }
            case 27: {
                QuoteHKFragment fragment = (QuoteHKFragment) target;
                Quote quote = fragment.stockData;
                // With no quote loaded the code is null. The symbol switches to the underlying
                // only when e_2.n returns false for that code.
                String code = quote != null ? quote.underlyingCode : null;
                if (!e_2.n(code)) {
                    fragment.setSymbol(code, false);
                }
                return;
            }
            default: {
                // The TLog tab shows page 4 of the quote screen.
                DralaTraFragment fragment = (DralaTraFragment) target;
                fragment.pageMode = 4;
                // updateViewMode applies the pageMode just set.
                fragment.updateViewMode();
                return;
            }
        }
    }
}
