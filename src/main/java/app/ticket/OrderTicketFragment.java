/*
 * Drives an order ticket screen. It keeps the chosen quote, side, price, quantity and order type,
 * shows bid/ask, order queues and a trade log for that quote, and turns the user's input into
 * order, confirm, check, position and symbol-info requests. A symbol entered by the user or passed
 * to setUrl is requested as pendingSymbol, and onQuoteLoaded binds the reply through setQuote,
 * which moves data listeners from the old quote and market to the new ones and hands the quote to
 * the child TicketFragment. Sending runs through advanceOrderStep, whose orderStep walks from 2 to
 * 6 across duplicate, lot-size and split checks before an equity order or a futures confirm task
 * goes out; resetOrderState returns it to 1. Replies reach onEvent, filtered to the current
 * accountId. Child fragments are made in h1, views found in j1, wired in t1, and listeners added
 * in onActivate and r1 and removed in s1 and deactivate.
 */
package app.ticket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.c1_2;
import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustSwipeRefreshLayout;
import com.taltelin.mobilecore.uicomponent.LoadingView;
import com.taltelin.mobilecore.uicomponent.StockPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;
import com.taltelin.mobilecore.workspace.core.table.TableBaseView;
import com.taltelin.mobilecore.workspace.info.dralatra.DralaTraStockDataView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import app.session.Account;
import app.config.AppConfig;
import app.session.OrderManager;
import app.trade.equities.OrderAction;
import app.action.OrderTask;
import app.actionmode.ModeRefreshTask;
import app.auth.AuthListener;
import app.auth.DispatchRunnable;
import app.auth.OtpFragment;
import app.bidask.BidClickListener;
import app.config.Features;
import app.confirm.ConfirmTask;
import app.ui.tasks.DataSource;
import app.data.RatioBarDrawable;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.order.OrderDetail;
import app.event.OrderEvent;
import app.infobar.TLogAdapter;
import app.infobar.TLogListener;
import app.types.MarketType;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.ViewUpdateTask;
import market.MarketInfo;
import app.ui.tasks.DataListener;
import app.modes.FuturesModeTask;
import app.newsstory.ClickListener;
import news.model.NewsQuery;
import app.orderflow.OrderResultInfo;
import app.trade.derivatives.RangeType;
import app.panel.DialogClickListener;
import app.panel.OfferClickListener;
import app.ui.popover.PopoverFragment;
import q1.QuoteEvent;
import app.quote.Quote;
import app.quote.QuoteWatch;
import app.quoteview.StockDataBaseView;
import app.refresh.RefreshListener;
import app.request.AdjustRequest;
import app.ticket.EquityTicketRequest;
import app.request.OrderRequest;
import app.request.TicketResult;
import app.rights.RightsSubTask;
import app.table2.ContentListener;
import app.text.SymbolNameTask;
import app.data.AccountData;
import records.OrderRecord;
import app.portfolio.Position;
import app.trade.TradingAccount;
import app.trade.ui.ClearListener;
import app.trade.ui.ClickDispatcher;
import app.types.AccountKind;
import app.model.BsType;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.types.ExchangeKind;
import app.types.FieldValue;
import app.model.OrderField;
import app.model.OrderStatus;
import app.model.ThemeConfig;
import app.format.FormatType;
import app.util.OrderFactory;
import app.format.SessionState;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.widget.QuoteListener;
import app.widget.UiUpdateTask;
import app.ui.tasks.KeyboardListener;

/**
 * Panel hiển thị form đặt lệnh (Order).
 */
public class OrderTicketFragment extends BaseFragment implements QuoteListener, RefreshListener, TLogListener, DataListener, ContentListener, AuthListener, KeyboardListener
{
	public static final int	DEFAULT_MODE				= 0;

	/**
	 * Filled by j1 from whichever of four layouts it inflates, so any view absent from the chosen
	 * layout stays null and every user of a view checks it first.
	 */
	public final StockGroup views = new StockGroup();
	/**
	 * The quote fields this fragment listens to: setQuote subscribes and unsubscribes with this
	 * exact list and refreshFields replays it, so a field missing here is never drawn.
	 */
	public final ArrayList<OrderField> quoteFields	= new ArrayList<>();

	public TicketFragment			mainPanelFragment;
	public OrderConfirmFragment	confirmFragment;
	public StockPadView			stockPad;
	public PopoverFragment		infoPopover;

	/**
	 * Display-unit price; sendEquityOrder, requestOrderCheck and sendPendingOrder multiply it by
	 * the quote's priceMultiplier before sending, e.g. 25.5 with a multiplier of 1000 is sent as
	 * 25500.
	 */
	public double		price			= 0.0;
	/**
	 * Upper and lower bounds stay NaN until set and are read only for conditional and trailing
	 * orders in sendEquityOrder; NaN times the multiplier stays NaN.
	 */
	public double		upperPrice		= Double.NaN;
	public double		lowerPrice		= Double.NaN;
	public long		quantity		= 0L;
	public boolean	isBuy			= true;
	/**
	 * "04" is the default type and is special-cased elsewhere: resolvePrice keeps the entered
	 * price only for it, and the duplicate check compares prices only for it.
	 */
	public String		orderType		= "04";
	/**
	 * Set by onQuoteLoaded to the loaded symbol; setQuote re-requests that code with mode 2 and
	 * clears this when the quote is replaced while not logged in.
	 */
	public String		pendingOrderId	= null;
	/**
	 * Filled by onOtpResult and passed as the credential by sendEquityOrder when
	 * UiUtils.useTradeToken() holds and advanced mode is off.
	 */
	public String		tradeToken		= "";
	/**
	 * Closed by onOtpResult when the account request cannot start, and by the OTP reply events in
	 * onEvent.
	 */
	public OtpFragment _otpDialog		= null;

	public MarketInfo exchangeInfo = null;
	public Quote quote = null;
	public QuoteWatch quoteList = null;

	// 1: idle ... 6: order sent
	public int		orderStep		= 1;
	/**
	 * True from showConfirmPanel until resetOrderState; while set, queue taps are ignored and
	 * updateTradeState treats the ticket as busy.
	 */
	public boolean	isSubmitting	= false;
	/**
	 * Built by sendEquityOrder(true) during the confirm step and sent again unchanged by
	 * sendEquityOrder(false) from sendPendingOrder; cleared by resetOrderState and by the order
	 * reply.
	 */
	public NewsQuery pendingOrder		= null;

	public boolean	isMarketOpen		= false;
	public boolean	isFuturesQuote		= false;
	public boolean	isActive			= false;
	/**
	 * Only takes effect on the buy side: sendEquityOrder and requestOrderCheck send isBuy &&
	 * isAutoAdjust.
	 */
	public boolean	isAutoAdjust		= false;

	public int		minValue			= Integer.MIN_VALUE;
	public int		maxValue			= Integer.MIN_VALUE;

	public ChartViews orderQueueHolder = null;

	public OrderTicketFragment() {
		clientTab = ClientTab.Ticket;

		quoteFields.clear();
		quoteFields.add(OrderField.Symbol);
		quoteFields.add(OrderField.LongName);
		quoteFields.add(OrderField.BidPrice);
		quoteFields.add(OrderField.AskPrice);
		// isVnMode is read once here, so the six extra fields are subscribed for this instance's
		// whole life regardless of later changes.
		if (isVnMode) {
			quoteFields.add(OrderField.Exchange);
			quoteFields.add(OrderField.IndexType);
			quoteFields.add(OrderField.ATFlagBid);
			quoteFields.add(OrderField.ATFlagAsk);
			quoteFields.add(OrderField.PrevClose);
			quoteFields.add(OrderField.BidRatio);
		}
	}

	/**
	 * Picks the bid/offer price of the tapped panel as order price.
	 */
	public static void onBidOfferClick(OrderTicketFragment fragment, View view) {
		// No null-check on fragment; a null view or a ticket already in step 6 leaves the order
		// untouched.
		if (view == null || fragment.orderStep == 6) {
			return;
		}
		String tag = (String) view.getTag();
		if (e_2.n(tag)) {
			return;
		}
		// t1 tags bidBackground "B" and offerBackground "S"; any other tag counts as the offer
		// side.
		boolean isBid = tag.startsWith("B");
		Quote quote = fragment.quote;
		double value;
		if (quote == null) {
			value = Double.NaN;
		} else if (isBid) {
			value = quote.bidPrice;
		} else {
			value = quote.askPrice;
		}
		// With no quote or a NaN price nothing changes, not even the side.
		if (!Double.isNaN(value)) {
			// Tapping the bid sells into it and tapping the offer buys at it, e.g. a bid of 25.5
			// gives isBuy false and price 25.5.
			fragment.isBuy = !isBid;
			fragment.price = value;
			fragment.updateButtonColors();
			// An at-flag on the tapped side swaps the default "04" by market session: session 3
			// gives "01", session 4 gives "06", any other keeps "04".
			boolean atFlag = isBid ? fragment.quote.bidAtFlag : fragment.quote.askAtFlag;
			String type = "04";
			if (atFlag) {
				short exchangeId = fragment.quote.exchangeId;
				int session = c2_2.b(fragment.account.getMarketInfo(exchangeId).sessionType);
				if (session == 3) {
					type = "01";
				} else if (session == 4) {
					type = "06";
				}
			}
			TicketFragment panel = fragment.mainPanelFragment;
			if (panel != null) {
				// Advanced mode keeps the user's own order type; otherwise the type chosen above
				// goes to the panel, while the quantity stays as it was.
				panel.setOrderValues(fragment.isBuy, value, fragment.quantity, fragment.isAdvancedMode ? fragment.orderType : type);
			}
		}
	}

	/**
	 * Switches the order side from the direct buy/sell panels.
	 */
	public static void onDirectSideClick(OrderTicketFragment fragment, View view) {
		// Unlike onBidOfferClick this also requires isActive.
		if (fragment.isActive && view != null && fragment.orderStep != 6) {
			String tag = (String) view.getTag();
			if (!e_2.n(tag)) {
				boolean isBid = tag.startsWith("B");
				boolean buy;
				// j1 tags the buy panel "B0" and the sell panel "S0", so "B0" gives buy and "S0"
				// gives sell; a tag not ending in "0" flips the side.
				if (tag.endsWith("0")) {
					buy = isBid;
				} else {
					buy = !isBid;
				}
				fragment.isBuy = buy;
				Quote quote = fragment.quote;
				double value;
				if (quote == null) {
					value = Double.NaN;
				} else if (isBid) {
					value = quote.askPrice;
				} else {
					value = quote.bidPrice;
				}
				fragment.price = value;
				TicketFragment panel = fragment.mainPanelFragment;
				if (panel != null) {
					// Long.MIN_VALUE and null are passed for quantity and type, unlike
					// onBidOfferClick, which passes the current quantity and a type.
					panel.setOrderValues(buy, value, Long.MIN_VALUE, null);
				}
				fragment.updateButtonColors();
			}
		}
	}

	public final void postTradeLogRefresh(boolean delayed) {
		View view = views.tradeLogView;
		if (view == null) {
			return;
		}
		// setQuote asks for the 400 ms delay after rebinding; onLayoutChanged posts with no delay.
		view.postDelayed(new DispatchRunnable(6, this), delayed ? 400L : 0L);
	}

	public final void setQuote(Quote newQuote, boolean active) {
		// Held false during rebinding so updateField passes false as setFlaggedText's last
		// argument for prices drawn here; restored at the end.
		updateEnabled = false;

		DataSource current = quote;
		ArrayList<OrderField> fields = quoteFields;
		if (current != null) {
			// Removed with the same field list it was added with in the branch below.
			current.removeListener(this, fields);

			if (!isLoggedIn() && !e_2.n(pendingOrderId) && pendingOrderId.equals(quote.code)) {
				requestQuote(quote.code, 2);
				pendingOrderId = null;
			}

			// pendingSymbol is cleared along with the old quote, so a late reply for it no longer
			// passes onQuoteLoaded's match.
			quote = null;
			pendingSymbol = null;

			DataSource market = exchangeInfo;
			if (market != null) {
				market.removeListener(this);
				exchangeInfo = null;
			}
		}

		StockGroup group = views;
		if (newQuote != null) {
			quote = newQuote;
			MarketInfo info = exchangeInfo = account.getMarketInfo(newQuote.exchangeId);
			// Each data view is given the new market info before the quote listener is added.
			DralaTraStockDataView dataView = group.stockDataView;
			if (dataView != null) {
				dataView.setMarketInfo(info, quote);
			}
			DralaTraStockDataView dataViewRight = group.stockDataViewRight;
			if (dataViewRight != null) {
				dataViewRight.setMarketInfo(exchangeInfo, quote);
			}
			quote.addListener(this, fields);
			DataSource market = exchangeInfo;
			if (market != null) {
				market.addListener(this, OrderField.MktStatus);
			}

			Quote subscribed = quote;
			// quoteCode must be set before isFuturesMode() is called, because that method reads
			// quoteCode together with accountId.
			quoteCode = (subscribed != null) ? subscribed.code : null;
			isMarketOpen = subscribed.isMarketOpen();
			isFuturesQuote = isFuturesMode();
		}

		isActive = active;

		TicketFragment panel = mainPanelFragment;
		if (panel != null) {
			panel.isActive = active;
		}

		// An active bind refreshes queues and every quote field; an inactive one only redraws
		// symbol and name, and with a null quote updateField draws nothing at all.
		if (active) {
			updateOrderQueues(quote);
			refreshFields();
		} else {
			updateField(OrderField.Symbol, quote);
			updateField(OrderField.LongName, quote);
		}
		UiUtils.runOnUiThread(new b_2(24, this), activity);

		// trade log
		Quote finalQuote = quote;
		if (group.tradeLogView != null) {
			postTradeLogRefresh(true);
			group.tradeLogView.setDataContext(finalQuote);
			group.tradeLogView.reload(false);
		}

		Quote dataQuote = quote;
		DralaTraStockDataView dataView = group.stockDataView;
		if (dataView != null) {
			// The left view's mode is picked by open market first, then futures: an open futures
			// quote gets 7, a closed one 11, a closed equity 5.
			dataView.bind(dataQuote, isMarketOpen ? 7 : isFuturesQuote ? 11 : 5, exchangeInfo);
		}
		DralaTraStockDataView dataViewRight = group.stockDataViewRight;
		if (dataViewRight != null) {
			dataViewRight.bind(dataQuote, isFuturesQuote ? 10 : 6, exchangeInfo);
		}

		TicketFragment mainPanel = mainPanelFragment;
		if (mainPanel != null) {
			mainPanel.bindQuote(quote);
		}

		updateEnabled = true;
	}

	/**
	 * Update panel Queue
	 */
	public final void updateOrderQueues(Quote data) {
		// The market info comes from this.quote, not from data, so queues show the current quote's
		// exchange; a null data clears both queues.
		StockGroup group = views;
		if (group == null) {
			return;
		}

		Quote current = this.quote;
		MarketInfo info;
		if (current != null) {
			info = account.getMarketInfo(current.exchangeId);
		} else {
			info = null;
		}
		UCOrderQueueView bidView = group.bidQueueView;
		if (bidView != null) {
			bidView.setQueueItems(data != null ? data.bidQueue : null, info);
		}
		UCOrderQueueView askView = group.askQueueView;
		if (askView != null) {
			askView.setQueueItems(data != null ? data.askQueue : null, info);
		}
	}

	@Override
	public final void onOtpResult(OtpFragment dialog, String token, Boolean confirmed) {
		// Three outcomes: a null token clears the OTP-verified flag in appConfig and here and
		// redraws; an empty token asks for account info and closes the dialog if that request
		// cannot start; any other token is sent as an OTP request.
		this.tradeToken = token;
		if (token == null) {
			appConfig.setOtpVerified(false);
			otpVerified = false;
			updateScreenType();
		} else if (token.length() == 0) {
			if (!requestAccountInfo()) {
				OtpFragment otp = this._otpDialog;
				if (otp != null) {
					otp.close();
				}
			}
		} else {
			OrderTask task = SessionState.otpRequest(this.tradeToken, 2);
			if (task != null) {
				sendRequest(task, new OrderRequest(accountId));
			}
		}
	}

	@Override
	public final void onActivate() {
		// Marks the page activated, so r1 does not call this method again.
		activated = true;
		updateButtonColors();

		Date time = this.dataTime;
		// A stored data time is refreshed only when a quote is bound.
		if (!f_2.K(time) && quote != null) {
			onDateChanged(time);
		}

		// Switch to the futures/equity account matching the pending symbol
		Account acc = account;
		String id = acc.currentAccountId;
		boolean accountIsFutures = UiUtils.isFuturesAccount(id);
		boolean symbolIsFutures = UiUtils.isFutures(pendingSymbol);
		// E.g. a futures symbol while an equity account is current switches to
		// acc.futuresAccountId; if no such id is stored the current account stays.
		if (symbolIsFutures != accountIsFutures) {
			String other;
			if (symbolIsFutures) {
				other = acc.futuresAccountId;
			} else {
				other = acc.equityAccountId;
			}
			if (!e_2.n(other)) {
				UiUtils.selectAccount(other);
				id = other;
			}
		}
		accountId = id;

		TicketFragment panel = mainPanelFragment;
		if (panel != null) {
			panel.accountId = id;
			panel.selectedAccount = null;
			// Credit is offered only when the config enables it and the account has a positive
			// credit limit; losing credit also turns useCredit off.
			TradingAccount info = panel.orderManager.getTradingAccount(id, true);
			panel.accountEnabled = info != null && info.enabled;
			boolean credit = panel.appConfig.configUtils.creditEnabled && info != null && info.creditLimit > 0.0;
			panel.creditEnabled = credit;
			if (!credit) {
				panel.useCredit = false;
			}
			panel.refreshAccount();
			panel.refreshBalance();
			panel.refreshOrderTypes();
		}

		boolean quoteMode = appConfig.layoutMode == 3 && isLoggedIn();
		// Compact layout (mode 3) with a login formats the symbol with mode 5, otherwise mode 2.
		setSymbol(UiUtils.formatSymbol(pendingSymbol, CurrencyKind.None, quoteMode ? 5 : 2));

		TicketFragment mainPanel = mainPanelFragment;
		if (mainPanel != null) {
			// Pushes the values setUrl or earlier clicks stored here into the panel, since those
			// may have been set before the panel could take them.
			mainPanel.setOrderValues(isBuy, price, quantity, orderType);
			mainPanelFragment.bindQuote(quote);
			mainPanelFragment.accountId = accountId;
		}
		OrderConfirmFragment confirm = confirmFragment;
		if (confirm != null) {
			confirm.isBuy = isBuy;
			confirm.updateConfirmButton();
		}

		// r1 adds these same listeners; s1 and deactivate remove them.
		acc.addListener(this, OrderField.CurrClientID);
		(quoteList = account.getWatchList()).addListener(this, OrderField.SymbolList);

		updateToolbarState();
	}

	/**
	 * Futures orders are rebuilt from the current fields; equity orders resend the pendingOrder
	 * built during the confirm step. onEvent calls this after a successful OTP reply.
	 */
	public final void sendPendingOrder() {
		boolean futures = isFuturesMode();
		boolean sent = true;
		if (futures) {
			showLoading(true);
			if (!e_2.n(this.accountId) && quote != null && !e_2.n(this.quoteCode)) {
				double multiplier = quote.priceMultiplier;
				double orderPrice;
				// Priced order types send price times the multiplier; other types send
				// Double.MAX_VALUE as the price.
				if (UiUtils.isPricedOrderType(this.orderType)) {
					orderPrice = price * multiplier;
				} else {
					orderPrice = Double.MAX_VALUE;
				}
				boolean futuresMode = isFuturesMode();
				Account acc = account;
				// Within this branch isFuturesMode() is true, so the route code is set only when
				// acc.routeFutures is.
				String route = (!futuresMode && acc.routeEquity || isFuturesMode() && acc.routeFutures) ? acc.routeCode : null;

				BsType direction = this.isBuy ? BsType.Buy : BsType.Sell;
				NewsQuery info = new NewsQuery(this.accountId);
				info.isBuy = direction == BsType.Buy;
				info.orderType = this.orderType;
				info.symbolCode = this.quoteCode;
				info.price = orderPrice;
				info.quantity = this.quantity;
				info.routeCode = route;
				info.isModify = false;

				OrderResultInfo req = OrderFactory.futuresOrder(info);
				if (req != null) {
					EquityTicketRequest endpoint = new EquityTicketRequest(this.accountId);
					endpoint.marketId = (short) ExchangeKind.FUTURES.code;
					endpoint.symbolCode = this.quoteCode;
					endpoint.isBuy = this.isBuy;
					endpoint.price = orderPrice;
					endpoint.quantity = this.quantity;
					endpoint.orderType = this.orderType;
					sendRequest(req, endpoint);
				} else {
					sent = false;
				}
			} else {
				sent = false;
			}
			// The loading state is cleared here only on failure; a sent order keeps it until its
			// reply reaches onEvent.
			if (!sent) {
				showLoading(false);
			}
		} else {
			// Without a pending equity order nothing is sent and the loading state is not touched.
			if (pendingOrder == null) {
				return;
			}
			showLoading(true);
			// A failed send returns the ticket to step 1 without clearing the user's inputs.
			if (!sendEquityOrder(false)) {
				resetOrderState(false);
			}
		}
	}

	@Override
	public final void setUrl(Object args) {
		// Only a TicketResult prefills the ticket; its symbol becomes pendingSymbol and is loaded
		// when onActivate calls setSymbol.
		if (!(args instanceof TicketResult)) {
			return;
		}
		TicketResult info = (TicketResult) args;
		pendingSymbol = UiUtils.formatSymbol(info.symbol, info.marketKind, 2);
		price = info.price;
		quantity = info.quantity;
		isBuy = info.isBuy;
		// A null order type keeps the current one.
		if (info.orderType != null) {
			orderType = info.orderType;
		}
		updateButtonColors();
	}

	public final void updateQueryTime() {
		boolean active = isLoggedIn();
		UiUtils.runOnUiThread(new ViewUpdateTask(this, active, 8), activity);
		Date time = this.dataTime;
		// Shows " - " when f_2.K accepts the stored time, otherwise hours and minutes.
		String text = f_2.K(time) ? " - " : ValueFormatter.formatDate(FormatType.HrMin, time);
		setLabelText(views.queryTimeValue, text);
	}

	/**
	 * Runs the pre-send checks step by step: duplicate order, lot size, split order, then send.
	 */
	public final void advanceOrderStep() {
		// Callers set orderStep to 2 first; with 1 and a quote bound nothing happens. Each stage
		// advances orderStep before its check, so when a dialog stops the flow the next call
		// resumes after that check; e.g. a duplicate warning leaves step 3 and the next call skips
		// the duplicate check.
		Quote current = this.quote;
		if (current != null) {
			if (orderStep == 2) {
				orderStep = 3;
				if (isVnMode) {
					// The order date falls back to the "SI_G2Trade" market's trade date when f_2.K
					// accepts the date for the quote's market.
					Date start = account.getTradeDate(current.marketId);
					if (f_2.K(start)) {
						MarketInfo sessionInfo = account.getMarketInfoByKey("SI_G2Trade");
						if (sessionInfo != null) {
							start = sessionInfo.tradeDate;
						}
					}
					OrderManager manager = orderManager;
					String accId = this.accountId;
					String code = this.quote.code;
					double orderPrice = price;
					long qty = this.quantity;
					boolean buy = this.isBuy;
					String type = this.orderType;
					boolean duplicate = false;
					// The search runs only with a symbol, account, type and positive quantity;
					// otherwise no duplicate is reported.
					if (!e_2.n(code) && !e_2.n(accId) && !e_2.n(type) && qty > 0L) {
						BsType side = buy ? BsType.Buy : BsType.Sell;
						ArrayList orders = manager.orders;
						// The manager's order list is locked for the whole scan.
						synchronized (orders) {
							Iterator iterator = orders.iterator();
							while (iterator.hasNext()) {
								OrderRecord record = (OrderRecord) iterator.next();
								if (record == null) {
									continue;
								}
								String recordSymbol = record.symbol;
								if (recordSymbol == null || !recordSymbol.equals(code)) {
									continue;
								}
								String recordAccount = record.accountId;
								// Orders of other accounts, and orders created before the trade
								// date, are skipped.
								if (recordAccount == null || !recordAccount.equals(accId) || record.createTime.compareTo(start) < 0) {
									continue;
								}
								OrderStatus status = record.status;
								// Cancelled, expired and rejected statuses and orders of the other
								// side never count as duplicates.
								if (status == OrderStatus.CA || status == OrderStatus.EX || status == OrderStatus.EJ || status == OrderStatus.BJ
										|| status == OrderStatus.RJ || status == OrderStatus.AJ || !record.side.equals(side)) {
									continue;
								}
								String recordType = record.orderType;
								// A match needs the same type and quantity, and for "04" the same
								// price: two "04" buys of 1000 at 25.5 match, at 25.5 and 25.6
								// they do not; other types match on quantity alone.
								if (recordType != null && recordType.equals(type) && (!type.equals("04") || record.price == orderPrice) && record.quantity == qty) {
									duplicate = true;
									break;
								}
							}
						}
					}
					if (duplicate) {
						DialogClickListener listener = new DialogClickListener(this, 1);
						AppConfig config = DialogHelper.settings;
						DialogHelper.showConfirmDialog("", UiUtils.getString(StringRes.MSG_DUPLICATE_ORDER_CONFIRM), "", false, null, null, listener, null);
						return;
					}
				}
			}
			if (orderStep == 3) {
				orderStep = 4;
				if (isVnMode) {
					Quote data = this.quote;
					short marketId = data.marketId;
					long qty = this.quantity;
					long lot = data.lotSize;
					// A missing or non-positive lot size is treated as 1, so every positive
					// quantity passes.
					if (lot == Long.MIN_VALUE || lot <= 0L) {
						lot = 1L;
					}
					boolean isValidLotSize;
					// With a lot of 100: 300 passes, 250 fails, 50 passes only if the market
					// allows odd lots or has no market info, and 0 always fails.
					if (qty >= lot) {
						isValidLotSize = qty % lot == 0L;
					} else if (qty <= 0L) {
						isValidLotSize = false;
					} else {
						MarketInfo info = UiUtils.sharedAccount.getMarketInfo(marketId);
						isValidLotSize = info == null || info.oddLotAllowed;
					}
					if (!isValidLotSize) {
						long currentQty = this.quantity;
						long lotSize = this.quote.lotSize;
						AppConfig config = DialogHelper.settings;
						String msg = String.format(Locale.US, "%s: %d < %s", UiUtils.getString(StringRes.LBL_QTY), Long.valueOf(currentQty),
								UiUtils.getString(StringRes.LBL_TRADE_LOT_SIZE));
						DialogHelper.showAlert(UiUtils.getString(StringRes.MSG_NEW_ORDER_INVALID_LOT), msg, null);
						// A bad lot size clears the quantity in this fragment and the panel and
						// sends the flow back to step 1.
						this.quantity = 0L;
						mainPanelFragment.setOrderValues(this.isBuy, price, 0L, null);
						orderStep = 1;
						return;
					}
				}
			}
			if (orderStep == 4) {
				orderStep = 5;
				if (isVnMode) {
					Quote data = this.quote;
					long lot = data.lotSize;
					long unit = lot != Long.MIN_VALUE && lot > 0L ? lot : 1L;
					// Example: lot 100 and quantity 60000 give 600 lots; a market limit of 500 for
					// this order type asks to split, while a missing or non-positive limit never
					// does.
					long lots = this.quantity / unit;
					short marketId = data.marketId;
					String type = this.orderType;
					boolean split = false;
					if (marketId != Short.MIN_VALUE && !e_2.n(type) && lots != Long.MIN_VALUE && lots > 0L) {
						MarketInfo info = UiUtils.sharedAccount.getMarketInfo(marketId);
						if (info != null) {
							HashMap limits = info.maxLotsByType;
							if (limits.containsKey(type)) {
								long limit = (Long) limits.get(type);
								if (limit > 0L && lots > limit) {
									split = true;
								}
							}
						}
					}
					if (split) {
						SplitOrderDialogListener listener = new SplitOrderDialogListener(this);
						AppConfig config = DialogHelper.settings;
						DialogHelper.showConfirmDialog("", UiUtils.getString(StringRes.MSG_SPLIT_ORDER_CONFIRM), "", false, null, null, listener, null);
						return;
					}
				}
			}
			if (orderStep == 5) {
				// Reaching step 6 blocks price taps from bid/ask, queues and the pad until
				// resetOrderState.
				orderStep = 6;
				showLoading(true);
				if (isFuturesMode()) {
					showConfirmPanel();
					Quote data = this.quote;
					double ratio = data != null ? data.priceMultiplier : 1.0;
					// The futures confirm detail is posted to the main looper after 300 ms.
					OrderDetail detail = new OrderDetail(pageId, OrderAction.ConfirmOrder, true);
					detail.marketId = (short) ExchangeKind.FUTURES.code;
					detail.accountId = this.accountId;
					detail.symbolCode = quoteCode;
					detail.setMultiplier(this.quote.priceMultiplier);
					detail.setPrice(price * ratio);
					detail.quantity = this.quantity;
					detail.orderType = this.orderType;
					new Handler(Looper.getMainLooper()).postDelayed(new ConfirmTask(this, detail, 6), 300L);
				} else if (!isFuturesMode() && sendEquityOrder(true) && (!isVnMode || requestOrderCheck(true))) {
					showConfirmPanel();
				} else {
					showLoading(false);
					resetOrderState(false);
				}
			}
			return;
		}
		// Without a quote the flow restarts at step 1.
		orderStep = 1;
	}

	@Override
	public final void onQuoteLoaded(BaseEvent event, Quote loaded) {
		// Only category 1 replies for the symbol in pendingSymbol are used; replies for a symbol
		// the user has moved away from are dropped.
		if (c2_2.b(event.category) == 1 && UiUtils.isSameCode(event.symbol, pendingSymbol)) {
			// Computed before setQuote changes quoteCode, so it compares the previous code with
			// the requested one.
			boolean matchQuoteCode = UiUtils.isSameCode(this.quoteCode, pendingSymbol);
			if (event.success) {
				setQuote(loaded, true);
				Quote current = this.quote;
				this.quoteCode = current != null ? current.code : null;
				pendingOrderId = event.symbol;
				onDateChanged(null);
				// the account's position in the stock, for the sell side's Sellable Qty (a futures one is read below)
				if (!isFuturesMode()) {
					requestPositionInfo();
				}

				// The assignment both records the mode and chooses the branch.
				if (isFuturesQuote = isFuturesMode()) {
					String currentCode = this.quoteCode;
					Quote data = this.quote;
					String referCode = data != null ? data.linkedCode : null;
					String accId = this.accountId;
					OrderManager manager = orderManager;
					Position position = manager.getPosition(accId, currentCode, referCode, true);
					AccountData accountData = manager.getAccountData(this.accountId, true);
					TicketFragment panel = mainPanelFragment;
					if (panel != null) {
						panel.setPosition(position);
						TicketFragment target = mainPanelFragment;
						// The panel's account-data listener is moved from the previous source to
						// the new account data, so only one source drives it.
						DataSource source = target.accountDataSource;
						if (source != null) {
							source.removeListener(target);
							target.accountDataSource = null;
						}
						if (accountData != null) {
							target.accountDataSource = accountData;
							accountData.addListener(target, target.accountFields);
						}
						target.refreshPosition();
					}
				} else if ((!isLoggedIn() || appConfig.layoutMode == 3 || !matchQuoteCode) && requestSymbolInfo() && e_2.n(this.quote.linkedCode)) {
					reloadData(true);
				}
			}
			// pendingSymbol and the loading state are cleared whether or not the load succeeded.
			pendingSymbol = null;
			showLoading(false);
		}
	}

	@Override
	public final void onEvent(BaseEvent event) {
		OrderEvent stock = (OrderEvent) event;
		// Only events of the current account
		if (e_2.n(stock.accountId) || !stock.accountId.equals(accountId)) {
			return;
		}
		// Events with RangeType.NewOrder are handled as OrderAction.NewOrder whatever their own
		// action.
		int step = (stock.rangeType == RangeType.NewOrder ? OrderAction.NewOrder : stock.action).ordinal();
		switch (step) {
			case 2: {
				if (!stock.success) {
					DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_NEW_ORDER), stock.errorCode, stock.errorMessage, true);
				} else {
					DialogHelper.showNewOrderResult(stock.orderSymbol, Integer.MIN_VALUE, Integer.MIN_VALUE, false);
					// the order changes the holding's available quantity, which the Sellable Qty shows
					requestPositionInfo();
				}
				// This reply always clears the pending order, and resetOrderState clears the
				// panel's inputs only on success.
				pendingOrder = null;
				// the order's reply ends the ticket's busy state, so a next symbol can be entered
				showLoading(false);
				resetOrderState(stock.success);
				break;
			}
			case 8: {
				// A successful reply is handed to the confirm fragment; a failure shows the error
				// and resets the ticket. The loading state ends either way.
				if (stock.success) {
					OrderConfirmFragment confirm = confirmFragment;
					if (confirm != null) {
						confirm.onEvent(event);
					}
				} else {
					DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_NEW_ORDER), stock.errorCode, stock.errorMessage, true);
					resetOrderState(false);
				}
				showLoading(false);
				break;
			}
			case 23: {
				reloadData(false);
				if (stock.success) {
					BaseFragment panel = mainPanelFragment;
					if (panel != null) {
						UiUtils.runOnUiThread(new DispatchRunnable(7, panel), panel.activity);
					}
					requestPositionInfo();
				}
				break;
			}
			case 36: {
				// Advanced mode looks the position up by the mode-2 formatted code, otherwise by
				// quoteCode as it stands.
				String code = isAdvancedMode ? UiUtils.formatSymbol(quoteCode, 2) : quoteCode;
				Quote current = this.quote;
				String linked = current != null ? current.linkedCode : null;
				Position position = orderManager.getPosition(accountId, code, linked, true);
				TicketFragment panel = mainPanelFragment;
				if (panel != null) {
					panel.setPosition(position);
				}
				break;
			}
			case 38: {
				// requestOrderCheck(true) tags its request "Confirm", so that reply goes to the
				// confirm fragment; untagged ones go to the panel.
				if (!e_2.n(stock.tag) && stock.tag.equals("Confirm")) {
					OrderConfirmFragment confirm = confirmFragment;
					if (confirm != null) {
						confirm.onEvent(stock);
					}
				} else {
					TicketFragment panel = mainPanelFragment;
					if (panel != null) {
						panel.onEvent(stock);
					}
				}
				break;
			}
			case 20: {
				if (!stock.success) {
					DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_NEW_ORDER), stock.errorCode, stock.errorMessage, true);
				}
				OtpFragment otp = this._otpDialog;
				if (otp != null) {
					otp.close();
				}
				break;
			}
			// Only acts while an OTP dialog is open; on success the dialog's callback is detached
			// and the held order is sent through sendPendingOrder.
			case 21: {
				reloadData(false);
				OtpFragment otp = this._otpDialog;
				if (otp != null) {
					otp.close();
					if (stock.success) {
						appConfig.setOtpVerified(false);
						otpVerified = false;
						updateScreenType();
						OtpFragment current = this._otpDialog;
						if (current != null) {
							current.callback = null;
							this._otpDialog = null;
						}
						sendPendingOrder();
					} else {
						DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_NEW_ORDER), stock.errorCode, stock.errorMessage, true);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void deactivate(boolean noLeaf) {
		super.deactivate(noLeaf);

		// Unbinding the quote detaches its listeners and blanks the fields; quoteCode is then null
		// because no quote remains.
		setQuote(null, true);
		Quote current = this.quote;
		quoteCode = (current != null) ? current.code : null;

		account.removeListener(this, OrderField.CurrClientID);

		DataSource list = this.quoteList;
		if (list != null) {
			list.removeListener(this);
			this.quoteList = null;
		}

		// An empty accountId makes onEvent drop any later reply.
		accountId = "";
		f_2.c(dataTime);
	}

	@Override
	public final void onQueueItemClick(UCOrderQueueView view, int index) {
		// Ignored while submitting, in step 6, for a negative index, or before the ticket is
		// active.
		if (isActive && !isSubmitting && index >= 0 && orderStep != 6) {
			boolean bidSide = view == views.bidQueueView;
			// Unlike a bid/offer tap, a bid-queue tap gives a buy and an ask-queue tap a sell.
			isBuy = bidSide;
			ArrayList queue;
			if (bidSide) {
				queue = this.quote.bidQueue;
			} else {
				queue = this.quote.askQueue;
			}
			// An index past the end of the current queue is ignored.
			if (index < queue.size()) {
				QuoteEvent entry = (QuoteEvent) queue.get(index);
				double entryPrice = entry.price;
				String type;
				if (isAdvancedMode) {
					type = this.orderType;
				} else {
					type = "04";
					if (entry.atFlag) {
						short exchangeId = this.quote.exchangeId;
						int session = c2_2.b(account.getMarketInfo(exchangeId).sessionType);
						if (session == 3) {
							type = "01";
						} else if (session == 4) {
							type = "06";
						}
					}
				}
				TicketFragment panel = mainPanelFragment;
				if (panel != null) {
					// The queue entry's price goes to the panel with quantity 0; the type follows
					// the same at-flag and session rule as onBidOfferClick unless advanced mode
					// keeps the user's type.
					panel.setOrderValues(isBuy, entryPrice, 0L, type);
				}
				updateButtonColors();
			}
		}
	}

	@Override
	public final void applyLabels(ButtonLabelData language) {
		refreshLabels();

		StockGroup group = views;
		setLabel(group.buyText, StringRes.LBL_BUY);
		setLabel(group.sellText, StringRes.LBL_SELL);
		setLabel(group.queryTimeCaption, StringRes.LBL_UPD);
		setLabel(group.queueBuyCaption, StringRes.LBL_QUEUE_BUY);
		setLabel(group.queueSellCaption, StringRes.LBL_QUEUE_SELL);
		setLabel(group.bidCaption, StringRes.LBL_BID);
		setLabel(group.askCaption, StringRes.LBL_ASK);

		StockDataBaseView dataView = group.stockDataView;
		if (dataView != null) {
			dataView.applyLanguage(language);
		}
		StockDataBaseView dataViewRight = group.stockDataViewRight;
		if (dataViewRight != null) {
			dataViewRight.applyLanguage(language);
		}

		Quote current = this.quote;
		// A blank quote is used when none is bound so the name label still gets redrawn in the new
		// language.
		Quote q = current == null ? new Quote(null) : current;
		updateField(OrderField.LongName, q);
		updateButtonColors();
	}

	@Override
	public final void onLayoutChanged() {
		StockGroup group = views;
		View bidView = group.bidQueueView;
		if (bidView != null) {
			// Each queue view is given its measured size after layout, then the trade log is
			// refreshed at once.
			int width = bidView.getMeasuredWidth();
			int height = group.bidQueueView.getMeasuredHeight();
			group.bidQueueView.setSize(width, height);
		}
		View askView = group.askQueueView;
		if (askView != null) {
			int width = askView.getMeasuredWidth();
			int height = group.askQueueView.getMeasuredHeight();
			group.askQueueView.setSize(width, height);
		}
		postTradeLogRefresh(false);
	}

	@Override
	public final void applyColors(ThemeConfig theme) {
		super.applyColors(theme);
		updateButtonColors();

		StockGroup group = views;
		setImageStyle(group.myQuoteImage, ColorIds.DRAW_STAR);
		setImageStyle(group.buySellButton, ColorIds.DRAW_TICKET_BTN_SWITCH_BUY);
		applyDrawable(group.backButton, ColorIds.DRAW_BTN_UDRLY);
		setTextColorId(group.symbolInput, ColorIds.FGCOLOR_TEXT_STOCK_INPUT);
		int white = ColorIds.FGCOLOR_TEXT_DEF_WHITE;
		setTextColorId(group.symbolNameLabel, white);
		setTextColorId(group.symbolLabel, white);
		applyBackgroundColor(group.bidAskView, UiUtils.getColor(ColorIds.DRAW_BG_BIDASK));
		// the full layout's Buy/Sell band and Bid/Ask captions carry day grounds; they take the theme's
		if (group.buySellButton != null && ((View) group.buySellButton.getParent()).getBackground() != null) {
			applyBackgroundColor((View) group.buySellButton.getParent(), UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
		}
		if (group.bidCaption != null && group.bidCaption.getBackground() != null) {
			applyBackgroundColor(group.bidCaption, UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
			applyBackgroundColor(group.askCaption, UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
		}
		// VN mode colours the bid/ask captions by side and leaves queues transparent; otherwise
		// captions are gray and queues take the default view background.
		boolean vn = isVnMode;
		setTextColorId(group.bidCaption, vn ? ColorIds.FGCOLOR_TEXT_BID : ColorIds.FGCOLOR_TEXT_DEF_GRAY);
		setTextColorId(group.askCaption, vn ? ColorIds.FGCOLOR_TEXT_ASK : ColorIds.FGCOLOR_TEXT_DEF_GRAY);

		applyBackground(group.queueBuyCaption, ColorIds.BGCOLOR_ROW_BID);
		setTextColorId(group.queueBuyCaption, ColorIds.FGCOLOR_TEXT_BUY);
		applyBackground(group.queueSellCaption, ColorIds.BGCOLOR_ROW_ASK);
		setTextColorId(group.queueSellCaption, ColorIds.FGCOLOR_TEXT_SELL);
		applyBackground(group.bidQueueView, vn ? ColorIds.TRANSPARANT : ColorIds.BGCOLOR_VIEW_DEF);
		applyBackground(group.askQueueView, vn ? ColorIds.TRANSPARANT : ColorIds.BGCOLOR_VIEW_DEF);

		int sepColor = UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF);
		setBackgroundColorValue(group.separator, sepColor);
		setBackgroundColorValue(group.separator5, sepColor);
		setBackgroundColorValue(group.bidAskSeparator, sepColor);
		setBackgroundColorValue(group.bidQueueSeparator, sepColor);
		setBackgroundColorValue(group.askQueueSeparator, sepColor);
		applyBackground(group.snapPanel, ColorIds.BGCOLOR_VIEW_TITLE);
		setTextColorId(group.queryTimeCaption, ColorIds.FGCOLOR_TEXT_CAP);
		setTextColorId(group.queryTimeValue, ColorIds.FGCOLOR_TEXT_VAL);
		setTextColorId(group.marketLabel, white);
		View marketView = group.marketLabel;
		if (marketView != null) {
			marketView.setBackgroundResource(DrawableRes.border_val_b);
		}

		StockDataBaseView dataView = group.stockDataView;
		if (dataView != null) {
			dataView.applyTheme(theme);
		}
		StockDataBaseView dataViewRight = group.stockDataViewRight;
		if (dataViewRight != null) {
			dataViewRight.applyTheme(theme);
		}

		UCOrderQueueView bidView = group.bidQueueView;
		if (bidView != null) {
			bidView.applyTheme(theme);
		}
		UCOrderQueueView askView = group.askQueueView;
		if (askView != null) {
			askView.applyTheme(theme);
		}

		TableBaseView tLogView = group.tradeLogView;
		if (tLogView != null) {
			tLogView.applyTheme(theme);
		}
		CustLinearLayout buyLayout = group.directBuyView;
		if (buyLayout != null) {
			buyLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
		}
		CustLinearLayout sellLayout = group.directSellView;
		if (sellLayout != null) {
			sellLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
		}
		CustLinearLayout bidLayout = group.bidBackground;
		if (bidLayout != null) {
			bidLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
		}
		CustLinearLayout offerLayout = group.offerBackground;
		if (offerLayout != null) {
			offerLayout.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
		}
	}

	@Override
	public final void h1(Context ctx) {
		super.h1(ctx);

		// Child fragments, pad and popover are created only when missing, so repeat calls reuse
		// them; m1 nulls them so the next call rebuilds them.
		if (mainPanelFragment == null) {
			TicketFragment panel = new TicketFragment();
			mainPanelFragment = panel;
			// The panel gets its owner link and any already bound quote at creation.
			panel.owner = this;

			Quote current = this.quote;
			if (current != null) {
				panel.bindQuote(current);
			}
		}

		if (confirmFragment == null) {
			(confirmFragment = new OrderConfirmFragment()).orderTicket = this;
		}

		if (stockPad == null) {
			(stockPad = new StockPadView(this.activity, null)).listener = this;
		}

		if (infoPopover == null) {
			infoPopover = new PopoverFragment();
		}
	}

	@Override
	public final View j1(LayoutInflater inflater, ViewGroup container) {
		int layoutMode = appConfig.layoutMode;
		boolean vn = isVnMode;
		// The full layout is used unless the layout mode is 3 or the account kind is Half; VN mode
		// picks the VN variant of either.
		View view = inflater.inflate(layoutMode != 3 && accountKind != AccountKind.Half
				? vn ? LayoutIds.ticket_root_vn_view_ctrl : LayoutIds.ticket_root_view_ctrl
				: vn ? LayoutIds.ticket_root_compact_vn_view_ctrl : LayoutIds.ticket_root_compact_view_ctrl, container, false);

		CustSwipeRefreshLayout vswipe = (CustSwipeRefreshLayout) view.findViewById(ViewIds.swipeRefresh);
		StockGroup group = views;
		group.swipeRefresh = vswipe;
		if (vswipe != null) {
			vswipe.setOnRefreshListener(this);
		}
		LoadingView viewLoading = (LoadingView) view.findViewById(ViewIds.view_Loading2);

		group.bidAskView = (RelativeLayout) view.findViewById(ViewIds.view_BidAsk);
		CustLinearLayout buyLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_directBuy);
		group.directBuyView = buyLayout;
		if (buyLayout != null) {
			// These tags are what onDirectSideClick reads to pick the side.
			buyLayout.setTag("B0");
			group.directBuyView.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
			group.directBuyView.setOnClickListener(new SideClickListener(this, 0));
		}
		CustLinearLayout sellLayout = (CustLinearLayout) view.findViewById(ViewIds.view_bg_directSell);
		group.directSellView = sellLayout;
		if (sellLayout != null) {
			sellLayout.setTag("S0");
			group.directSellView.setBorder(0, UiUtils.getColor(ColorIds.BDCOLOR_ROW_HIGHLIGHT));
			group.directSellView.setOnClickListener(new SideClickListener(this, 1));
		}
		FrameLayout tradeFrame = (FrameLayout) view.findViewById(ViewIds.frame_trade);

		// Order queues
		group.bidQueueView = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderBidQ);
		group.askQueueView = (UCOrderQueueView) view.findViewById(ViewIds.wsview_OrderAskQ);
		// Queue taps reach onQueueItemClick, but only when Features allows queue selection.
		boolean canClick = Features.isQueueSelectable();
		UCOrderQueueView bidView = group.bidQueueView;
		if (bidView != null) {
			bidView.callback = this::onQueueItemClick;
			bidView.setClickable(canClick);
		}
		UCOrderQueueView askView = group.askQueueView;
		if (askView != null) {
			askView.callback = this::onQueueItemClick;
			askView.setClickable(canClick);
		}

		group.symbolInput = (CustEditText) view.findViewById(ViewIds.txt_Symbol);
		if (group.symbolInput != null) {
			group.symbolInput.listener = this;
		}
		group.symbolLabel = (TextView) view.findViewById(ViewIds.lblVal_Symbol);
		group.marketLabel = (TextView) view.findViewById(ViewIds.lblVal_Market);
		group.indexTypeImage = (ImageView) view.findViewById(ViewIds.img_IndexType);
		group.symbolNameLabel = (TextView) view.findViewById(ViewIds.lblVal_SymbolName);
		group.buyText = (TextView) view.findViewById(ViewIds.btn_Text_Buy);
		group.sellText = (TextView) view.findViewById(ViewIds.btn_Text_Sell);

		ImageButton searchButton = (ImageButton) view.findViewById(ViewIds.btn_StockSearch);
		CustImageButton refreshButton = (CustImageButton) view.findViewById(ViewIds.btn_Refresh);
		group.refreshButton = refreshButton;
		if (refreshButton != null) {
			refreshButton.setOnClickListener(new ClearListener(this, 21));
		}
		ImageButton addButton = (ImageButton) view.findViewById(ViewIds.btn_AddToMyQuote);
		group.addToMyQuoteButton = addButton;
		if (addButton != null) {
			addButton.setOnClickListener(new ClickListener(this, 24));
		}
		Button backButton = (Button) view.findViewById(ViewIds.btn_Back);
		group.backButton = backButton;
		if (backButton != null) {
			backButton.setOnClickListener(new ColumnEntry(0, this));
		}

		// Buy / Sell switch button
		ImageButton buySellButton = (ImageButton) view.findViewById(ViewIds.btn_BuySell);
		group.buySellButton = buySellButton;
		if (buySellButton != null) {
			buySellButton.setOnClickListener(new ClickDispatcher(this, 21));
		}

		group.presetButton = (Button) view.findViewById(ViewIds.btn_Preset);

		// Star icon
		group.myQuoteImage = (ImageView) view.findViewById(ViewIds.img_myquote);

		group.bidCaption = (TextView) view.findViewById(ViewIds.lblCap_Sell);
		group.askCaption = (TextView) view.findViewById(ViewIds.lblCap_Buy);
		group.bidValue = (TextView) view.findViewById(ViewIds.lblVal_Bid0);
		group.askValue = (TextView) view.findViewById(ViewIds.lblVal_Ask0);

		group.queueBuyCaption = (TextView) view.findViewById(ViewIds.lblCap_QueueBuy);
		group.queueSellCaption = (TextView) view.findViewById(ViewIds.lblCap_QueueSell);

		group.separator = view.findViewById(ViewIds.view_sep);
		group.separator5 = view.findViewById(ViewIds.view_sep5);
		group.bidAskSeparator = view.findViewById(ViewIds.view_BidAsk_sep);
		group.bidQueueSeparator = view.findViewById(ViewIds.wsview_OrderBidQ_sep);
		group.askQueueSeparator = view.findViewById(ViewIds.wsview_OrderAskQ_sep);
		group.snapPanel = view.findViewById(ViewIds.viewPanelSnap);
		group.queryTimeCaption = (TextView) view.findViewById(ViewIds.lblCap_QueryTime);
		group.queryTimeValue = (TextView) view.findViewById(ViewIds.lblVal_QueryTime);
		group.tradeLogView = (UCTLogTableView) view.findViewById(ViewIds.view_TLog);

		group.bidOfferBar = view.findViewById(ViewIds.view_BidOfferBar);

		group.stockDataView = (DralaTraStockDataView) view.findViewById(ViewIds.pairView_StockData);
		group.stockDataViewRight = (DralaTraStockDataView) view.findViewById(ViewIds.pairView_StockData_R);

		group.bidBackground = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Bid);
		group.offerBackground = (CustLinearLayout) view.findViewById(ViewIds.view_bg_Offer);

		return view;
	}

	@Override
	public final void m1() {
		// Drops the child fragments and pad, so h1 must run again before showConfirmPanel or t1
		// use them.
		E = true;
		mainPanelFragment = null;
		confirmFragment = null;
		stockPad = null;
		infoPopover = null;
	}

	@Override
	public final void onDataChanged(DataSource source, OrderField field) {
		super.onDataChanged(source, field);
		// Updates are dispatched by source type; a watch list other than the subscribed one is
		// ignored.
		if (source instanceof Quote) {
			updateField(field, (Quote) source);
		} else if (source instanceof QuoteWatch) {
			if (((QuoteWatch) source).equals(quoteList)) {
				updateToolbarState();
			}
		} else if (source instanceof MarketInfo) {
			MarketInfo info = (MarketInfo) source;
			Quote current = this.quote;
			// Market updates for other exchanges are ignored.
			if (current != null && current.exchangeId == info.exchangeId) {
				StockGroup group = views;
				DralaTraStockDataView dataView = group.stockDataView;
				if (dataView != null) {
					dataView.setMarketInfo(exchangeInfo, current);
				}
				DralaTraStockDataView dataViewRight = group.stockDataViewRight;
				if (dataViewRight != null) {
					dataViewRight.setMarketInfo(exchangeInfo, this.quote);
				}
				updateField(OrderField.Exchange, this.quote);
				updateField(OrderField.ATFlagBid, this.quote);
				updateField(OrderField.ATFlagAsk, this.quote);
			}
		} else if (source instanceof Account) {
			Account acc = (Account) source;
			// current client changed
			if (field.ordinal() == 8) {
				String id = acc.currentAccountId;
				// Any order in progress is reset before the account changes.
				resetOrderState(false);
				if (!e_2.n(id)) {
					// Read before accountId changes, so it reflects the previous account.
					boolean wasFutures = isFuturesMode();
					accountId = id;
					BaseFragment panel = mainPanelFragment;
					if (panel != null) {
						panel.accountId = id;
					}
					// Moving between futures and equity accounts unbinds the current quote.
					if (wasFutures != UiUtils.isFuturesAccount(accountId)) {
						setQuote(null, true);
					}
					setSymbol(quoteCode);
					// Equity accounts also get an untagged order check and fresh position info.
					if (!isFuturesMode()) {
						requestOrderCheck(false);
						requestPositionInfo();
					}
				} else {
					accountId = "";
				}
			}
		}
	}

	@Override
	public final void r1() {
		super.r1();
		// A root page is not activated by a pager: it takes its account when it resumes.
		if (!activated) {
			onActivate();
		}
		TicketFragment panel = mainPanelFragment;
		if (panel != null) {
			panel.onTicketResumed();
		}
		OrderConfirmFragment confirm = confirmFragment;
		if (confirm != null) {
			// Clears the confirm fragment's cached detail, balance and contact info so the next
			// confirm starts empty.
			confirm.orderDetail = null;
			confirm.accountBalance = null;
			confirm.contactInfo = null;
		}

		refreshFields();
		updateButtonColors();
		updateQueryTime();

		account.addListener(this, OrderField.CurrClientID);
		(quoteList = account.getWatchList()).addListener(this, OrderField.SymbolList);

		updateToolbarState();
	}

	@Override
	public final void s1() {
		// Listeners are removed before the base class runs.
		account.removeListener(this, OrderField.CurrClientID);
		DataSource list = this.quoteList;
		if (list != null) {
			list.removeListener(this);
			this.quoteList = null;
		}

		super.s1();
	}

	/**
	 * Builds the equity order (when confirming) or sends the pending one.
	 */
	public final boolean sendEquityOrder(boolean showConfirm) {
		// Needs both an account and a quote code, otherwise it returns false. With showConfirm it
		// builds a new order and stores it in pendingOrder; without it, it resends pendingOrder as
		// built.
		boolean noAccount = e_2.n(accountId);
		boolean accepted = false;

		if (!noAccount && !e_2.n(quoteCode)) {
			Quote current = this.quote;
			double exchangeRate;
			if (current != null) {
				exchangeRate = current.priceMultiplier;
			} else {
				exchangeRate = 1.0;
			}
			// E.g. price 25.5 and multiplier 1000 give 25500; bounds follow the same rule.
			double priceModified = price * exchangeRate;
			double upperModified = upperPrice * exchangeRate;
			double lowerModified = lowerPrice * exchangeRate;
			Account acc = account;
			NewsQuery order;
			if (!showConfirm) {
				order = pendingOrder;
			} else {
				// Without a quote the trade date is looked up for the FUTURES or HOSE exchange
				// code, then falls back to the "SI_G2FF" or "SI_G2Trade" market info.
				short exchangeCode = (short) (isFuturesMode() ? ExchangeKind.FUTURES : ExchangeKind.HOSE).code;
				Quote data = this.quote;
				Date orderDate = acc.getTradeDate(data != null ? data.marketId : exchangeCode);
				if (f_2.K(orderDate)) {
					MarketInfo mi = acc.getMarketInfoByKey(isFuturesMode() ? "SI_G2FF" : "SI_G2Trade");
					if (mi != null) {
						orderDate = mi.tradeDate;
					}
				}

				order = new NewsQuery(accountId);
				AppConfig config = this.appConfig;
				order.userId = config.userId;
				order.userName = config.userName;
				order.symbolCode = UiUtils.formatSymbol(quoteCode, 2);
				Quote q = this.quote;
				order.marketKind = q != null ? q.marketKind : CurrencyKind.None;
				order.linkedCode = q != null ? q.linkedCode : "";
				order.marketId = q != null ? q.marketId : (short) 0;
				order.accountType = acc.accountType;
				order.orderType = orderType;
				order.boardId = q != null ? q.boardId : "";
				order.isBuy = this.isBuy;
				double orderPrice;
				// Conditional orders use the plain price, or the last price when not logged in;
				// trailing orders send NaN; all others go through resolvePrice and the multiplier.
				if (isConditionalOrder()) {
					if (!isLoggedIn()) {
						Quote last = this.quote;
						if (last != null) {
							orderPrice = last.lastPrice;
						} else {
							orderPrice = price;
						}
					} else {
						orderPrice = price;
					}
				} else if (!isTrailingOrder()) {
					boolean buy = this.isBuy;
					orderPrice = resolvePrice(price, orderType, buy) * exchangeRate;
				} else {
					orderPrice = Double.NaN;
				}
				order.price = orderPrice;
				order.condPrice = isConditionalOrder() ? priceModified : Double.NaN;
				order.condUpperPrice = isConditionalOrder() ? upperModified : Double.NaN;
				order.trailPrice = isTrailingOrder() ? priceModified : Double.NaN;
				order.trailUpperPrice = isTrailingOrder() ? upperModified : Double.NaN;
				order.trailLowerPrice = isTrailingOrder() ? lowerModified : Double.NaN;
				order.quantity = quantity;
				order.tradeDate = orderDate;
				order.channel = acc.channel;
				order.routeCode = acc.routeCode;
				order.useRoute = acc.routeEquity;
				order.autoAdjust = this.isBuy && isAutoAdjust;

				String priceDescr;
				if (isConditionalOrder()) {
					// The three values are joined with '^' and up to six decimals, e.g.
					// "25.5^25.5^26". The decimal separator is always a dot.
					NumberFormat fmt = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
					String first = fmt.format(order.price);
					String second = fmt.format(priceModified);
					String third = fmt.format(upperModified);
					priceDescr = String.format(Locale.US, "%s^%s^%s", first, second, third);
				} else if (isTrailingOrder()) {
					// Trailing orders join price, upper and lower bound in that order, all
					// multiplied.
					NumberFormat fmt = new DecimalFormat("#.######", DecimalFormatSymbols.getInstance(Locale.US));
					String first = fmt.format(priceModified);
					String second = fmt.format(upperModified);
					String third = fmt.format(lowerModified);
					priceDescr = String.format(Locale.US, "%s^%s^%s", first, second, third);
				} else {
					priceDescr = "";
				}
				order.priceText = priceDescr;
				pendingOrder = order;
			}

			OrderTask req;
			if (showConfirm) {
				// The confirm request carries no credential and is marked ConfirmOrder; the real
				// send carries the trade token or PIN unless advanced mode passes null.
				req = SessionState.orderRequest(order, null);
				if (req != null) {
					req.action = OrderAction.ConfirmOrder;
				}
			} else {
				req = SessionState.orderRequest(order, !isAdvancedMode ? UiUtils.useTradeToken() ? tradeToken : acc.pin : null);
			}

			if (req != null) {
				EquityTicketRequest orderRequest = new EquityTicketRequest(accountId);
				orderRequest.marketId = order.marketId;
				orderRequest.marketKind = order.marketKind;
				orderRequest.symbolCode = order.symbolCode;
				orderRequest.price = order.price;
				orderRequest.condPrice = order.condPrice;
				orderRequest.condUpperPrice = order.condUpperPrice;
				orderRequest.trailUpperPrice = order.trailUpperPrice;
				orderRequest.trailLowerPrice = order.trailLowerPrice;
				orderRequest.quantity = order.quantity;
				orderRequest.orderType = order.orderType;
				orderRequest.isBuy = order.isBuy;
				sendRequest(req, orderRequest);

				// True only when SessionState produced a task and it was sent.
				accepted = true;
			}
		}

		return accepted;
	}

	@Override
	public final void t1(View view, Bundle bundle) {
		super.t1(view, bundle);
		StockGroup group = views;
		if (group.tradeLogView != null) {
			TLogAdapter adapter = new TLogAdapter(activity, (CustListView) group.tradeLogView.content.listView);
			group.tradeLogView.setAdapter(adapter);
			group.tradeLogView.setMode(MarketType.VNNoChg);
			UCTLogTableView logView = group.tradeLogView;
			logView.showHeader = false;
			logView.refreshColumns();
			// The trade log has no header, is not selectable and is set to 15 rows.
			group.tradeLogView.setTotalRow(15);
			TableBaseView tableView = group.tradeLogView;
			tableView.listener = this;
			tableView.setSelectable(false);
		}
		DralaTraStockDataView dataView = group.stockDataView;
		if (dataView != null) {
			dataView.listener = this;
			dataView.embedded = true;
			dataView.setIsTicket(true);
		}
		DralaTraStockDataView dataViewRight = group.stockDataViewRight;
		if (dataViewRight != null) {
			dataViewRight.listener = this;
			dataViewRight.embedded = true;
			dataViewRight.setIsTicket(true);
		}
		View bidView = group.bidBackground;
		if (bidView != null) {
			// Tags read by onBidOfferClick.
			bidView.setTag("B");
			group.bidBackground.setOnClickListener(new BidClickListener(this, 12));
		}
		View offerView = group.offerBackground;
		if (offerView != null) {
			offerView.setTag("S");
			group.offerBackground.setOnClickListener(new OfferClickListener(this, 16));
		}
		// Resets step and submitting state whenever the panel exists.
		if (mainPanelFragment != null) {
			resetOrderState(false);
		}
		// mainPanelFragment from h1 is passed with ViewIds.frame_trade to a transaction built on
		// U0(), so h1 must have run first.
		c1_2 manager = U0();
		a_2 transaction = new a_2(manager);
		transaction.c();
		transaction.k(ViewIds.frame_trade, mainPanelFragment);
		transaction.e(false);
		updateOrderQueues(quote);
	}

	/** Sets whether an order is being submitted, and redraws the trade and toolbar state. */
	public final void setSubmitting(boolean submitting) {
		isSubmitting = submitting;
		updateTradeState();
		updateToolbarState();
	}

	public final void showConfirmPanel() {
		// Matches setSubmitting(true), then points the confirm fragment at this ticket and its
		// side; confirmFragment must already exist.
		isSubmitting = true;
		updateTradeState();
		updateToolbarState();

		OrderConfirmFragment confirm = confirmFragment;
		confirm.orderTicket = this;
		confirm.isBuy = isBuy;
		confirm.updateConfirmButton();

		UiUtils.runOnUiThread(new ModeRefreshTask(28, this), activity);
	}

	@Override
	public final void onSymbolSubmitted(String symbol, CurrencyKind kind) {
		if (symbol != null && symbol.length() > 0) {
			// Logged-in users format with mode 3, others with mode 2; the same code as the bound
			// quote is not reloaded.
			String formatted = UiUtils.formatSymbol(symbol, kind, isLoggedIn() ? 3 : 2);
			if (!UiUtils.isSameCode(formatted, quoteCode)) {
				pendingSymbol = formatted;
				// The loading state set here is cleared by onQuoteLoaded.
				showLoading(true);
				requestQuote(pendingSymbol, 2);
			}
		}
		PopoverFragment popover = infoPopover;
		if (popover != null && popover.d1()) {
			popover.F1(false, false);
		}
	}

	public final void updateField(OrderField field, Quote data) {
		if (data == null || field == OrderField.None) {
			return;
		}
		int ordinal = field.ordinal();
		StockGroup group = views;
		// Dispatches on field ordinal. Ordinals 181 and 202 fall through to the symbol refresh at
		// the end; 202 first subscribes the market info. Unlisted ordinals draw nothing.
		if (ordinal != 181) {
			// LongName
			if (ordinal == 185) {
				setLabelText(group.symbolNameLabel, data.getName(appConfig.language));
				return;
			}
			if (ordinal != 202) {
				if (ordinal == 221) {
					// Redraws the nominal, bid and ask through their own ordinals.
					updateField(OrderField.Nominal, data);
					updateField(OrderField.BidPrice, data);
					updateField(OrderField.AskPrice, data);
					return;
				}
				if (ordinal == 367) {
					setImageByStyle(group.indexTypeImage, TextStyle.IndexType, data.indexType, false);
					return;
				}
				if (ordinal == 379) {
					View bar = group.bidOfferBar;
					double ratio = data.bidRatio;
					boolean noRatio = Double.isNaN(ratio);
					int bidColor = UiUtils.getColor(noRatio ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_BAR_BID);
					int askColor = UiUtils.getColor(noRatio ? ColorIds.BGCOLOR_BAR_DEF : ColorIds.BGCOLOR_BAR_ASK);
					// Without a ratio the bar is split in half and both sides take the default
					// colour.
					double value = noRatio ? 0.5 : ratio;
					setBgDrawable(bar, new RatioBarDrawable(bidColor, askColor, (float) value));
					return;
				}
				TextStyle upDownStyle = TextStyle.FlagUpDownNoChg;
				TextStyle whiteStyle = TextStyle.StyleDefWhite;
				TextStyle valueStyle = TextStyle.StyleVal;
				boolean vn = isVnMode;
				if (ordinal == 251 || ordinal == 392) {
					// When the bid side carries an at-flag the exchange's auction label replaces
					// the price.
					if (data.bidAtFlag) {
						setStyledText(group.bidValue, ValueFormatter.getAuctionLabel(data.exchangeId), valueStyle);
						return;
					}
					setFlaggedText(group.bidValue, ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, data.bidPrice),
							vn ? upDownStyle : whiteStyle, data.bidFlag, field == OrderField.BidPrice && updateEnabled);
					return;
				}
				if (ordinal == 252 || ordinal == 393) {
					if (data.askAtFlag) {
						setStyledText(group.askValue, ValueFormatter.getAuctionLabel(data.exchangeId), valueStyle);
						return;
					}
					setFlaggedText(group.askValue, ValueFormatter.formatDefaultValue(FormatType.BidAskPrice, data.askPrice),
							vn ? upDownStyle : whiteStyle, data.askFlag, field == OrderField.AskPrice && updateEnabled);
					return;
				}
				return;
			}
			// Exchange: subscribe market info once, then refresh the symbol
			if (exchangeInfo == null) {
				MarketInfo info = account.getMarketInfo(data.exchangeId);
				exchangeInfo = info;
				if (info != null) {
					info.addListener(this, OrderField.MktStatus);
					updateField(OrderField.ATFlagBid, data);
					updateField(OrderField.ATFlagAsk, data);
					DralaTraStockDataView dataView = group.stockDataView;
					if (dataView != null) {
						dataView.setMarketInfo(exchangeInfo, data);
					}
					DralaTraStockDataView dataViewRight = group.stockDataViewRight;
					if (dataViewRight != null) {
						dataViewRight.setMarketInfo(exchangeInfo, data);
					}
				}
				UCOrderQueueView bidView = group.bidQueueView;
				if (bidView != null) {
					bidView.setDataContextExchgInfo(exchangeInfo);
				}
				UCOrderQueueView askView = group.askQueueView;
				if (askView != null) {
					askView.setDataContextExchgInfo(exchangeInfo);
				}
			}
		}
		// The symbol, toolbar and market label are refreshed from the quote code on every path
		// that reaches here.
		CustEditText input = group.symbolInput;
		FormatType format = FormatType.FormatSymbol;
		String code = data.code;
		setLabelText(input, ValueFormatter.formatDisplayText(format, code));
		setLabelText(group.symbolLabel, ValueFormatter.formatDisplayText(format, code));
		updateToolbarState();
		String marketText = ValueFormatter.getMarketButtonLabel(UiUtils.getMarket(code), false);
		UiUtils.runOnUiThread(new SymbolNameTask(this, marketText, 13), activity);
	}

	public final void setSymbol(String symbolArg) {
		// An empty symbol just unbinds the quote.
		if (e_2.n(symbolArg)) {
			setQuote(null, true);
			return;
		}
		String code = this.quoteCode;
		if (code == null || !code.equals(symbolArg)) {
			this.pendingSymbol = symbolArg;

			// Logged in with layout mode 2, the stored quote is bound inactive and symbol info is
			// requested, reloading when the quote has no market; otherwise a quote request goes
			// out and onQuoteLoaded finishes the bind.
			boolean needSearch = isLoggedIn() && appConfig.layoutMode == 2;
			setQuote(quoteStore.getQuote(this.pendingSymbol, needSearch), !needSearch);

			if (needSearch) {
				if (requestSymbolInfo() && quote.marketId == (short) ExchangeKind.None.code) {
					reloadData(true);
				}
				this.pendingSymbol = "";
			} else {
				requestQuote(this.pendingSymbol, 2);
			}
		}

		// The futures mode, trade state and button colours are refreshed even when the symbol did
		// not change.
		boolean isFuturesMode = isFuturesMode();
		UiUtils.post(new FuturesModeTask(this, isFuturesMode, 5));

		updateTradeState();

		updateButtonColors();
	}

	@Override
	public final void onEditDone(CustEditText edit) {
		// Input is trimmed and upper-cased with the US locale, e.g. " vnm " becomes "VNM".
		onSymbolSubmitted(edit.getText().toString().trim().toUpperCase(Locale.US), CurrencyKind.None);
	}

	@Override
	public final void onPadOpened() {}

	@Override
	public final void refreshData() {
		showLoading(true);
		if (!e_2.n(quoteCode)) {
			// pendingSymbol is set to the current code so the reloaded quote passes
			// onQuoteLoaded's match, which also ends the loading state; with no code loading ends
			// at once.
			reloadQuote(pendingSymbol = quoteCode);
		} else {
			showLoading(false);
		}
	}

	public final void updateTradeState() {
		// The trade area is drawn as busy either in futures mode or while submitting.
		boolean futuresOn = isFuturesMode() || isSubmitting;
		boolean compact = appConfig.layoutMode == 3;
		UiUtils.runOnUiThread(new TradeStateUpdate(this, futuresOn, compact), activity);
	}

	@Override
	public final void onPriceSelected(double value) {
		// Written as !(value <= 0.0), so any value not at or below zero passes, NaN included; step
		// 6 blocks it.
		if (!(value <= 0.0) && orderStep != 6) {
			TicketFragment panel = mainPanelFragment;
			if (panel != null) {
				panel.setOrderValues(this.isBuy, value, 0L, orderType);
			}
		}
	}

	public final void refreshFields() {
		Quote q = this.quote;
		if (q == null) {
			// A blank quote clears every field when nothing is bound.
			q = new Quote("");
		}
		updateEnabled = false;
		for (OrderField field : quoteFields) {
			updateField(field, q);
		}
		updateEnabled = true;
	}

	public final void updateButtonColors() {
		boolean b = this.isBuy;
		// Buy shows the buy switch drawable with the buy text bright and sell dimmed; sell swaps
		// them.
		int resId = b ? ColorIds.DRAW_TICKET_BTN_SWITCH_BUY : ColorIds.DRAW_TICKET_BTN_SWITCH_SELL;
		int txtBuy = b ? ColorIds.FGCOLOR_BTN_BS : ColorIds.FGCOLOR_BTN_BS_DIM;
		int txtSell = !b ? ColorIds.FGCOLOR_BTN_BS : ColorIds.FGCOLOR_BTN_BS_DIM;
		UiUtils.runOnUiThread(new ButtonColorUpdate(this, resId, txtBuy, txtSell), activity);
	}

	@Override
	public final void onPadClosed() {}

	public final void updateToolbarState() {
		Quote current = this.quote;
		String symbol;
		if (current != null) {
			// Watch-list membership is checked against the mode-4 formatted code; with no quote
			// the symbol is null.
			symbol = UiUtils.formatSymbol(current.code, CurrencyKind.None, 4);
		} else {
			symbol = null;
		}
		QuoteWatch list = this.quoteList;
		boolean isQuoteSubbed = list != null && list.contains(symbol);
		boolean compact = appConfig.layoutMode == 3;
		// The toolbar is treated as busy only while submitting in compact layout.
		boolean busyCompact = isSubmitting && compact;
		boolean special = UiUtils.isMelveTec(symbol);
		UiUtils.runOnUiThread(new UiUpdateTask(this, special, isQuoteSubbed, busyCompact, 2), activity);
	}

	@Override
	public final void onCellClick(View view, int index, OrderField field) {}

	@Override
	public final void onRefresh() {
		refreshData();
	}

	@Override
	public final void onDateChanged(Date date) {
		super.onDateChanged(date);
		// When f_2.K accepts the date, dataTime is overwritten with the account's server time.
		if (f_2.K(date)) {
			dataTime.setTime(account.getServerTime().getTime());
		}
		updateQueryTime();
	}

	@Override
	public final void onTableReset() {}

	@Override
	public final void onFieldChanged(OrderField field, FieldValue value) {}

	@Override
	public final void i1(Bundle bundle) {
		super.i1(bundle);
	}

	@Override
	public final void k1() {
		E = true;
	}

	@Override
	public final void l1() {
		super.l1();
	}

	public final void resetOrderState(boolean ok) {
		isSubmitting = false;
		pendingOrder = null;
		orderStep = 1;
		updateTradeState();
		updateToolbarState();
		// Inputs in the panel are cleared only after a successful order.
		if (ok) {
			TicketFragment panel = mainPanelFragment;
			if (panel != null) {
				panel.clearInputs();
			}
		}
		UiUtils.runOnUiThread(new RightsSubTask(2, this), activity);
	}

	@Override
	public final void onItemClick(View view, int x, int y) {}

	public final void showLoading(boolean busy) {
		// The blocking flag is raised only for logged-in users.
		boolean blocking = isLoggedIn() && busy;
		UiUtils.runOnUiThread(new ActionStateUpdate(this, blocking, busy), activity);
	}

	@Override
	public final void o1() {
		super.o1();
	}

	public final boolean requestOrderCheck(boolean showConfirm) {
		boolean noAccount = e_2.n(accountId);
		boolean accepted = false;

		// Returns true whenever an account and quote code exist, since the request is sent without
		// checking the built task.
		if (!noAccount && !e_2.n(quoteCode)) {
			OrderRequest req = new AdjustRequest(accountId);
			Quote current = this.quote;
			double exchangeRate = current != null ? current.priceMultiplier : 1.0;
			NewsQuery reqInfo = new NewsQuery(accountId);
			AppConfig config = this.appConfig;
			reqInfo.userId = config.userId;
			reqInfo.userName = config.userName;
			reqInfo.symbolCode = UiUtils.formatSymbol(quoteCode, 2);
			Quote q = this.quote;
			reqInfo.linkedCode = q != null ? q.linkedCode : "";
			reqInfo.marketId = q != null ? q.marketId : (short) 0;
			boolean buy = this.isBuy;
			// Uses the same price rule as sendEquityOrder's plain orders: resolvePrice, then the
			// multiplier.
			reqInfo.price = resolvePrice(price, orderType, buy) * exchangeRate;
			reqInfo.quantity = quantity;
			reqInfo.orderType = orderType;
			reqInfo.isBuy = this.isBuy;
			reqInfo.autoAdjust = this.isBuy && isAutoAdjust;

			OrderTask pr = SessionState.checkRequest(reqInfo);

			req.symbolCode = reqInfo.symbolCode;
			// "Confirm" routes the reply to the confirm fragment in onEvent; an empty tag routes
			// it to the panel.
			req.tag = showConfirm ? "Confirm" : "";
			sendRequest(pr, req);

			accepted = true;
		}

		return accepted;
	}

	@Override
	public final void p1() {
		super.p1();
	}

	public final boolean requestPositionInfo() {
		// Needs an account and a quote with a code; the request is tagged with quoteCode.
		if (!e_2.n(accountId)) {
			Quote current = this.quote;
			if (current != null && !e_2.n(current.code)) {
				String quoteSN = UiUtils.formatSymbol(this.quote.code, 2);
				CurrencyKind currency = UiUtils.getMarket(this.quote.code);
				OrderTask req = SessionState.positionRequest(accountId, appConfig.userId, quoteSN, currency, this.quote.linkedCode);
				if (req != null) {
					OrderRequest tr = new OrderRequest(accountId);
					tr.setQuoteCode(quoteCode);
					sendRequest(req, tr);
					return true;
				}
			}
		}
		return false;
	}

	public final boolean requestSymbolInfo() {
		// Needs an account and a bound quote; returns false when no task could be built, which
		// onQuoteLoaded and setSymbol use to skip reloading.
		if (!e_2.n(accountId)) {
			Quote current = this.quote;
			if (current != null) {
				String symbolSN = UiUtils.formatSymbol(current.code, 2);
				CurrencyKind currency = UiUtils.getMarket(this.quote.code);
				OrderTask req = SessionState.symbolInfoRequest(symbolSN, currency, appConfig.userId);
				if (req != null) {
					OrderRequest tr = new OrderRequest(accountId);
					tr.setQuoteCode(quoteCode);
					tr.marketKind = currency;
					sendRequest(req, tr);
					return true;
				}
			}
		}
		return false;
	}

	public final boolean requestAccountInfo() {
		boolean isFtr = isFuturesMode();
		boolean started = false;
		if (isFtr || !e_2.n(accountId)) {
			Account acc = account;
			// Futures mode asks for the first futures account and gives up when there is none;
			// equity mode asks for accountId. onOtpResult closes the OTP dialog when this returns
			// false.
			if (!isFtr || acc == null || acc.futuresAccounts.size() > 0) {
				OrderTask req = SessionState.accountRequest(isFtr ? (String) acc.futuresAccounts.get(0) : accountId, 1, 2);
				if (req != null) {
					sendRequest(req, new OrderRequest(accountId));
					started = true;
				}
				return started;
			}
		}
		return false;
	}

	@Override
	public final void onTableLoaded() {}

	/**
	 * Non-limit orders use the ceiling (buy) or floor (sell) price in VN mode.
	 */
	public final double resolvePrice(double value, String type, boolean buy) {
		// E.g. in VN mode a buy of any type other than "04" with a ceiling of 27.3 sends 27.3
		// instead of the entered 25.5; a sell takes the floor. Outside VN mode, for "04", or with
		// no quote, the value is returned unchanged.
		if (isVnMode && !e_2.n(type) && !type.equals("04")) {
			Quote current = this.quote;
			if (current != null) {
				if (buy) {
					value = current.ceilingPrice;
				} else {
					value = current.floorPrice;
				}
			}
		}
		return value;
	}

	public final boolean isTrailingOrder() {
		if (e_2.n(orderType)) {
			return false;
		}
		// Trailing and conditional orders exist only in advanced mode.
		return isAdvancedMode && orderType.equals("211");
	}

	public final boolean isFuturesMode() {
		// A futures symbol or a futures account alone is enough.
		return UiUtils.isFutures(quoteCode) || UiUtils.isFuturesAccount(accountId);
	}

	public final boolean isConditionalOrder() {
		if (e_2.n(orderType)) {
			return false;
		}
		return isAdvancedMode && orderType.equals("212");
	}
}
