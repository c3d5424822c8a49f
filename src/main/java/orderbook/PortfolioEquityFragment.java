/*
 * Shows an equity portfolio screen for the current client: account capital figures, a two-page
 * pager of position and order tables, and a menu, all placed inside a CompositeCtrl. Data arrives
 * through listeners: switchClient attaches to the client's AccountData, selectAccount attaches to
 * one account's MarginData, and onDataChanged routes later changes to updatePortfolioField,
 * updateAccountField, switchClient or updateAccountList. The accountFields and portfolioFields
 * lists name the fields to listen for and also drive full redraws. j1 finds the views, t1 wires
 * and builds the children, p1 and o1 add and remove listeners, and l1 releases the views so a
 * later t1 can rebuild them.
 */
package orderbook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustPageIndicator;
import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCTextSelectView;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.session.Account;
import app.session.OrderManager;
import app.actionmode.DateToClickListener;
import app.actions.ActionClickListener;
import app.actions.ActionTask;
import app.callbacks.ClickListener;
import app.callbacks.PagerListener;
import app.callbacks.PortfolioCallbacks;
import app.callbacks.ViewCallbacks;
import app.data.AccountData;
import app.data.ContactInfo;
import app.data.MarginData;
import records.OrderRecord;
import app.portfolio.Position;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.DockContainer;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.FormatType;
import app.format.SessionState;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.model.Holding;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.model.BrokerType;
import types.ChartPage;
import app.types.ClientTab;
import app.types.CurrencyKind;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.pager.PortfolioPagerAdapter;
import app.pager.TabRefreshable;
import app.ticket.EquityTicketRequest;
import model.LimitInfo;
import app.request.OrderRequest;
import app.search.StockEntry;
import app.labels.ButtonLabelData;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;
import app.ui.update.RefreshTabTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Acts as the selection holder, menu holder, table listener and compositeCtrl listener for the
 * child views it creates in t1, so most callbacks below come from its own views.
 */
public class PortfolioEquityFragment extends BaseFragment implements PortfolioCallbacks, ViewCallbacks, TabRefreshable, StockGroup, IndexType
{
      public static final int DEFAULT_PAGE = 0;

      /**
       * Holds every view reference looked up in j1; t1, the update methods and l1 all read them
       * from here.
       */
      public final ChartViews views = new ChartViews();
      public ContactInfo clientInfo = null;
      public MarginData accountSummary = null;
      public AccountData portfolio = null;
      /**
       * Not cleared by switchClient, so the tab-rebuilding branch of updatePortfolioField can keep
       * the same account if the new client's account list still contains it.
       */
      public String selectedAccountNo = null;

      //持倉/交易列表
      public OrderBookView holdingsView;
      /**
       * Added to the pager first, so with the adapter order in t1 it is page 0 and holdingsView is
       * page 1.
       */
      public HoldingsView ordersView;
      //Set the default showing tab
      public int selectedTab = 0;

      /**
       * Number formats applied in updateAccountField: cashAmtFormat for every cash and
       * market-value figure, profitFormat only for total P/L.
       */
      public FormatType cashAmtFormat = FormatType.FormatCashAmtKMBT;
      public FormatType profitFormat = FormatType.FormatProfitKMBT;

      /**
       * Raw lists of OrderField values passed to addListener; each list is also its own lock,
       * shared by the reset methods and the redraw loops so a reset cannot run while a redraw
       * iterates it.
       */
      public final ArrayList accountFields = new ArrayList();
      public final ArrayList portfolioFields = new ArrayList();
      public UCMenuView menuView;
      public RelativeLayout overlayLayout;
      /**
       * Created once in t1 and cleared and set to null in l1, so the next t1 builds a fresh
       * adapter.
       */
      public PortfolioPagerAdapter pagerAdapter = null;

      public PortfolioEquityFragment()
      {
            this.clientTab = ClientTab.PortfolioEquity;

            // Filling both field lists here means the redraw loops have fields to draw even before
            // any data source is attached.
            resetAccountFields();
            resetPortfolioFields();
      }

      //點擊交易介面
      @Override
      public final void onSymbolSelected(Position pos)
      {
            CurrencyKind cr = pos.currencyKind;
            // The symbol is formatted with width argument 2, the value updateAccountList uses when
            // the layout is not wide.
            String stockCode = UiUtils.formatSymbol(pos.stockCode, cr, 2);

            if (!android.support.v4.media.e_2.n(stockCode))
            {
                  // Opens the equity ticket for a buy (isSell false) with the price left as NaN;
                  // the request travels to openPage wrapped in a LimitInfo.
                  EquityTicketRequest request = new EquityTicketRequest();
                  request.symbol = stockCode;
                  request.price = Double.NaN;
                  request.isSell = false;
                  LimitInfo limitInfo = new LimitInfo();
                  limitInfo.ticketRequest = request;
                  openPage(ChartPage.EquityTicket, limitInfo);
            }
      }

      //是否顯示fragment
      @Override
      public final void onVisibilityChanged(boolean flag)
      {
            super.onVisibilityChanged(flag);

            // Only the hide case posts work: an ActionTask with code 4 for the compositeCtrl runs
            // on the UI thread, while showing only reaches the base class.
            if (!flag) {
                  CompositeCtrl compositeCtrl = this.views.compositeCtrl;
                  ActionTask task = new ActionTask(4, compositeCtrl);
                  UiUtils.runOnUiThread(task);
            }

      }

      @Override
      public final void onEvent(BaseEvent evt) {
            // The cast assumes every event delivered here is an OrderEvent; events for another
            // client id are ignored.
            OrderEvent orderEvt = (OrderEvent)evt;
            if (UiUtils.isSame(orderEvt.clientId, this.clientId)) {
                  int ordinal = orderEvt.eventType.ordinal();
                  // Three event ordinals are handled; every other ordinal returns early, and the
                  // three can end in the same onVisibilityChanged(false) call at the bottom.
                  if (ordinal == 32) {
                        // If a detail request was sent the method returns; otherwise it falls
                        // through to hiding via onVisibilityChanged(false).
                        if (this.openAccountDetail()) {
                              return;
                        }
                  } else if (ordinal == 35) {
                        Date time = orderEvt.time;
                        // Shows "--" in place of a formatted date-time when the check on the event
                        // time fails.
                        String timeText = android.support.v4.media.f_2.K(time) ? "--" : ValueFormatter.formatDate(FormatType.DateWithTimeNoSec, time);

                        setLabelText(this.views.lastQueryTimeView, timeText);
                        if (!android.support.v4.media.e_2.n(this.clientId)) {
                              // When an entry is found a new OrderRequest is sent and the method
                              // returns early; with no client id or no entry it falls through to
                              // onVisibilityChanged(false).
                              StockEntry stockEntry1 = SessionState.findEntryByCurrency(this.clientId, SearchScope.CLIENT, null, CurrencyKind.None, null);
                              if (stockEntry1 != null) {
                                    OrderRequest orderRequest = new OrderRequest(this.clientId);
                                    sendRequest(stockEntry1, orderRequest);
                                    return;
                              }
                        }
                  } else if (ordinal != 37) {
                        return;
                  }

                  this.onVisibilityChanged(false);
            }

      }

      // passes the button labels to both tables
      @Override
      public final void applyLabels(ButtonLabelData buttondata)
      {
            // The two tables are reached through differently named holder fields, so each view is
            // null-checked and its table null-checked separately before the labels are laid out.
            if (holdingsView != null)
            {
                  TCTableBaseView table = (TCTableBaseView)holdingsView.tableHolder.c;
                  if (table != null)
                  {
                        table.layoutRows(buttondata);
                  }
            }

            if (ordersView != null)
            {
                  TCTableBaseView table = (TCTableBaseView)ordersView.tableHolder.view;
                  if (table != null)
                  {
                        table.layoutRows(buttondata);
                  }
            }
      }

      @Override
      public final void onLayoutChanged()
      {
            ChartViews chartViews = views;
            // Depends on a measured width, so it gives a usable value only after the title layout
            // has been through a measure pass.
            int width = chartViews.titleLayout.getMeasuredWidth();
            int space = UiUtils.dpToPx(2);

            if (chartViews.accruedInterestView != null) {
                  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)chartViews.accruedInterestView.getLayoutParams();
                  // DA brokers hide the accrued interest column
                  params.width = account.brokerType == BrokerType.DA ? 0 : (width - space) / 3;
                  chartViews.accruedInterestView.setLayoutParams(params);
            }

            CompositeCtrl compositeCtrl = chartViews.compositeCtrl;
            if (compositeCtrl != null) {
                  // Runs after the column width change so the composite control lays out with the
                  // new params.
                  compositeCtrl.updateLayout();
            }

      }

      /**
       * 刷新table
       */
      @Override
      public final void applyColors(ThemeConfig theme)
      {
            super.applyColors(theme);
            ChartViews chartViews = views;
            // Re-reads the max buying power caption text as well as colouring it, so a theme
            // change also refreshes that label.
            setLabelText(chartViews.maxBpLabel, UiUtils.getString(StringRes.LBL_MAX_BUYING_POWER));
            // Every caption id found in j1 gets the caption colour; findViewById on contentView
            // expects each of these ids to be in the inflated layout.
            for (int id : new int[] { ViewIds.lblCap_Asset, ViewIds.lblCap_Profit, ViewIds.lblCap_StockMktVal, ViewIds.lblCap_MaxBP, ViewIds.lblCap_Cash, ViewIds.lblCap_AvailCash, ViewIds.lblCap_MaxWithdrawableAmt, ViewIds.lblCap_AccruedInterest, ViewIds.lblCap_CashOnHold })
                  ((TextView)rootHolder.contentView.findViewById(id)).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
            // Value labels that updateAccountField does not colour themselves get the plain value
            // colour here.
            for (TextView value : new TextView[] { chartViews.clientIdView, chartViews.currencyView, chartViews.pctProfitView, chartViews.lastQueryTimeView })
                  value.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
            if (holdingsView != null)
            {
                  TCTableBaseView table = (TCTableBaseView)holdingsView.tableHolder.c;
                  if (table != null)
                  {
                        table.applyTheme(theme);
                  }
            }
            if (ordersView != null)
            {
                  TCTableBaseView table = (TCTableBaseView)ordersView.tableHolder.view;
                  if (table != null)
                  {
                        table.applyTheme(theme);
                  }
            }
            // The themed children (both tables, the composite control and the menu) are recoloured
            // after the labels.
            CompositeCtrl compositeCtrl = chartViews.compositeCtrl;
            if (compositeCtrl != null)
            {
                  compositeCtrl.applyTheme();
            }
            this.menuView.refresh();
      }

      /**
       * Set isForced when the same client must be reloaded, as p1 does; otherwise a repeat id
       * returns at once.
       */
      public final void switchClient(String newClientId, boolean isForced)
      {
            if (!isForced && UiUtils.isSame(this.clientId, newClientId))
            {
                  return;
            }

            this.clientId = newClientId;

            OrderManager orderManager = this.orderManager;

            ContactInfo contactInfo = orderManager.getContactInfo(newClientId, true);

            // clientInfo ends as the new contact info, or null when none is returned.
            if (clientInfo != null) clientInfo = null;

            if (contactInfo != null) clientInfo = contactInfo;

            // Fetched before the old listeners are removed so both the old and new sources exist
            // briefly; only the old ones are detached.
            AccountData newPortfolio = orderManager.getAccountData(this.clientId, true);
            if (portfolio != null)
            {
                  portfolio.removeListener(this);
                  portfolio = null;
            }

            if (accountSummary != null)
            {
                  accountSummary.removeListener(this);
                  accountSummary = null;
            }
            // accountSummary is null at this point, so this redraws every account field from a
            // blank MarginData built from clientId and selectedAccountNo, clearing the previous
            // client's figures.
            updateAccountFields();

            if (newPortfolio != null)
            {
                  portfolio = newPortfolio;
                  // The field list is reset before addListener so the new portfolio gets the full
                  // default set.
                  resetPortfolioFields();
                  // listen for portfolio field updates
                  portfolio.addListener(this, portfolioFields);
            }

            // Draws the portfolio fields from the new portfolio (or a blank one); the
            // tab-rebuilding branch there is what later reselects an account and attaches a new
            // account summary.
            refreshAccountViews();

            if (ordersView != null)
            {
                  this.ordersView.setDataContext(this.clientId);
            }

            if (holdingsView != null)
            {
                  this.holdingsView.setDataContext(this.clientId);
            }

            // Ends by requesting fresh account detail for the new client through refreshData.
            this.refreshData();
      }

      @Override
      public final void l1()
      {
            // l1 undoes what t1 set up: selection holders, the compositeCtrl listener, the
            // overlay, the menu and the pager adapter.
            ChartViews chartViews = this.views;
            if (chartViews.currencySelect != null)
            {
                  chartViews.currencySelect.selectionHolder = null;
                  chartViews.currencySelect.setSelections(null);
                  // Integer.MAX_VALUE is passed as the selected index after the selections are set
                  // to null.
                  chartViews.currencySelect.setSelected(Integer.MAX_VALUE);
            }

            if (views.drawerSelect != null)
            {
                  views.drawerSelect.selectionHolder = null;
                  views.drawerSelect.setSelections(null);
                  views.drawerSelect.setSelected(Integer.MAX_VALUE);
            }

            chartViews = this.views;
            if (chartViews.compositeCtrl != null)
            {
                  chartViews.compositeCtrl.listener = null;
                  // The listener is set to null before release so the control no longer calls back
                  // into this fragment.
                  chartViews.compositeCtrl.release();
            }

            if(this.overlayLayout != null)
            {
                  this.overlayLayout.removeAllViews();
                  this.overlayLayout = null;
            }

            if(this.menuView != null)
            {
                  this.menuView.menuHolder = null;
                  this.menuView = null;
            }

            if(this.pagerAdapter != null)
            {
                  // The adapter is cleared and dropped before the pager loses it; nulling
                  // overlayLayout, menuView and pagerAdapter lets t1's null checks create new ones
                  // next time.
                  this.pagerAdapter.clear();
                  this.pagerAdapter = null;
            }

            if(views.pager != null)
            {
                  views.pager.setAdapter(null);
            }

            // The base class runs last, after all child views have been detached.
            super.l1();
      }

      /**
       * 选择账号，更新账户字段
       * @param accountNo
       * @param force false: if same account is selected twice, nothing happens
       */
      public final void selectAccount(String accountNo, boolean force)
      {
            // Returns when the check on accountNo holds, before any state changes.
            if (android.support.v4.media.e_2.n(accountNo))
            {
                  return;
            }

            // Without force, choosing the selected account again does nothing;
            // updatePortfolioField passes force true so a new portfolio always reattaches.
            if (!force)
            {
                  if ((selectedAccountNo != null) && selectedAccountNo.equals(accountNo))
                  {
                        return;
                  }
            }

            selectedAccountNo = accountNo;

            String clientId = this.clientId;
            // Looks up the account's MarginData before detaching the old summary, then listens to
            // the new one with a freshly reset field list.
            MarginData marginData = orderManager.getMarginData(clientId, accountNo, true);
            if (accountSummary != null)
            {
                  accountSummary.removeListener(this);
                  accountSummary = null;
            }

            if (marginData != null)
            {
                  this.accountSummary = marginData;
                  this.resetAccountFields();
                  this.accountSummary.addListener(this, accountFields);
            }

            // Redraws all account fields; when no MarginData was found this draws a blank one,
            // clearing the previous account's values.
            updateAccountFields();
            updatePortfolioField(OrderField.BuyingPower, portfolio);
            // Rebuilds the account tabs so the selected tab follows selectedAccountNo.
            updateAccountTabs();
      }

      public final void updateAccountField(OrderField which, MarginData marginData)
      {
            // A null marginData or OrderField.None is ignored, so the redraw loops can safely pass
            // any listed field.
            if ((which == OrderField.None) || (marginData == null))
            {
                  return;
            }

            // values and val are shared by every branch; val starts at 0.
            String values = "";
            double val = 0;

            // cases are OrderField ordinals
            switch (which.ordinal())
            {

                  case 485:
                        setLabelText(views.clientIdView, marginData.clientId);
                        break;
                  case 737:
                        setLabelText(views.currencyView, marginData.currency);
                        break;
                  case 651:
                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, marginData.cashOnHold);
                        setValueText(views.cashOnHoldView, values, TextStyle.StyleDownOnly, marginData.cashOnHold);
                        break;
                  case 640:
                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, marginData.accruedInterest);
                        setValueText(views.accruedInterestView, values, TextStyle.StyleDownOnly, marginData.accruedInterest);

                        break;
                  case 644:
                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, marginData.maxWithdrawableAmt);
                        setValueText(views.maxWithdrawableView, values, TextStyle.StyleDownOnly, marginData.maxWithdrawableAmt);

                        break;
                  case 656:
                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, marginData.availCashBalance);
                        setValueText(views.availCashView, values, TextStyle.StyleDownOnly, marginData.availCashBalance);

                        // Showing a new balance also triggers an OrderField.AssetValue update from
                        // the same marginData, so a derived total can follow it.
                        updateAccountField(OrderField.AssetValue, marginData);
                        break;
                  case 642:
                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, marginData.cashBalance);
                        setValueText(views.cashView, values, TextStyle.StyleDownOnly, marginData.cashBalance);

                        updateAccountField(OrderField.AssetValue, marginData);
                        break;
                  case 721:
                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, marginData.availStockMarketValue);
                        setValueText(views.stockMktValView, values, TextStyle.StyleDownOnly, marginData.availStockMarketValue);

                        updateAccountField(OrderField.AssetValue, marginData);
                        // A market value change also redraws the portfolio's percentage field,
                        // whose formula divides by this market value.
                        updatePortfolioField(OrderField.PctChg, portfolio);
                        break;
                  case 730:
                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, marginData.purchasingPower);
                        setValueText(views.maxBpView, values, TextStyle.StyleDownOnly, marginData.purchasingPower);

                        break;
                  case 703:
                        // Adds the available market value and available cash, skipping either one
                        // that is NaN; with both NaN the total stays 0. Example: 1200 + 300 =
                        // 1500.
                        if (!Double.isNaN(marginData.availStockMarketValue)) val = marginData.availStockMarketValue;
                        if (!Double.isNaN(marginData.availCashBalance)) val += marginData.availCashBalance;

                        values = ValueFormatter.formatDefaultValue(cashAmtFormat, val);
                        setValueText(views.assetView, values, TextStyle.StyleDownOnly, val);

                        break;
                  case 551:
                        values = ValueFormatter.formatDefaultValue(profitFormat, marginData.totalPL);
                        setValueText(views.netProfitView, values, TextStyle.StyleDownOnly, marginData.totalPL);

                        break;
                  default:
                        break;
            }
      }

      public final void updatePortfolioField(OrderField which, AccountData portfolio)
      {
            if (which == OrderField.None || (portfolio == null))
            {
                  return; // nothing to do
            }

            // val starts as NaN so a branch that cannot compute a figure formats NaN instead.
            double stockVal, cash, val = Double.NaN;
            String values;

            // cases are OrderField ordinals
            switch (which.ordinal())
            {
                  case 224:
                        // The percentage is profit over cost, where cost is market value minus
                        // profit: profit 200 on market value 1200 gives cost 1000 and 200 / 1000 *
                        // 100 = 20%.
                        stockVal = portfolio.profitLoss;
                        cash = (accountSummary != null) ? accountSummary.availStockMarketValue : Double.NaN;

                        // Needs both inputs present and the market value positive; cash !=
                        // stockVal keeps the divisor cash - stockVal from being zero.
                        if (!Double.isNaN(stockVal) && !Double.isNaN(cash) && (cash > 0) && (cash != stockVal))
                        {
                              cash -= stockVal;
                              val = stockVal / cash * 100;
                        }
                        values = ValueFormatter.formatDefaultValue(FormatType.PctChg, val);

                        setLabelText(views.pctProfitView, values);
                        break;
                  case 738:
                        // Rebuilds the tabs from the portfolio's account numbers before choosing
                        // which account to select.
                        updateAccountTabs();

                        String defaultAccountNo = portfolio.accountNos.size() > 0 ? (String) portfolio.accountNos.get(0) : null;
                        // Keeps the selected account if the new list still contains it, otherwise
                        // takes the first account number, or null for an empty list; with accounts
                        // [A, B] and B selected, B stays selected.
                        String accountNo = ((selectedAccountNo != null) && portfolio.accountNos.contains(selectedAccountNo)) ? selectedAccountNo : defaultAccountNo;
                        // Forced so the account summary is reattached even when the account number
                        // is unchanged.
                        selectAccount(accountNo, true);
                        break;
                  default:
                        break;
            }
      }

      // switches between the holdings (0) and orders (1) tab
      public final void selectTab(int newTab)
      {
            // Any index other than 0 or 1 is ignored and selectedTab is kept.
            if ((newTab != 0) && (newTab != 1))
            {
                  return;
            }

            selectedTab = newTab;

            // Picks the field whose list updateAccountList rebuilds: tab 1 uses Orders, tab 0 uses
            // StockHoldings.
            OrderField fld = newTab != 1 ? OrderField.StockHoldings : OrderField.Orders;

            // The tab refresh work is posted to the UI thread with code 17, the same code the
            // position button listener in t1 gets.
            final RefreshTabTask task = new RefreshTabTask(17, this);
            UiUtils.runOnUiThread(task);

            if (holdingsView != null)
            {
                  ((TCTableBaseView)holdingsView.tableHolder.c).setRefreshEnabled(false);
                  holdingsView.refresh();
            }

            if (ordersView != null)
            {
                  ordersView.setTableEnabled(false);
                  ordersView.refresh();
            }

            updateAccountList(fld, orderManager);

      }

      // 取消註冊事件
      @Override
      public final void o1()
      {
            // Removes the listeners that p1 adds, plus the ones switchClient and selectAccount
            // attach to portfolio and accountSummary, before the base class runs.
            this.account.removeListener(this, OrderField.CurrClientID);
            orderManager.removeListener(this);
            if (portfolio != null)
            {
                  portfolio.removeListener(this);
            }
            if (accountSummary != null)
            {
                  accountSummary.removeListener(this);
            }
            super.o1();
      }

      @Override
      public final void p1()
      {
            // Forcing switchClient reloads the current client even when clientId already matches.
            super.p1();

            Account account = this.account;
            this.switchClient(account.currClientId, true);
            // Listeners are added after the forced switch; later client id changes reach
            // onDataChanged, which calls switchClient without force.
            account.addListener(this, OrderField.CurrClientID);
            OrderManager orderManager = this.orderManager;
            orderManager.addListener(this, OrderField.Orders);
            orderManager.addListener(this, OrderField.StockHoldings);
            // Re-applies the saved tab so the pager state and the currency list match selectedTab.
            this.selectTab(selectedTab);
      }

      public final void updateAccountTabs()
      {
            // Works on a copy of the portfolio's account numbers; the list stays empty when there
            // is no portfolio.
            ArrayList acctNos = new ArrayList();
            if ((portfolio != null) && (portfolio.accountNos.size() > 0))
            {
                  acctNos.addAll(portfolio.accountNos);
            }
            String accountNo = selectedAccountNo;
            // With accounts [A, B, C] and B selected, tabIndex is 1; a selection missing from the
            // list falls back to 0.
            int tabIndex = 0; //tabIndex defaults to 0
            if ((accountNo != null) && acctNos.contains(accountNo))
            {
                  tabIndex = acctNos.indexOf(selectedAccountNo);
            }

            LeftFragment updateAcctTabTask = new LeftFragment(this, acctNos, tabIndex);
            // The tab update is posted to the UI thread rather than applied here.
            UiUtils.runOnUiThread(updateAcctTabTask);
      }

      public final void resetPortfolioFields()
      {
            // Locks the same list that refreshAccountViews iterates, so a reset cannot change it
            // mid-loop; the instance is cleared and refilled, never replaced.
            synchronized (portfolioFields)
            {
                  if (portfolioFields.size() > 0)
                  {
                        portfolioFields.clear();
                  }

                  // The default portfolio fields are the currency list and the percentage change.
                  portfolioFields.add(OrderField.CurrencyList);
                  portfolioFields.add(OrderField.PctChg);
            }
      }

      public final void resetAccountFields()
      {
            // Same locking as resetPortfolioFields, shared with updateAccountFields.
            synchronized (accountFields)
            {
                  if (accountFields.size() > 0)
                  {
                        accountFields.clear();
                  }

                  accountFields.add(OrderField.ClientID);
                  accountFields.add(OrderField.Currency);
                  accountFields.add(OrderField.AccruedInterest);
                  accountFields.add(OrderField.CashOnHold);
                  accountFields.add(OrderField.AvailCashBalance);
                  accountFields.add(OrderField.MaxWithdrawableAmt);
                  accountFields.add(OrderField.AvailStockMarketValue);
                  accountFields.add(OrderField.PurchasingPower);
                  accountFields.add(OrderField.TotalPL);
                  accountFields.add(OrderField.AvailBalance);
            }

      }

      public final void refreshAccountViews()
      {
            // With no portfolio a blank AccountData for the client is drawn, so every portfolio
            // field shows an empty state instead of stale values.
            AccountData data = this.portfolio;
            if (data == null)
            {
                  data = new AccountData(clientId);
            }

            // Holding the lock during the loop means a concurrent reset waits until every field is
            // drawn.
            synchronized (portfolioFields)
            {
                  for (OrderField field : (ArrayList<OrderField>) portfolioFields)
                  {
                        updatePortfolioField(field, data);
                  }
            }
      }

      public final void updateAccountFields()
      {
            // With no account summary a blank MarginData for the current client and account is
            // drawn, so every account field is cleared.
            MarginData marginData = accountSummary;
            if (marginData == null)
            {
                  marginData = new MarginData(clientId, selectedAccountNo);
            }

            synchronized (accountFields)
            {
                  for (OrderField field : (ArrayList<OrderField>) accountFields)
                  {
                        updateAccountField(field, marginData);
                  }
            }
      }

      @Override
      public final void r1()
      {
            super.r1();
      }

      @Override
      public final void s1()
      {
            super.s1();
      }

      @Override
      public final void onVisibleChanged(final Boolean isVisible)
      {
      }

      // 資料欄位更新
      @Override
      public final void onDataChanged(DataSource source, OrderField field)
      {
            // The base class sees every change first; ContactInfo changes are then dropped.
            super.onDataChanged(source, field);

            if (source instanceof ContactInfo)
            {
                  // contact info changes are not shown here
            }
            else if (source instanceof MarginData)
            {
                  updateAccountField(field, (MarginData) source);
            }
            else if (source instanceof AccountData)
            {
                  updatePortfolioField(field, (AccountData) source);
            }
            else if (source instanceof Account)
            {
                  Account account = (Account) source;
                  // Only this ordinal reaches switchClient, without force, so repeated notices for
                  // the same client id do nothing.
                  if (field.ordinal() == 8)
                  {
                        switchClient(account.currClientId, false);
                  }
            }
            else if (source instanceof OrderManager)
            {
                  // Order and holding changes rebuild the currency list only when they match the
                  // selected tab.
                  updateAccountList(field, (OrderManager) source);
            }
      }

      @Override
      public final void onOrderSelected(OrderRecord order)
      {
            // The order's ticket request is wrapped once and shared by all three dialog listeners.
            LimitInfo limitInfo = new LimitInfo();
            limitInfo.ticketRequest = order.ticketRequest;
            String orderNo = order.orderNo;
            boolean modifiable = order.isModifiable;
            // The modify and second action listeners are passed only for modifiable orders;
            // otherwise those slots are null and the detail listener is the only one set.
            DialogHelper.showOrderOptionsDialog(orderNo,
                        modifiable ? new OrderModifyListener(this, limitInfo) : null,
                        modifiable ? new ActionClickListener(this, limitInfo, 2) : null,
                        new OrderDetailListener(this, limitInfo));
      }

      /**
       * 後台時執行
       */
      @Override
      public final void onStop()
      {
            super.onStop();
            // Runs after the base class stops.
            deactivate();
      }

      /*
       * 先呼叫控制FINALIZE()方法，在最終執行clear
       * @throws Throwable
       */
      @Override
      public final void finalize() throws Throwable
      {
            super.finalize();
            // Both view fields are set to null after the base class finalizer runs.
            if (ordersView != null)
            {
                  ordersView = null;
            }

            if (holdingsView != null)
            {
                  holdingsView = null;
            }
      }

      // 初次連到
      @Override
      public final void h1(Context context)
      {
            super.h1(context);
            // The context is kept as activity only when it is an Activity; t1 uses activity to
            // build its child views.
            if (context instanceof Activity)
            {
                  this.activity = (Activity) context;
            }
      }

      //初次建立會執行
      @Override
      public final void i1(Bundle bundle)
      {
            super.i1(bundle);
      }

      @Override
      public final void k1()
      {
            E = true;
      }

      @Override
      public final void m1()
      {
            E = true;
      }

      @Override
      public final View j1(LayoutInflater inflater, ViewGroup group) {
            // The layout is inflated with attachToRoot false and kept as rootHolder.contentView,
            // which applyColors and t1 search for ids.
            View view = inflater.inflate(LayoutIds.portfolio_equity_view_ctrl, group, false);

            this.rootHolder.contentView = (ViewGroup) view;
            this.views.titleLayout = (RelativeLayout)view.findViewById(ViewIds.viewTitle);
            this.views.compositeCtrl = (CompositeCtrl)view.findViewById(ViewIds.compCtrl);
            this.views.currencySelect = (UCTextSelectView)view.findViewById(ViewIds.view_CurrencySel);
            this.views.lastQueryTimeView = (TextView)view.findViewById(ViewIds.lblVal_LastQueryTime);

            // bottom panel
            ChartViews views = this.views;
            // The bottom panel, cash panel, pager and drawer found here are later removed from the
            // root by t1 and moved into the composite control.
            views.bottomPanel = (RelativeLayout)view.findViewById(ViewIds.viewBottomPanel);
            views.refreshLayout = (SwipeRefreshLayout)view.findViewById(ViewIds.dragToRefresh);
            views = this.views;

            // Account Capital Details
            views.cashPanel = (RelativeLayout)view.findViewById(ViewIds.viewCashPanel);
            views.clientIdView = (TextView)view.findViewById(ViewIds.lblVal_ClientID);
            views.currencyView = (TextView)view.findViewById(ViewIds.lblVal_Currency);

            // Caption views are looked up but not kept; applyColors finds them again by id.
            TextView capView = (TextView)view.findViewById(ViewIds.lblCap_Asset);
            views.assetView = (TextView)view.findViewById(ViewIds.lblVal_Asset);

            capView = (TextView)view.findViewById(ViewIds.lblCap_Profit);
            views.netProfitView = (TextView)view.findViewById(ViewIds.lblVal_NetProfit);
            views.pctProfitView = (TextView)view.findViewById(ViewIds.lblVal_PctProfit);

            capView = (TextView)view.findViewById(ViewIds.lblCap_StockMktVal);
            views.stockMktValView = (TextView)view.findViewById(ViewIds.lblVal_StockMktVal);

            views.maxBpLabel = (TextView)view.findViewById(ViewIds.lblCap_MaxBP);
            views.maxBpView = (TextView)view.findViewById(ViewIds.lblVal_MaxBP);

            capView = (TextView)view.findViewById(ViewIds.lblCap_Cash);
            views.cashView = (TextView)view.findViewById(ViewIds.lblVal_Cash);

            capView = (TextView)view.findViewById(ViewIds.lblCap_AvailCash);
            views.availCashView = (TextView)view.findViewById(ViewIds.lblVal_AvailCash);

            capView = (TextView)view.findViewById(ViewIds.lblCap_MaxWithdrawableAmt);
            views.maxWithdrawableView = (TextView)view.findViewById(ViewIds.lblVal_MaxWithdrawableAmt);

            capView = (TextView)view.findViewById(ViewIds.lblCap_AccruedInterest);
            views.accruedInterestView = (TextView)view.findViewById(ViewIds.lblVal_AccruedInterest);

            capView = (TextView)view.findViewById(ViewIds.lblCap_CashOnHold);
            views.cashOnHoldView = (TextView)view.findViewById(ViewIds.lblVal_CashOnHold);

            view.findViewById(ViewIds.viewSep5);
            view.findViewById(ViewIds.viewSep6);
            view.findViewById(ViewIds.viewSep7);

            views.menuButton = (CustImageButton)view.findViewById(ViewIds.btn_Menu);
            views.searchButton = (CustImageButton)view.findViewById(ViewIds.btn_Search);

            views.positionButton = (Button)view.findViewById(ViewIds.btnPosition);
            views.orderbookButton = (Button)view.findViewById(ViewIds.btnOrderbook);

            views = this.views;
            // The pager and page indicator are kept so t1 can attach the adapter and set the
            // selected page.
            views.pager = (app.pager.l_2)view.findViewById(ViewIds.pager);
            views.pageIndicator = (CustPageIndicator)view.findViewById(ViewIds.indicator_floatPage);

            views = this.views;
            views.drawerPanel = (RelativeLayout)view.findViewById(ViewIds.viewDrawer);
            capView = (TextView)view.findViewById(ViewIds.lbl_DrawerTitle);
            // The drawer select is wired in t1 to report selections to onSelectionChanged.
            views.drawerSelect = (UCTextSelectView)view.findViewById(ViewIds.viewDrawerSelect);

            return view;
      }

      @Override
      public final void t1(View view, Bundle bundle)
      {
            super.t1(view, bundle);
            ChartViews views = this.views;
            if (views.menuButton != null)
            {
                  // Each button gets its listener with its own code: 18 for menu, 17 for both
                  // position and order book, 19 for search.
                  views.menuButton.setOnClickListener(new CancelClickListener(18, this));
            }

            if (views.positionButton != null)
            {
                  views.positionButton.setOnClickListener(new ViewClickDispatcher(17, this));
            }

            if (views.orderbookButton != null)
            {
                  views.orderbookButton.setOnClickListener(new ClickListener(17, this));
            }

            if (views.searchButton != null)
            {
                  views.searchButton.setOnClickListener(new ViewClickListener(19, this));
            }

            // panels are moved from the layout into the composite control
            DockContainer rootHolder = this.rootHolder;
            ((ViewGroup) rootHolder.contentView).removeView(views.bottomPanel);
            ((ViewGroup) rootHolder.contentView).removeView(views.cashPanel);
            ((ViewGroup) rootHolder.contentView).removeView(views.pager);
            if (views.drawerPanel != null)
            {
                  ((ViewGroup) rootHolder.contentView).removeView(views.drawerPanel);
            }

            if (overlayLayout == null)
            {
                  overlayLayout = new RelativeLayout(activity);
            }

            if (views.currencySelect != null)
            {
                  // Both select controls name this fragment as selection holder, so choices from
                  // either arrive in onSelectionChanged.
                  views.currencySelect.selectionHolder = this;
                  views.currencySelect.mode = 3;
            }

            if (views.drawerSelect != null)
            {
                  views.drawerSelect.mode = 2;
                  views.drawerSelect.mode = 2;
                  views.drawerSelect.selectionHolder = this;
            }

            if (views.compositeCtrl != null)
            {
                  // The control gets the fragment manager and the swipe layout before refresh is
                  // enabled and this fragment is set as its listener.
                  views.compositeCtrl.setFragmentManager(U0());
                  CompositeCtrl compositeCtrl = views.compositeCtrl;
                  compositeCtrl.mode = 2;
                  compositeCtrl.setRefreshLayout(views.refreshLayout, false);
                  views.compositeCtrl.setRefreshEnabled(true);
                  views.compositeCtrl.listener = this;
            }

            if (views.cashPanel != null)
            {
                  // The cash panel is added as content first, then the menu, the bottom panel and
                  // the pager, in that order.
                  views.cashPanel.setOnClickListener(new DateToClickListener(15, this));
                  views.compositeCtrl.addContentView(views.cashPanel);
            }

            // Built only when null, so after l1 clears menuView a new menu is made; its items are
            // the equity ticket, trade history and e-service pages.
            if (menuView == null)
            {
                  menuView = new UCMenuView(activity);
                  int height = UiUtils.dpToPx(100);
                  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, height);
                  menuView.setLayoutParams(params);
                  menuView.useBwIcons = Boolean.FALSE;
                  menuView.menuHolder = this;
                  ArrayList menuList = new ArrayList();
                  menuList.add(ChartPage.EquityTicket);
                  menuList.add(ChartPage.EquityTradeHist);
                  menuList.add(ChartPage.EService);
                  menuView.setMenuItems(menuList, ChartPage.None);
                  views.compositeCtrl.addContentView(menuView);
            }

            if (views.bottomPanel != null)
            {
                  views.compositeCtrl.addContentView(views.bottomPanel);
            }

            // The two table views are kept across l1, which does not null them, so later calls
            // reuse them with their listeners.
            if (ordersView == null)
            {
                  ordersView = new HoldingsView(activity);
                  ordersView.selectionListener = this;
            }

            if (holdingsView == null)
            {
                  holdingsView = new OrderBookView(activity);
                  holdingsView.listener = this;
            }

            if (pagerAdapter == null)
            {
                  pagerAdapter = new PortfolioPagerAdapter();
                  // Page order follows addPage order: ordersView becomes page 0 and holdingsView
                  // page 1.
                  pagerAdapter.addPage(ordersView);
                  pagerAdapter.addPage(holdingsView);
            }

            if (views.pager != null)
            {
                  views.pager.setAdapter(pagerAdapter);
                  views.pager.setOffscreenPageLimit(pagerAdapter.c() - 1);
                  views.pager.setSaveEnabled(false);
                  views.pager.b(new PagerListener(1, this));
                  // selectedTab is used directly as the pager page and the indicator item, so both
                  // match the saved tab.
                  views.pager.setCurrentItem(this.selectedTab);
                  views.compositeCtrl.addContentView(views.pager);
            }

            if (views.pageIndicator != null)
            {
                  // Two indicator items match the two pages added to the adapter.
                  views.pageIndicator.setItemCount(2);
                  views.pageIndicator.setAutoHide(false);
                  views.pageIndicator.setItemDrawable(UiUtils.getDrawableId(ColorIds.TC_DRAW_INDICATOR_LAYOUT_OVERLAY));
                  views.pageIndicator.setItemSelected(this.selectedTab);
            }

            // Draws the portfolio and account fields once from whatever data is attached, or from
            // blank objects, before any updates arrive.
            refreshAccountViews();
            updateAccountFields();
            String timeText = android.support.v4.media.f_2.K(null) ? "--" : ValueFormatter.formatDate(FormatType.DateWithTimeNoSec, null);
            setLabelText(views.lastQueryTimeView, timeText);
      }

      public final void updateAccountList(OrderField orderField, OrderManager om) {

            // OrderField.None or a null manager does nothing; any other field posts a list, even
            // one left empty.
            if (orderField != OrderField.None && om != null) {
                  final ArrayList currencies = new ArrayList();
                  ArrayList orders;
                  Iterator iterator;
                  // cases are OrderField ordinals
                  switch(orderField.ordinal()) {
                    case 154:
                        // The order branch only collects symbols while tab 1 is selected; on tab 0
                        // the list stays empty.
                        if (this.selectedTab != 1) {
                              break;
                        }

                        orders = om.getOrderIds(false, false);
                        if (orders.size() > 0) {
                              iterator = orders.iterator();

                              while(iterator.hasNext()) {
                                  String order = (String)iterator.next();
                                  OrderRecord or = om.getOrder(order, false, false, false);
                                  if (or != null) {
                                    // Wide layouts format symbols with width 3, others with 2;
                                    // each formatted symbol is added once, keeping first-seen
                                    // order.
                                    String forexSymbol = UiUtils.formatSymbol(or.stockCode, or.currencyKind, this.isWideLayout() ? 3 : 2);
                                    if (!currencies.contains(forexSymbol)) {
                                          currencies.add(forexSymbol);
                                    }
                                  }
                              }
                        }
                        break;
                    case 157:
                        // The holdings branch only collects symbols while tab 0 is selected, and
                        // accepts a null holdings list.
                        if (this.selectedTab != 0) {
                              break;
                        }

                        orders = om.getHoldings(this.clientId);
                        if (orders != null && orders.size() > 0) {
                              iterator = orders.iterator();

                              while(iterator.hasNext()) {
                                    Holding holding = (Holding)iterator.next();
                                    Position pos = om.getPosition(holding, false);
                                    if (pos != null) {
                                        CurrencyKind cr = pos.currencyKind;
                                        String forexSymbol = UiUtils.formatSymbol(pos.stockCode, cr, this.isWideLayout() ? 3 : 2);
                                        if (!currencies.contains(forexSymbol)) {
                                              currencies.add(forexSymbol);
                                        }
                                    }
                              }
                        }
                        break;
                    default:
                        break;
                  }

                  // The list is handed to a task with code 9 and posted instead of applied here.
                  androidx.fragment.app.r_2 updateTask = new androidx.fragment.app.r_2(this, currencies, 9);
                  UiUtils.post(updateTask);
            }
      }

      /**
       * Reload the content of current(selected) tab to refresh the data
       */
      @Override
      public final void reloadCurrentTab()
      {
            // Re-selects the current tab, which refreshes both tables and rebuilds the currency
            // list.
            selectTab(selectedTab);
      }

      /**
       * This method is called when a reload is requested
       */
      @Override
      public final void onRefreshEvent(Boolean obj)
      {
            refreshData();
      }

      @Override
      public final void refreshData()
      {
            // Does nothing once the fragment is marked destroyed.
            if (isDestroyed)
            {
                  return;
            }

            // Shows the busy state first; it is hidden at once when no request could be sent, and
            // otherwise by onEvent when a matching event arrives.
            onVisibilityChanged(true);

            if (!openAccountDetail())
            {
                  onVisibilityChanged(false);
            }
      }

      public final boolean openAccountDetail()
      {
            boolean bRtn = false;

            // Returns false for a client id that fails the check, so refreshData hides again.
            if (android.support.v4.media.e_2.n(this.clientId))
            {
                  return false;
            }

            // A request is sent only when a client entry is found; true tells callers a request is
            // outstanding.
            StockEntry stockEntry = SessionState.findEntry(this.clientId, SearchScope.CLIENT);
            if (stockEntry != null)
            {
                  OrderRequest orderRequest = new OrderRequest(this.clientId);
                  sendRequest(stockEntry, orderRequest);

                  bRtn = true;
            }

            return bRtn;
      }

      @Override
      public final void onMenuSelected(ChartPage page)
      {
            // Menu items open their page with no extra arguments, unlike the ticket paths that
            // pass a LimitInfo.
            openPage(page, null);
      }


      /**
       * Callback method for UCTextSelectView selection change event
       *
       * @param ctrl
       * @param selectedIndex
       */
      @Override
      public final void onSelectionChanged(UCTextSelectView ctrl, int selectedIndex)
      {

            AccountData portfolio = this.portfolio;
            // The index is read against the portfolio's account numbers whichever select control
            // reported it; an index past the end selects nothing.
            if ((portfolio != null) && selectedIndex < portfolio.accountNos.size())
            {
                  String accountNo = (String) this.portfolio.accountNos.get(selectedIndex);
                  // Not forced, so picking the current account again keeps the existing summary.
                  selectAccount(accountNo, false);
            }

            RootBaseActivity rootActivity = rootHolder.rootActivity;
            if (rootActivity != null)
            {
                  // The drawer content is cleared after every selection, even one that selected no
                  // account.
                  rootActivity.setDrawerContent(null, false);
            }
      }


}
