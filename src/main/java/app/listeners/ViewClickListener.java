/*
 * Serves clicks for many screens from one class: the kind fixed at construction picks a switch
 * branch, and target is cast to the type that branch expects, so a kind paired with the wrong
 * target throws ClassCastException on the first click. Most branches forward the click to one
 * method on the target, such as opening a page, closing a view or flipping a display format. Kinds
 * 10, 17 and 22 hold their own logic: they validate and send a password change, add or remove a
 * watchlist symbol under a size limit, and parse a price before passing it on. Any kind not
 * matched from 0 to 28 runs the default branch.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;
import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.uicomponent.PricePadView;
import com.taltelin.mobilecore.uicomponent.StockPadView;

import org.json.JSONObject;

import app.session.Account;
import app.trade.derivatives.RangeType;
import jsonapi.JsonRequest;
import app.chart2.ChartFragment;
import app.chart2.ChartViewHolder;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;
import app.dialog.DialogHelper;
import app.derivatives.DerivativesFragment;
import app.format.FormatType;
import app.format.SessionState;
import app.format.UiUtils;
import app.holders.PasswordViewHolder;
import app.futures.FuturesHkexFragment;
import app.futures.FuturesViews;
import widgets.MenuHolder;
import q1.QuoteEvent;
import app.model.QuoteData;
import app.order.pad.OrderPriceFragment;
import app.order.pad.OrderStockFragment;
import app.params.LoginParams;
import app.params.SearchParams;
import app.picker.ReadQuoteTableTaskFragment;
import app.portfolio.Position;
import app.melvetec.QuoteDetailFragment;
import app.landalix.LandaLixFragment;
import app.request.Request;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.types.MarketType;
import types.ChartPage;
import app.model.OrderField;
import app.types.SearchMode;
import app.ui.tasks.AnchoredPopupDialog;
import app.dock.BaseFragment;
import app.dock.BaseFragment2;
import app.dock.LoginCallback;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.dock.BottomBarFragment;
import app.settings.ui.ThemeSettingsFragment;
import app.settings.ui.UserProfileFragment;
import app.portfolio.derivatives.PortfolioDerivativesFragment;
import app.ui.derivatives.InvertConfirmListener;
import app.ui.derivatives.TicketDerivativesFragment;
import app.ui.derivatives.TicketDialogListener;
import app.ui.derivatives.DerivativesTicketFragment;
import app.trade.amend.CancelOrderFragment;
import orderbook.PortfolioEquityFragment;
import app.tradehistory.TradeHistoryFragment;
import app.stocksearch2.StockSearchFragment;
import orderhistory.HistOrderbookFragment;
import app.infobar.HistOrderSelectView;
import app.ui.fragment.TableRowController;
import app.fundamental.FundamentalFragment;
import app.login2.ChangePasswordFragment;
import app.login2.AuthCodeListener;
import app.login2.LoginFragment2;
import app.login2.OtpFragment;
import app.order.ticket.HeaderViews;
import futures.FuturesFragment;
import futures.IndexPicker;
import ui.select.BaseSelectorView;

/**
 * kind and target are final, so each instance always runs the same branch on the same object.
 */
public final class ViewClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public ViewClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
		case 0:
			((BaseActivityHost) target).onbtn_SelectAccount(view);
			break;
		case 1:
			TCUCNumPadView tcucNumPadView = (TCUCNumPadView) target;
			// Confirms whatever the input buffer holds at click time, always tagged as
			// CurrencyKind.Local.
			tcucNumPadView.confirmInput(tcucNumPadView.inputBuffer.toString(), CurrencyKind.Local);
			break;
		case 2:
			UCMenuView menu = (UCMenuView) target;
			if (view != null) {
				// The clicked view's tag must be a ChartPage; a null view or a missing menu holder
				// makes the click do nothing.
				ChartPage pageTag = (ChartPage) view.getTag();
				MenuHolder menuHandler = menu.menuHolder;
				if (menuHandler != null) {
					menuHandler.onMenuSelected(pageTag);
				}
			}
			break;
		case 3:
			DerivativesFragment derivativesFragment = (DerivativesFragment) target;
			// Always passes the fixed pair false, true; nothing from the click itself is read.
			derivativesFragment.applyDrawerState(false, true);
			break;
		case 4:
			ChartFragment chartFragment = (ChartFragment) target;
			ChartViewHolder chartViews = chartFragment.views;
			UCChartMiniView miniChart = (UCChartMiniView) chartViews.chart;
			// Surface images are switched on before the snapshot and off again after closeView, so
			// both steps run between the two updates.
			if (miniChart != null) {
				miniChart.updateSurfaceImages(true);
			}
			chartFragment.appConfig.snapshot((ViewGroup) chartFragment.rootHolder.container);
			chartFragment.closeView();
			// The chart is read again after closeView and null-checked a second time instead of
			// reusing the earlier reference.
			miniChart = (UCChartMiniView) chartViews.chart;
			if (miniChart != null) {
				miniChart.updateSurfaceImages(false);
			}
			break;
		case 5:
			FuturesHkexFragment futuresHkexFragment = (FuturesHkexFragment) target;
			FuturesViews futuresViews = futuresHkexFragment.views;
			if (futuresViews.contentView != null && futuresViews.popup != null) {
				// refresh checks the fragment's selectedItem in the list.
				((ReadQuoteTableTaskFragment) futuresViews.contentView).refresh();
				((AnchoredPopupDialog) futuresViews.popup).show();
			}
			break;
		case 6:
			OrderQueueView orderQueueView = (OrderQueueView) target;
			// Only the first queue entry is opened; a null view or an empty queue does nothing,
			// and the listener must be a LandaLixFragment.
			if (view == null) {
				orderQueueView.getClass();
			} else if (orderQueueView.quote != null && orderQueueView.quote.bidQueue.size() > 0) {
				QuoteEvent entry = (QuoteEvent) orderQueueView.quote.bidQueue.get(0);
				BaseFragment listener = orderQueueView.fragment;
				if (listener != null) {
					((LandaLixFragment) listener).onPriceClicked(entry);
				}
			}
			break;
		case 7:
			QuoteDetailFragment quoteDetailFragment = (QuoteDetailFragment) target;
			QuoteData head = quoteDetailFragment.quote;
			// Without a loaded quote the click is ignored; otherwise the quote's linkedSymbol is
			// applied with false as the second argument.
			if (head != null) {
				quoteDetailFragment.applySymbol(head.linkedSymbol, false);
			}
			break;
		case 8:
			TableRowController rowController = (TableRowController) target;
			rowController.getClass();
			// The getClass call above throws NullPointerException on a null target before any row
			// is notified; the clicked view and OrderField.BtnCheck are passed along as the
			// changed view and field.
			rowController.notifyRowChanged(view, OrderField.BtnCheck);
			break;
		case 9:
			BaseFragment equityHomeFragment = (BaseFragment) target;
			// Opens the equity watchlist page with no parameters.
			equityHomeFragment.openPage(ChartPage.EquityWatchlist, null);
			break;
		case 10:
			ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) target;
			changePasswordFragment.hideKeyboard(view);
			PasswordViewHolder passwordViews = changePasswordFragment.views;
			// The three entries are copied into fragment fields first, so every later step reads
			// the text as it stood at this click.
			changePasswordFragment.oldPassword = ((EditText) passwordViews.currentPasswordEdit).getText().toString();
			changePasswordFragment.newPassword = ((EditText) passwordViews.newPasswordEdit).getText().toString();
			changePasswordFragment.confirmPassword = ((EditText) passwordViews.confirmPasswordEdit).getText().toString();
			int nError = 0;
			boolean flag = true;
			// When the e_2.n check holds for any of the three values, only updateSubmitState(true)
			// runs and no dialog is shown.
			if (android.support.v4.media.e_2.n(changePasswordFragment.oldPassword) || android.support.v4.media.e_2.n(changePasswordFragment.newPassword) || android.support.v4.media.e_2.n(changePasswordFragment.confirmPassword)) {
				changePasswordFragment.updateSubmitState(true);
				flag = false;
			} else {
				String oldPassword = changePasswordFragment.oldPassword;
				String newPassword = changePasswordFragment.newPassword;
				String confirmPassword = changePasswordFragment.confirmPassword;
				boolean sameAsOld = oldPassword.equals(newPassword);
				boolean mismatch = !newPassword.equals(confirmPassword);
				// Reuse of the old password is checked before the mismatch, so old "a", new "a",
				// confirm "b" reports the old-new message, not the mismatch; nError stays 0 when
				// neither applies.
				if (sameAsOld) {
					nError = StringRes.MSG_CHG_LOGINPW_OLDNEW_DIFF;
				} else if (mismatch) {
					nError = StringRes.MSG_CHG_LOGINPW_NOT_MATCH;
				}
			}
			if (nError != 0) {
				flag = false;
				DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_CHG_PW), null, UiUtils.getString(nError), true);
			}
			if (flag) {
				changePasswordFragment.showLoading(true);
				Account account = changePasswordFragment.account;
				// flag is reused here: it is reset to false and set true only once a request has
				// been sent, so the loading indicator is hidden again whenever no request could be
				// built.
				flag = false;
				// Futures and StockOpts accounts send a JSON body with oldPassword, newPassword
				// and resetFlag 0, while every other market uses the request built by
				// SessionState.
				if (changePasswordFragment.marketType.equals(MarketType.Futures) || changePasswordFragment.marketType.equals(MarketType.StockOpts)) {
					String oldPassword2 = changePasswordFragment.oldPassword;
					String newPassword2 = changePasswordFragment.newPassword;
					JsonRequest jsonRequest = null;
					if (!android.support.v4.media.e_2.n(oldPassword2) && !android.support.v4.media.e_2.n(newPassword2)) {
						JSONObject json = new JSONObject();
						android.support.v4.media.d_2.e(json, "oldPassword", oldPassword2);
						android.support.v4.media.d_2.e(json, "newPassword", newPassword2);
						android.support.v4.media.d_2.d(json, "resetFlag", 0);
						jsonRequest = new JsonRequest(RangeType.ChangePsw);
						jsonRequest.body = json;
					}
					if (jsonRequest != null) {
						LoginParams loginParams = new LoginParams();
						// The account id sent with the new password is the stock-options id for
						// StockOpts and the futures id otherwise.
						loginParams.accountId = changePasswordFragment.marketType.equals(MarketType.StockOpts) ? account.stockOptAccountId : account.futuresAccountId;
						loginParams.password = changePasswordFragment.newPassword;
						changePasswordFragment.sendRequest(jsonRequest, loginParams);
						flag = true;
					}
				} else {
					Request request = SessionState.getChangePasswordRequest(changePasswordFragment.oldPassword, changePasswordFragment.newPassword);
					if (request != null) {
						LoginParams params = new LoginParams();
						// This path always uses the equity account id.
						params.accountId = account.equityAccountId;
						params.password = changePasswordFragment.newPassword;
						changePasswordFragment.sendRequest(request, params);
						flag = true;
					}
				}
				if (!flag) {
					changePasswordFragment.showLoading(false);
				}
			}
			break;
		case 11:
			LoginFragment2 loginFragment2 = (LoginFragment2) target;
			LoginCallback loginCallback = loginFragment2.loginCallback;
			if (loginCallback != null) {
				// Hands the whole login to the callback; with no callback set, the click does
				// nothing.
				loginCallback.onLoginRequested();
			}
			break;
		case 12:
			OtpFragment otpFragment = (OtpFragment) target;
			otpFragment.hideKeyboard(view);
			String otp = ((EditText) otpFragment.views.pwdEdit).getText().toString();
			// Loading is shown and the code passed on only when the e_2.n check fails for the
			// entered text, and the presenter must implement AuthCodeListener.
			if (!android.support.v4.media.e_2.n(otp)) {
				otpFragment.showLoading(true);
				BaseFragment2 loginScreen = otpFragment.presenter;
				if (loginScreen != null) {
					((AuthCodeListener) loginScreen).setPendingAuthCode(otp);
				}
			}
			break;
		case 13:
			ThemeSettingsFragment themeSettingsFragment = (ThemeSettingsFragment) target;
			ScreenLifecycle activityEvent = themeSettingsFragment.lifecycle;
			if (activityEvent != null) {
				// Sends a Back event to the screen lifecycle when one is attached.
				activityEvent.onScreenEvent(ScreenEvent.Back);
			}
			break;
		case 14:
			UserProfileFragment userProfileFragment = ((UserProfileFragment) target);
			ChartPage pageId = ChartPage.StockOptionsChangePassword;
			userProfileFragment.openPage(pageId, null);
			break;
		case 15:
			PortfolioDerivativesFragment portfolioDerivativesFragment = (PortfolioDerivativesFragment) target;
			FormatType fmtType = portfolioDerivativesFragment.cashFormat;
			FormatType fmtType2 = FormatType.FormatCashAmount;
			// Each format flips between its plain and KMBT form, and any value other than the
			// plain form, such as FormatCashAmtKMBT, returns to the plain form; both refreshes
			// then redraw using the new formats.
			portfolioDerivativesFragment.cashFormat = fmtType == fmtType2 ? FormatType.FormatCashAmtKMBT : fmtType2;
			FormatType fmtType3 = portfolioDerivativesFragment.profitFormat;
			FormatType fmtType4 = FormatType.FormatProfit;
			portfolioDerivativesFragment.profitFormat = fmtType3 == fmtType4 ? FormatType.FormatProfitKMBT : fmtType4;
			portfolioDerivativesFragment.refreshSummary();
			portfolioDerivativesFragment.refreshCurrencyList();
			break;
		case 16:
			TicketDerivativesFragment ticketDerivativesFragment = (TicketDerivativesFragment) target;
			Position positionInfo = ticketDerivativesFragment.position;
			if (positionInfo != null && ticketDerivativesFragment.instrument != null) {
				// Confirmation needs both a position and an instrument; the invert listener
				// receives whether the position quantity is negative, so -5 gives true while 5 or
				// 0 gives false.
				DialogHelper.showConfirmDialog(UiUtils.getString(StringRes.LBL_TRADE_INVERT_CONFIRM), UiUtils.getString(StringRes.MSG_TRADE_INVERT), null, false, UiUtils.getString(StringRes.BTN_CANCEL), UiUtils.getString(StringRes.BTN_CONFIRM), new InvertConfirmListener(ticketDerivativesFragment, positionInfo.quantity < 0L), new TicketDialogListener(ticketDerivativesFragment, 0));
			}
			break;
		case 17:
			DerivativesTicketFragment myFragment = (DerivativesTicketFragment) target;
			// Toggles the quote's symbol in the watchlist: an existing symbol is removed, a new
			// one is added, and either change is saved at once.
			if (myFragment.symbolList != null) {
				QuoteData quoteData = myFragment.quote;
				if (quoteData != null && !android.support.v4.media.e_2.n(quoteData.symbol)) {
					String symbol = myFragment.quote.symbol;
					if (myFragment.symbolList.contains(symbol)) {
						myFragment.symbolList.removeCode(symbol, false);
						myFragment.saveWatchlist(myFragment.symbolList);
					} else if (myFragment.symbolList != null && !android.support.v4.media.e_2.n(symbol)) {
						int size = myFragment.symbolList.codes.size();
						// watchlist limit depends on the market and the account level
						int maxWatchlist = AppSettings.instance.market.ordinal() != 1 ? (AppSettings.instance.level == 2 ? 100 : 20) : 40;
						if (size >= maxWatchlist) {
							DialogHelper.showMessageIfNotEmpty(UiUtils.getString(myFragment.isStockOptions() ? StringRes.MSG_WL_STOCKOPTIONS_FULL : StringRes.MSG_WL_DERIVATIVES_FULL));
						} else {
							myFragment.symbolList.add(symbol);
							myFragment.saveWatchlist(myFragment.symbolList);
						}
					}
					myFragment.updateSearchButton();
					// This break skips the missing-symbol alert; any path that falls out of the
					// checks above, such as no list or no quote, reaches the alert instead.
					break;
				}
			}
			DialogHelper.showAlert("", UiUtils.getString(StringRes.MSG_MISSING_SYMBOL), null);
			break;
		case 18:
			CancelOrderFragment cancelOrderFragment = (CancelOrderFragment) target;
			cancelOrderFragment.closeView();
			break;
		case 19:
			PortfolioEquityFragment portfolioEquityFragment = ((PortfolioEquityFragment) target);
			portfolioEquityFragment.getClass();
			// Search opens in stock-search mode limited to the equity market.
			SearchParams wrapper = new SearchParams();
			wrapper.mode = SearchMode.StockSearch;
			wrapper.market = MarketType.Equity;
			portfolioEquityFragment.openPage(ChartPage.StockSearch, wrapper);
			break;
		case 20:
			TradeHistoryFragment tradeHistoryFragment = ((TradeHistoryFragment) target);
			tradeHistoryFragment.closeView();
			break;
		case 21:
			// Key handling goes to NumPadView's static onKeyClick, given the pad and the pressed
			// key view.
			NumPadView.onKeyClick((NumPadView) target, view);
			break;
		case 22:
			// Reads the clicked view's id, so a null view throws here; ids other than confirm and
			// cancel are ignored.
			int id = view.getId();
			if (id == ViewIds.btn_Confirm) {
				PricePadView pricePadView = (PricePadView) target;
				if (pricePadView.listener != null) {
					String value = pricePadView.value;
					double price = 0.0;
					try {
						// A value that fails to parse, including null, is caught and leaves price
						// at 0.0, so "1.5" confirms 1.5 while "abc" confirms 0.0.
						price = Double.parseDouble(value);
					} catch (Exception ignored) {
					}
					((OrderPriceFragment) pricePadView.listener).onPriceConfirmed(price);
				}
			} else if (id == ViewIds.btn_Cancel) {
				// Cancel notifies the listener without passing any price.
				PricePadView pricePadView2 = (PricePadView) target;
				if (pricePadView2.listener != null) {
					String initialValue = pricePadView2.initialValue;
					try {
						Double.parseDouble(initialValue);
					} catch (Exception ignored2) {
					}
					((OrderPriceFragment) pricePadView2.listener).onPriceCancelled();
				}
			}
			break;
		case 23:
			StockPadView stockPadView = (StockPadView) target;
			stockPadView.getClass();
			if (view instanceof Button) {
				// The digit comes from the button's tag, not from its text.
				String num = ((Button) view).getTag().toString();
				StringBuilder stringBuilder = stockPadView.code;
				int length = stringBuilder.length();
				// Length is checked before the append, and nothing is added when the e_2.n check
				// holds for the tag; a successful append posts a refresh and tells the listener
				// the code changed.
				if (!android.support.v4.media.e_2.n(num) && length < StockPadView.maxLength) {
					stringBuilder.append(num);
					stockPadView.postRefresh();

					Object listener = stockPadView.listener;
					if (listener != null) {
						((OrderStockFragment) listener).onCodeChanged();
					}
				}
			}
			break;
		case 24:
			StockSearchFragment stockSearchFragment = ((StockSearchFragment) target);
			// tabIndex is set first, so updateTitle and submitSearch both run against tab 1.
			stockSearchFragment.tabIndex = 1;
			stockSearchFragment.updateTitle();
			stockSearchFragment.submitSearch();
			break;
		case 25:
			HistOrderbookFragment histOrderbookFragment = ((HistOrderSelectView) target).fragment;
			if (histOrderbookFragment != null) {
				// Opens the picker for the from date, seeded with the current dateFrom value.
				histOrderbookFragment.showDatePicker(view, histOrderbookFragment.fromDatePicker, histOrderbookFragment.dateFrom);
			}
			break;
		case 26:
			BottomBarFragment bottomBarFragment = ((BottomBarFragment) target);
			// Only a BaseActivityHost activity can open the tab; with any other activity the click
			// does nothing.
			BaseActivityHost app = bottomBarFragment.activity instanceof BaseActivityHost ? (BaseActivityHost) bottomBarFragment.activity : null;
			if (app != null) {
				app.openTab(ClientTab.Orderbook, "");
			}
			break;
		case 27:
			((BaseSelectorView) ((androidx.biometric.j_2) target).d).bindRightPanel(view);
			break;
		case 28:
			FundamentalFragment fundamentalFragment = ((FundamentalFragment) target);
			fundamentalFragment.getClass();
			// Only Button clicks count: the page switches to the stock's underlyingSymbol, and a
			// missing or invalid symbol leaves the selection unchanged.
			if (view instanceof Button) {
				String symbol2 = null;
				QuoteData quoteData2 = fundamentalFragment.stockData;
				if (quoteData2 != null) {
					symbol2 = quoteData2.underlyingSymbol;
				}
				if (UiUtils.isValidSymbol(symbol2)) {
					fundamentalFragment.selectedSymbol = symbol2;
					fundamentalFragment.loadSymbol(symbol2, false);
				}
			}
			break;
		default:
			// Any kind not matched above, including negative ones, ends here and expects a
			// FuturesFragment.
			FuturesFragment futuresFragment = (FuturesFragment) target;
			HeaderViews headerViews = futuresFragment.viewHolder;
			// The selector popup opens only when both popup and picker exist, preselecting the
			// current item.
			if (headerViews.popup != null && headerViews.picker != null) {
				((IndexPicker) headerViews.picker).setSelectedItem(futuresFragment.selectedItem);
				((AnchoredPopupDialog) headerViews.popup).show();
			}
			break;
		}
	}
}
