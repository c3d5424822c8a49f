/*
 * Hosts the app's main screen. It inflates a root layout with a drawer, a menu bar, a status bar,
 * a number pad and two frames, and routes page requests to a fragment in the main frame, or in the
 * overlay frame for stock search. navigate is the hub that menu taps, child requests, switchTab
 * and onStart all end in. It keeps navigationStack of pages and, through showFragment,
 * fragmentStack of fragments, and it redirects to a login page when the needed session is not
 * Connected, holding the target in pendingPage and pendingModel. Children report back through
 * onFragmentChanged, onChildFinished and onLogin, which pop both stacks and resume a pending page.
 * Listeners on the shared AppConfig and Account are added in onStart and removed in onStop, and
 * onDataChanged restyles the status bar and number pad when those models change.
 */
package com.taltelin.mobilecore.tcuicore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;
import com.taltelin.mobilecore.tcuicomponent.UCMenuView;
import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

import callbacks.InsetsListener;
import app.actionmode.UiTask2;

import binding.StatusViewHolder;

import navigation.NavigationListener;
import navigation.StatusListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.listeners.AnimResources;
import app.AppController;
import app.listeners.ColorIds;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import root.DecorLayoutListener;
import root.FragmentSwitchTask;
import root.MenuUpdateTask;
import root.OrientationListener;
import root.ReloadStatusTask;
import root.RootViews;

import tasks.BalanceRefreshTask;
import tasks.IntViewTask;

import app.session.Account;
import app.config.AppConfig;
import app.config.ConfigUtils;

import app.ui.fragment.ContentFragment;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import data.StatusSubscriber;

import app.derivatives.DerivativesFragment;
import app.derivatives.EquityCompFragment;
import app.derivatives.MainCompFragment;
import pages.StockOptionsFragment;

import app.dock.BaseFragment;
import app.dock.BaseFragment2;
import app.dock.DateListener;
import app.dock.LoginCallback;

import binder.ViewBinder;

import model.LimitInfo;

import app.model.BrokerType;
import types.ChartPage;
import app.types.ClientTab;
import app.types.ConnectionState;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;

import dialog.DialogCloseTask;
import app.dialog.DialogHelper;
import app.dialog.UrlBuilder;

import app.login2.LoginFragment;
import app.login2.LoginFragment2;

import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.broker.model.BrokerSession;

/**
 * Implements the navigation, login, date, data and status callbacks so that child fragments and
 * the shared models can all call back into this one host; several of those callbacks have empty
 * bodies.
 */
public class RootBaseActivity extends f0_2 implements NavigationListener, LoginCallback, DateListener, DataListener, StatusListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Set only by navigate's StockSearch branch and reset to null only by clearOverlay, so a
     * non-null value means a search overlay is showing and blocks a second one from opening.
     */
    public Fragment overlayFragment;

    /**
     * These four content fragments are created in onCreate when still null, each with this
     * activity as host. navigate reuses them for targets 2 to 5 instead of asking the fragment
     * factory for a new one.
     */
    public MainCompFragment mainFragment;

    public EquityCompFragment equityFragment;

    public DerivativesFragment derivativesFragment;

    public StockOptionsFragment stockOptionsFragment;

    /**
     * One login fragment per market session. navigate shows them for page ordinals 34, 35 and 36,
     * and onLogin and onFragmentChanged compare against these exact instances to tell which market
     * reported.
     */
    public LoginFragment2 stockLoginFragment;

    public LoginFragment derivativesLoginFragment;

    public LoginFragment stockOptionsLoginFragment;

    /** The page a login page was shown for; it opens when that login is done. */
    public ChartPage pendingPage = ChartPage.None;

    /**
     * The model that goes with pendingPage. It already carries the tab and state that navigate set
     * before redirecting, and it is handed back to navigate unchanged once the login page reports
     * that it is done.
     */
    public LimitInfo pendingModel;

    /**
     * Filled in onCreate. Any view field stays null when the layout has no such view, so every
     * user checks it before use.
     */
    public final RootViews views = new RootViews();

    /**
     * Subscribers stored at most once; addStatusListener and removeStatusListener both lock on the
     * list itself.
     */
    public final ArrayList statusListeners = new ArrayList<>();

    public int requestedOrientation = 1;

    /**
     * Created in onCreate, enabled only when the device can detect orientation, and disabled in
     * onDestroy.
     */
    private OrientationEventListener orientationListener;

    /**
     * Page history whose last entry is the page currentTab reports. All access locks on the list.
     * navigate clears it for top-level pages, and the pop paths never remove its last entry.
     */
    public final ArrayList navigationStack = new ArrayList<>();

    /**
     * Fragments shown in the main frame, newest last, kept in step with navigationStack by
     * showFragment and popFragment. Unlike navigationStack, it is used without a lock.
     */
    public final ArrayList fragmentStack = new ArrayList<>();

    /**
     * Shared singletons captured when the object is built. attachBaseContext already reads
     * appSettings, which works because field initializers run in the constructor, before the
     * framework attaches the context.
     */
    public AppController appController = (AppController) AppController.INSTANCE;

    public AppConfig appSettings = AppConfig.getInstance();

    public Account appState = Account.getInstance();

    /**
     * Restyles the root views from the current color and drawable resources. Only the number pad
     * receives themeConfig itself; the other views read their colors through UiUtils. Each view is
     * skipped when it is absent.
     */
    public final void applyTheme(ThemeConfig themeConfig) {
        RootViews rootViews = views;
        UCStatusView statusView = (UCStatusView) rootViews.statusView;
        if (statusView != null) {
            statusView.setBackgroundColor(UiUtils.getColor(ColorIds.IMG_BG_TITLE));
            int color = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP);
            int color2 = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP_SUB);
            StatusViewHolder statusViewHolder = new StatusViewHolder(statusView.views);
            TextView updDelayRemarkText = statusViewHolder.remarkText;
            if (updDelayRemarkText != null) {
                updDelayRemarkText.setTextColor(color2);
            }
            TextView copyrightText = statusViewHolder.copyrightText;
            if (copyrightText != null) {
                copyrightText.setTextColor(color2);
            }
            TextView serverText = statusViewHolder.serverText;
            if (serverText != null) {
                serverText.setTextColor(color);
            }
            TextView dataSrc = statusViewHolder.sourceText;
            if (dataSrc != null) {
                dataSrc.setTextColor(color);
            }
            TextView updText = statusViewHolder.updText;
            if (updText != null) {
                updText.setTextColor(color2);
            }
            TextView updDateText = statusViewHolder.updDateText;
            if (updDateText != null) {
                updDateText.setTextColor(color);
            }
            // Re-runs the status and mode display after the label colors change, then swaps the
            // refresh button image to match the theme.
            statusView.updateStatus(OrderField.FreeInfoConnStatus, statusView.account);
            statusView.updateMode();
            ((CustImageButton) statusViewHolder.refreshButton).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_REFRESH2));
        }
        UCMenuView menuView = (UCMenuView) rootViews.menuView;
        if (menuView != null) {
            menuView.refresh();
        }
        TCUCNumPadView numPadView = (TCUCNumPadView) rootViews.numPadView;
        if (numPadView != null) {
            numPadView.applyTheme(themeConfig);
        }
        View frameLayout = (FrameLayout) rootViews.mainFrame;
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
    }

    /**
     * Closes the search overlay by replacing the overlay frame's content with an empty Fragment,
     * animated out to the right. It does nothing when no overlay is open. Neither stack changes,
     * and the overlay frame keeps the visibility that navigate gave it.
     */
    public final void clearOverlay() {
        if (overlayFragment == null) {
            return;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.a_2 backStackRec = new androidx.fragment.app.a_2(supportFragmentManager);
        backStackRec.l(AnimResources.slide_in_left, AnimResources.slide_out_right);
        backStackRec.c();
        backStackRec.k(ViewIds.frame_Overlay, new Fragment());
        backStackRec.e(false);

        overlayFragment = null;
    }

    /**
     * Rebuilds the menu bar for the current page. The page's ordinal group chooses the items, a
     * second mapping chooses the highlighted item, and both go to the menu through a posted
     * MenuUpdateTask. It returns at once when the layout has no menu view.
     */
    public final void updateMenu() {
        View uCMenuView = (UCMenuView) views.menuView;
        if (uCMenuView == null) {
            return;
        }
        uCMenuView.getVisibility();

        Boolean equityTrade = ConfigUtils.hasEquityTrade();
        Boolean derivativesTrade = ConfigUtils.hasDerivativesTrade();
        BrokerType brokerType = ConfigUtils.settings.brokerType;
        // The first group offers stock options trading only when the broker type is AFEDEMO.
        Boolean isDemo = brokerType == BrokerType.AFEDEMO;

        ArrayList arrayList = new ArrayList<>();
        // Page ordinals are grouped, and each group shares one item set. Example: ordinal 1 with
        // equity trading off, derivatives trading on and a non-demo broker gives Main, EquityInfo,
        // News and DerivativesTrade.
        int ordinal = currentTab().ordinal();
        if (ordinal == 1 || ordinal == 16 || ordinal == 17) {
            arrayList.add(ChartPage.Main);
            arrayList.add(ChartPage.EquityInfo);
            if (equityTrade) {
                arrayList.add(ChartPage.EquityTrade);
            } else {
                arrayList.add(ChartPage.News);
            }
            if (derivativesTrade) {
                arrayList.add(ChartPage.DerivativesTrade);
            }
            if (isDemo) {
                arrayList.add(ChartPage.StockOptionsTrade);
            }
        } else if (ordinal == 3 || ordinal == 34) {
            arrayList.add(ChartPage.Main);
            arrayList.add(ChartPage.EquityInfo);
            arrayList.add(ChartPage.EquityTrade);
        } else if (ordinal == 5 || ordinal == 21 || ordinal == 22 || ordinal == 29 || ordinal == 35) {
            arrayList.add(ChartPage.Main);
            arrayList.add(ChartPage.DerivativesInfo);
            arrayList.add(ChartPage.DerivativesTrade);
            arrayList.add(ChartPage.Options);
        } else if (ordinal == 7 || ordinal == 8 || ordinal == 9 || ordinal == 30 || ordinal == 36) {
            arrayList.add(ChartPage.Main);
            arrayList.add(ChartPage.StockOptionsInfo);
            arrayList.add(ChartPage.StockOptionsTrade);
            arrayList.add(ChartPage.StockOptions);
        }

        // sub pages highlight their parent menu item
        ChartPage currentTab = currentTab();
        // Example: on ordinal 35 the items are Main, DerivativesInfo, DerivativesTrade and
        // Options, and DerivativesTrade is highlighted. An ordinal with no case highlights the
        // current page itself.
        switch (currentTab.ordinal()) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 24:
                currentTab = ChartPage.EquityInfo;
                break;
            case 22:
            case 23:
                currentTab = ChartPage.DerivativesInfo;
                break;
            case 34:
                currentTab = ChartPage.EquityTrade;
                break;
            case 35:
                currentTab = ChartPage.DerivativesTrade;
                break;
            case 36:
                currentTab = ChartPage.StockOptionsTrade;
                break;
            default:
                break;
        }
        // True when the ordinal fell into no group. The empty list is still posted along with this
        // flag.
        Boolean noItems = arrayList.size() == 0;
        UiUtils.post(new MenuUpdateTask(this, noItems, arrayList, currentTab, 0));
    }

    /**
     * Central router. Re-selecting the current page, ChartPage.None or a page with no case does
     * nothing. Pages whose session is not connected are redirected to their login page, and the
     * requested page is kept in pendingPage until that login is done. Every navigation that is not
     * cut short ends by rebuilding the menu.
     */
    public final void navigate(ChartPage page, LimitInfo model) {
        // Because of the currentTab check, repeated taps on the current page do nothing. So does
        // the onStart call after a restart while that page is still on top.
        if (page == ChartPage.None || page == currentTab()) {
            return;
        }

        // A fresh model lets the switch below write tab and state without a null check. A model
        // passed in by a caller is changed in place.
        if (model == null) {
            model = new LimitInfo(ClientTab.None);
        }

        Account state = appState;
        ConnectionState connected = ConnectionState.Connected;
        // Only the Connected value counts, so a session that is Connecting or End still leads to
        // the login page.
        boolean stockConnected = state.connectionState == connected;
        boolean derivConnected = state.g2ffState == connected;
        boolean stockOptionsConnected = state.stockOptLoginState == connected;

        // a login page is shown first when the market's session is not connected
        boolean equityLogin = false;
        boolean derivativesLogin = false;
        boolean stockOptsLogin = false;
        // keeps the navigation history instead of starting a new one
        boolean keepStack = false;
        // 1: fragment from the factory, 2: main, 3: equity, 4: derivatives, 5: stock options
        int target = 1;

        // Each case either sets the model's tab and state for the fragment factory or picks a
        // fixed content fragment through target. It also marks whether the market's session must
        // be logged in first. Cases that return skip the shared history, stack and menu steps at
        // the end.
        switch (page.ordinal()) {
            case 1:
                target = 2;
                break;
            case 3:
                equityLogin = !stockConnected;
                model.tab = ClientTab.PortfolioEquity;
                break;
            case 4:
                equityLogin = !stockConnected;
                model.tab = ClientTab.HistOrderbook;
                keepStack = true;
                break;
            case 5:
                derivativesLogin = !derivConnected;
                model.tab = ClientTab.PortfolioDerivatives;
                break;
            case 6:
                derivativesLogin = !derivConnected;
                model.tab = ClientTab.HistOrderbook;
                model.state = FragmentState.Derivatives;
                keepStack = true;
                break;
            case 7:
                stockOptsLogin = !stockOptionsConnected;
                model.tab = ClientTab.PortfolioStockOptions;
                model.state = FragmentState.StockOpts;
                break;
            case 8:
            case 9:
                stockOptsLogin = !stockOptionsConnected;
                target = 5;
                break;
            case 10:
                stockOptsLogin = !stockOptionsConnected;
                model.tab = ClientTab.Ticket;
                model.state = FragmentState.StockOpts;
                keepStack = true;
                break;
            case 11:
                model.tab = ClientTab.AmendOrder;
                model.state = FragmentState.StockOpts;
                keepStack = true;
                break;
            case 12:
                model.tab = ClientTab.CancelOrder;
                model.state = FragmentState.StockOpts;
                keepStack = true;
                break;
            case 13:
                stockOptsLogin = !stockOptionsConnected;
                model.tab = ClientTab.HistOrderbook;
                model.state = FragmentState.StockOpts;
                keepStack = true;
                break;
            case 14:
                model.tab = ClientTab.News;
                model.state = FragmentState.Full;
                keepStack = true;
                break;
            case 15:
                model.tab = ClientTab.NewsStory;
                keepStack = true;
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 24:
                target = 3;
                break;
            case 21:
            case 22:
            case 23:
                derivativesLogin = !derivConnected;
                target = 4;
                break;
            case 26:
            case 27: {
                // the chart and tick-log pages are display modes of the quote page shown
                Fragment shown = getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
                if (shown instanceof app.infobar.InfoBarListener) {
                    ((app.infobar.InfoBarListener) shown).onChartPageChanged(page, model);
                    return;
                }
            }
            // Also reached from cases 26 and 27 when the main frame holds no InfoBarListener, so
            // those ordinals then open an ordinary quote page.
            case 25:
                model.tab = ClientTab.Quote;
                keepStack = true;
                break;
            case 28:
                model.tab = ClientTab.QuoteMeter;
                keepStack = true;
                break;
            case 29:
                derivativesLogin = !derivConnected;
                model.tab = ClientTab.Options;
                break;
            case 30:
                stockOptsLogin = !stockOptionsConnected;
                model.tab = ClientTab.StockOptions;
                model.state = FragmentState.StockOpts;
                break;
            case 31:
            case 42:
                equityLogin = !stockConnected;
                model.tab = ClientTab.Ticket;
                model.state = FragmentState.Equity;
                keepStack = true;
                break;
            case 32:
                derivativesLogin = !derivConnected;
                model.tab = ClientTab.Ticket;
                model.state = FragmentState.Derivatives;
                keepStack = true;
                break;
            case 33:
                model.tab = ClientTab.StockSearch;
                model.state = model.fragmentState;
                keepStack = true;
                break;
            case 34:
                // Login pages go on top of the existing fragments. The page is pushed and the menu
                // rebuilt only when showFragment accepted a non-null fragment; otherwise history
                // and menu stay as they were.
                if (showFragment(stockLoginFragment, Boolean.TRUE, Boolean.FALSE)) {
                    pushTab(page);
                    updateMenu();
                }
                return;
            case 35:
                if (showFragment(derivativesLoginFragment, Boolean.TRUE, Boolean.FALSE)) {
                    pushTab(page);
                    updateMenu();
                }
                return;
            case 36:
                if (showFragment(stockOptionsLoginFragment, Boolean.TRUE, Boolean.FALSE)) {
                    pushTab(page);
                    updateMenu();
                }
                return;
            case 38:
                model.tab = ClientTab.UserProfile;
                keepStack = true;
                break;
            case 39: {
                model.tab = ClientTab.EService;
                model.state = FragmentState.OpenAccount;
                UrlBuilder urlBuilder = appController.urlBuilder;
                // The address given to the EService page is altUrl or url, chosen by the e_2.n
                // test on url together with the useAltUrl setting.
                model.args = e_2.n(urlBuilder.url) && UrlBuilder.config.configUtils.useAltUrl ? urlBuilder.altUrl : urlBuilder.url;
                keepStack = true;
                break;
            }
            case 40:
                equityLogin = !stockConnected;
                model.tab = ClientTab.EService;
                model.state = FragmentState.IPO;
                keepStack = true;
                break;
            case 41:
                equityLogin = !stockConnected;
                model.tab = ClientTab.EService;
                keepStack = true;
                break;
            case 43:
            case 44:
            case 56:
                model.tab = ClientTab.Watchlist;
                model.state = FragmentState.Equity;
                keepStack = true;
                break;
            case 45:
                model.tab = ClientTab.AmendOrder;
                model.state = FragmentState.Equity;
                keepStack = true;
                break;
            case 46:
                model.tab = ClientTab.AmendOrder;
                model.state = FragmentState.Derivatives;
                keepStack = true;
                break;
            case 47:
                model.tab = ClientTab.CancelOrder;
                model.state = FragmentState.Equity;
                keepStack = true;
                break;
            case 48:
                model.tab = ClientTab.CancelOrder;
                model.state = FragmentState.Derivatives;
                keepStack = true;
                break;
            case 49:
                model.tab = ClientTab.WebBrowser;
                keepStack = true;
                break;
            case 50:
                // An external link leaves the app through an ACTION_VIEW intent and returns
                // without touching the stacks or the menu. The intent starts only when Uri.parse
                // yields a value.
                if (!e_2.n(model.url)) {
                    String str = model.url;
                    if (!e_2.n(str)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        if (Uri.parse(str) != null) {
                            intent.setData(Uri.parse(str));
                            startActivity(intent);
                        }
                    }
                }
                return;
            case 51:
                model.tab = ClientTab.ChangePassword;
                model.state = FragmentState.ChangePW;
                keepStack = true;
                break;
            case 52:
                model.tab = ClientTab.ChangePassword;
                model.state = FragmentState.Futures;
                keepStack = true;
                break;
            case 53:
                model.tab = ClientTab.ChangePassword;
                model.state = FragmentState.StockOpts;
                keepStack = true;
                break;
            case 54:
                model.tab = ClientTab.GreyMktDetail;
                keepStack = true;
                break;
            case 55:
                model.tab = ClientTab.OrderDetails;
                model.state = FragmentState.Equity;
                keepStack = true;
                break;
            // Ordinals with no case, such as 2 and 37, are ignored entirely.
            default:
                return;
        }
        // Redirects to the market's login page. Example: ordinal 4 while the stock session is not
        // Connected stores that page and the model (tab HistOrderbook) as pending, then recurses
        // with LoginEquity. onFragmentChanged replays the stored request once the login page
        // reports.
        if (equityLogin || derivativesLogin || stockOptsLogin) {
            ChartPage loginPage;
            if (equityLogin) {
                // Without equity access and without equity trade rights, the request is dropped
                // with a message and nothing is left pending.
                if (!ConfigUtils.hasEquityAccess() && !ConfigUtils.hasEquityTrade()) {
                    DialogHelper.showMessageIfNotEmpty(UiUtils.getString(StringRes.MSG_NO_PERMISSION));
                    return;
                }
                loginPage = ChartPage.LoginEquity;
            } else if (derivativesLogin) {
                loginPage = ChartPage.LoginDerivatives;
            } else {
                loginPage = ChartPage.LoginStockOpts;
            }
            // Only one request is held at a time, so a later redirect overwrites an earlier one.
            pendingPage = page;
            pendingModel = model;
            navigate(loginPage, null);
            return;
        }
        // Top-level pages start a new history. Example: going to Main from a ticket page clears
        // the list, so the history ends as just Main.
        if (!keepStack) {
            ArrayList arrayList = navigationStack;
            synchronized (arrayList) {
                if (navigationStack.size() > 0) {
                    navigationStack.clear();
                }
            }
        }
        // StockSearch is never pushed because it opens in the overlay. Closing that overlay in
        // onFragmentChanged leaves navigationStack alone, so the two stay in step.
        if (!page.equals(ChartPage.StockSearch)) {
            pushTab(page);
        }
        // Any tab other than StockSearch clears appState's pending order; a stock search keeps it.
        ClientTab clientTab = model.tab;
        ClientTab clientTab2 = ClientTab.StockSearch;
        if (clientTab != clientTab2) {
            appState.setPendingOrder(null);
        }
        // Targets 2 to 5 reuse one of the four content fragments made in onCreate, picked by the
        // switch below. The chosen fragment receives the page through onDataLoaded before it is
        // shown under the same keepStack rule.
        if (target != 1) {
            ContentFragment contentFragment = null;
            switch (c2_2.b(target)) {
                case 1:
                    contentFragment = mainFragment;
                    break;
                case 2:
                    contentFragment = equityFragment;
                    break;
                case 3:
                    contentFragment = derivativesFragment;
                    break;
                case 4:
                    contentFragment = stockOptionsFragment;
                    break;
                default:
                    break;
            }
            contentFragment.onDataLoaded(page);
            showFragment(contentFragment, keepStack, Boolean.FALSE);
        } else {
            // Target 1 asks the factory for a new fragment built from the model's tab and state.
            BaseFragment fragment = (BaseFragment) appController.fragmentFactory.create(model.tab, model.state, true);
            // host is set before the fragment is shown so it can report back through onFragmentChanged
            // or onChildFinished.
            fragment.rootHolder.rootActivity = this;
            // Unless e_2.n holds for model.code, that code becomes the fragment's pendingSymbol.
            if (!e_2.n(model.code)) {
                fragment.pendingSymbol = model.code;
            }
            // a ticket's order comes as the model's ticket request, an order request as its payload, or a symbol
            app.ticket.EquityTicketRequest ticketRequest = model.ticketRequest != null ? model.ticketRequest
                    : model.payload instanceof app.ticket.EquityTicketRequest ? (app.ticket.EquityTicketRequest) model.payload : null;
            if (ticketRequest == null && model.tab == ClientTab.Ticket && !e_2.n(model.symbol)) {
                ticketRequest = new app.ticket.EquityTicketRequest();
                ticketRequest.symbolCode = model.symbol;
            }
            // Argument order: model.args comes first. Failing that, a ticket request supplies its
            // orderNo, or a TicketResult wrapping it when it has no orderNo. Failing both, the
            // payload is used. Example: no args plus a request with orderNo set passes that
            // orderNo to setData. When every source is null, setData is not called.
            Object args = model.args != null || ticketRequest == null ? model.args
                    : ticketRequest.orderNo != null ? ticketRequest.orderNo : app.request.TicketResult.of(ticketRequest);
            if (args == null) {
                // the payload the opener gave for the opened screen
                args = model.payload;
            }
            if (args != null) {
                fragment.setData(args);
            }
            // Stock search opens in the overlay frame, above the current page, instead of the main
            // frame. A second search while one is open changes nothing except the final menu
            // update.
            if (model.tab.equals(clientTab2)) {
                if (overlayFragment == null) {
                    int frameId = ViewIds.frame_Overlay;
                    // The frame is made visible here before the fragment is added; clearOverlay
                    // later empties it without hiding it.
                    View targetLayout = (FrameLayout) findViewById(frameId);
                    if (targetLayout != null) {
                        targetLayout.setVisibility(View.VISIBLE);
                    }
                    overlayFragment = fragment;
                    // The page below takes the picked stock; the home page, which is no
                    // BaseFragment, leaves it to the search itself, which shows its quote.
                    Object opener = getSupportFragmentManager().findFragmentById(ViewIds.frame_Main);
                    if (fragment instanceof app.stocksearch2.StockSearchFragment) {
                        ((app.stocksearch2.StockSearchFragment) fragment).host = opener instanceof BaseFragment ? (BaseFragment) opener : fragment;
                    } else {
                        fragment.setSource(opener);
                    }

                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.a_2 backStackRec = new androidx.fragment.app.a_2(supportFragmentManager);
                    // Slides in from the right, the reverse of clearOverlay's animation.
                    backStackRec.l(AnimResources.slide_in_right, AnimResources.slide_out_left);
                    backStackRec.c();
                    backStackRec.k(frameId, overlayFragment);
                    backStackRec.e(false);
                }
            } else {
                // Every other fragment replaces the main frame content through showFragment, which
                // also records it in fragmentStack.
                showFragment(fragment, keepStack, Boolean.FALSE);
            }
        }
        // Runs after both branches, so the menu matches the new top of navigationStack.
        updateMenu();
    }

    /**
     * Appends a page as the new current page. Callers decide beforehand whether the history was
     * cleared.
     */
    public final void pushTab(ChartPage page) {
        synchronized (navigationStack) {
            navigationStack.add(page);
        }
    }

    /**
     * Removing a subscriber that was never added does nothing.
     */
    public final void removeStatusListener(StatusSubscriber subscriber) {
        synchronized (statusListeners) {
            if (statusListeners.contains(subscriber)) {
                statusListeners.remove(subscriber);
            }
        }
    }

    /**
     * The contains check keeps each subscriber at most once, so a single remove undoes any number
     * of adds.
     */
    public final void addStatusListener(StatusSubscriber subscriber) {
        synchronized (statusListeners) {
            if (!statusListeners.contains(subscriber)) {
                statusListeners.add(subscriber);
            }
        }
    }

    /**
     * Reads the top of the history under its lock. An empty history, as before the first
     * navigation, reports ChartPage.None.
     */
    public final ChartPage currentTab() {
        ChartPage none = ChartPage.None;
        synchronized (navigationStack) {
            if (navigationStack.size() > 0) {
                none = (ChartPage) navigationStack.get(navigationStack.size() - 1);
            }
            return none;
        }
    }

    /**
     * Shows a layout in the slide-in menu or hides the menu. With show set and a layout given, an
     * already open drawer is left alone; otherwise the content is replaced and the drawer is
     * unlocked and opened. Any other call clears, closes and locks an open drawer and leaves a
     * closed one untouched.
     */
    public final void setDrawerContent(RelativeLayout relativeLayout, boolean show) {
        RootViews rootViews = views;
        DrawerLayout drawerLayout = (DrawerLayout) rootViews.drawer;
        if (drawerLayout != null) {
            ViewGroup viewGroup = (ViewGroup) rootViews.slideMenu;
            boolean isOpen = drawerLayout.isDrawerOpen(viewGroup);
            if (show && relativeLayout != null) {
                if (isOpen) {
                    return;
                }
                ((ViewGroup) rootViews.slideMenu).removeAllViews();
                ((ViewGroup) rootViews.slideMenu).addView(relativeLayout);
                ((DrawerLayout) rootViews.drawer).setDrawerLockMode(0);
                ((DrawerLayout) rootViews.drawer).openDrawer((ViewGroup) rootViews.slideMenu);
                return;
            }
            if (isOpen) {
                ((ViewGroup) rootViews.slideMenu).removeAllViews();
                ((DrawerLayout) rootViews.drawer).closeDrawer((ViewGroup) rootViews.slideMenu);
                ((DrawerLayout) rootViews.drawer).setDrawerLockMode(1);
            }
        }
    }

    /**
     * Closes any search overlay first so it cannot cover the page that navigate opens.
     */
    public final void switchTab(ChartPage page) {
        if (overlayFragment != null) {
            clearOverlay();
        }
        navigate(page, null);
    }

    /**
     * Goes back one fragment. With the stack [A, B, C] it shows B, and showFragment's back branch
     * removes C, leaving [A, B]. With one fragment or none nothing happens, so the bottom fragment
     * is never popped.
     */
    public final void popFragment() {
        ArrayList arrayList = fragmentStack;

        Fragment fragment = arrayList.size() > 1 ? (Fragment) arrayList.get(arrayList.size() - 2) : null;
        if (fragment != null) {
            showFragment(fragment, Boolean.FALSE, Boolean.TRUE);
        }
    }

    /**
     * Records the fragment and posts the real switch to the UI through FragmentSwitchTask. Going
     * forward, keepStack false clears fragmentStack before the fragment is appended. Going back,
     * only the top entry is removed, because the fragment passed in is already the one below it. A
     * null fragment changes nothing and returns FALSE, which navigate checks for login pages.
     */
    public final Boolean showFragment(Fragment fragment, Boolean keepStack, Boolean isBack) {
        Boolean shown = Boolean.FALSE;
        if (fragment != null) {
            ArrayList arrayList = fragmentStack;
            if (isBack) {
                arrayList.remove(arrayList.size() - 1);
            } else {
                if (!keepStack) {
                    arrayList.clear();
                }
                arrayList.add(fragment);
            }
            UiUtils.post(new FragmentSwitchTask(this, fragment, isBack, keepStack));
            shown = Boolean.TRUE;
        }
        return shown;
    }

    @Override
    public final void onBackPressed() {
        // The first open layer takes Back: the drawer, then a visible number pad, the search
        // overlay, the top fragment's own child back stack, and finally one level of
        // fragmentStack. With a single fragment left nothing happens and super is never called, so
        // Back does not finish the activity here.
        RootViews rootViews = views;
        DrawerLayout drawerLayout = (DrawerLayout) rootViews.drawer;
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(3)) {
                ((DrawerLayout) rootViews.drawer).closeDrawers();
                return;
            }
        }
        View numPadView = (TCUCNumPadView) rootViews.numPadView;
        // 0 is View.VISIBLE; onCreate starts the pad INVISIBLE.
        if (numPadView != null && numPadView.getVisibility() == 0) {
            ((TCUCNumPadView) rootViews.numPadView).closeKeypad();
        } else if (overlayFragment != null) {
            clearOverlay();
        } else if (!fragmentStack.isEmpty() && ((Fragment) fragmentStack.get(fragmentStack.size() - 1)).isAdded() && ((Fragment) fragmentStack.get(fragmentStack.size() - 1)).getChildFragmentManager().getBackStackEntryCount() > 0) {
            ((Fragment) fragmentStack.get(fragmentStack.size() - 1)).getChildFragmentManager().popBackStack();
        } else if (fragmentStack.size() > 1) {
            onChildFinished();
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onCreate(Bundle bundle) {
        // The window feature and orientation are requested before setContentView, as
        // requestWindowFeature requires. The locked orientation is what the SuppressLint
        // annotation covers.
        super.onCreate(bundle);
        requestWindowFeature(1);
        setRequestedOrientation(1);

        // Registered as the shared root and current activity before any fragment or view built
        // below can look them up.
        appController.rootActivity = this;
        AppController.currentActivity = this;

        // Copies the app-wide display metrics onto this activity's resources, matching the density
        // that attachBaseContext applied.
        getResources().getDisplayMetrics().setTo(appSettings.displayMetrics);

        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "HelveticaNeue.otf");

        // replaces the default sans serif font of the whole app
        try {
            // Writes the static Typeface.SANS_SERIF field by reflection. If the field cannot be
            // found or set, the stack trace is printed and the system font stays.
            Field declaredField = Typeface.class.getDeclaredField("SANS_SERIF");
            declaredField.setAccessible(true);
            declaredField.set(null, createFromAsset);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        setContentView(LayoutIds.root_base_activity);

        // Each root view is looked up once here; later code reads them only through views.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(ViewIds.rootDrawer);
        RootViews rootViews = views;
        rootViews.drawer = drawerLayout;
        rootViews.overlayFrame = (FrameLayout) findViewById(ViewIds.frame_Overlay);
        rootViews.mainFrame = (FrameLayout) findViewById(ViewIds.frame_Main);
        rootViews.menuView = (UCMenuView) findViewById(ViewIds.choiceView);
        rootViews.statusView = (UCStatusView) findViewById(ViewIds.statusView);
        rootViews.numPadView = (TCUCNumPadView) findViewById(ViewIds.numPadView);
        rootViews.slideMenu = (ViewGroup) findViewById(ViewIds.viewSlideMenu);

        orientationListener = new OrientationListener(this, this);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        DrawerLayout drawerLayout2 = (DrawerLayout) rootViews.drawer;
        InsetsListener insetsListener = new InsetsListener(9, this);
        ViewCompat.setOnApplyWindowInsetsListener(drawerLayout2, insetsListener);

        // Each fragment is created only while its public field is still null, so a fragment
        // already assigned is kept.
        if (mainFragment == null) {
            (mainFragment = new MainCompFragment()).host = this;
        }
        if (equityFragment == null) {
            (equityFragment = new EquityCompFragment()).host = this;
        }
        if (derivativesFragment == null) {
            (derivativesFragment = new DerivativesFragment()).host = this;
        }
        if (stockOptionsFragment == null) {
            (stockOptionsFragment = new StockOptionsFragment()).host = this;
        }
        // An initial menu of four pages with nothing highlighted. updateMenu replaces it after
        // each navigation.
        View menuView = (UCMenuView) rootViews.menuView;
        if (menuView != null) {
            menuView.getWidth();
            ((UCMenuView) rootViews.menuView).getMeasuredHeight();

            ArrayList arrayList = new ArrayList<>();

            arrayList.add(ChartPage.Main);
            arrayList.add(ChartPage.EquityInfo);
            arrayList.add(ChartPage.EquityTrade);
            arrayList.add(ChartPage.DerivativesTrade);

            ((UCMenuView) rootViews.menuView).setMenuItems(arrayList, ChartPage.None);
            ((UCMenuView) rootViews.menuView).menuHolder = this;
        }
        UCStatusView uCStatusView = (UCStatusView) rootViews.statusView;
        if (uCStatusView != null) {
            uCStatusView.activity = this;
        }
        // Only the stock login fragment gets this activity as loginCallback. The derivatives one
        // gets only a host, and the stock options one is also flagged isStockOptions.
        if (stockLoginFragment == null) {
            (stockLoginFragment = new LoginFragment2()).host = this;
            stockLoginFragment.loginCallback = this;
        }
        if (derivativesLoginFragment == null) {
            (derivativesLoginFragment = new LoginFragment()).host = this;
        }
        if (stockOptionsLoginFragment == null) {
            LoginFragment loginFragment = new LoginFragment();
            stockOptionsLoginFragment = loginFragment;
            loginFragment.isStockOptions = Boolean.TRUE;
            loginFragment.host = this;
        }
        View tCUCNumPadView = (TCUCNumPadView) rootViews.numPadView;
        if (tCUCNumPadView != null) {
            // 4 is View.INVISIBLE. The pad starts hidden, and onBackPressed closes it whenever it
            // is visible.
            tCUCNumPadView.setVisibility(4);
        }
        // Loads the saved theme before any styling; applyTheme in onStart then colors the root
        // views.
        UiUtils.changeTheme(appSettings.theme, true);

        // ViewBinder.instance refers to this activity's binder until onDestroy sets it to null.
        ViewBinder.instance = new ViewBinder(this);

        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new DecorLayoutListener(this, decorView));

        // The drawer starts closed and locked, and setDrawerContent unlocks it only while it shows
        // content.
        DrawerLayout drawerLayout3 = (DrawerLayout) rootViews.drawer;
        if (drawerLayout3 != null) {
            drawerLayout3.setDrawerLockMode(1);
            ((DrawerLayout) rootViews.drawer).closeDrawers();
            View viewGroup2 = (ViewGroup) rootViews.slideMenu;
            if (viewGroup2 != null) {
                viewGroup2.setOnClickListener(new CancelClickListener(2, this));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Releases what onCreate set up: the binder, the orientation listener and the fragment
        // history. appController is told only after the framework's own teardown.
        ViewBinder.instance = null;
        if (orientationListener != null) {
            orientationListener.disable();
        }
        fragmentStack.clear();
        super.onDestroy();
        appController.onActivityDestroyed(this);
    }

    @Override
    public final void onStart() {
        // When appSettings is disabled, nothing is registered, navigated or styled. onStop,
        // onPause and onResume check the same flag, so registrations stay paired.
        super.onStart();
        if (appSettings.disabled) {
            return;
        }
        appController.onActivityStarted(this);
        // Subscribes to language, theme and connection-status changes. onDataChanged handles them,
        // and onStop removes the same three.
        appSettings.addListener(this, OrderField.CurrLang);
        appSettings.addListener(this, OrderField.CurrTheme);
        appState.addListener(this, OrderField.InfoConnStatus);

        // Opens the main page. On a later start with Main still on top of the history, navigate
        // returns at once.
        navigate(ChartPage.Main, null);
        ButtonLabelData buttonLabels = appSettings.language;

        RootViews rootViews = views;
        UCStatusView uCStatusView = (UCStatusView) rootViews.statusView;
        if (uCStatusView != null) {
            StatusViewHolder statusViewHolder = new StatusViewHolder(uCStatusView.views);
            TextView copyrightText = statusViewHolder.copyrightText;
            if (copyrightText != null) {
                copyrightText.setText(UiUtils.getString(StringRes.LBL_COPYRIGHT));
            }
            TextView userRemarkTextView = statusViewHolder.remarkText;
            if (userRemarkTextView != null) {
                userRemarkTextView.setText(UiUtils.getString(StringRes.LBL_UPDATE_DELAY_REMARK));
            }
            TextView updText = statusViewHolder.updText;
            if (updText != null) {
                updText.setText(UiUtils.getString(StringRes.LBL_UPD));
            }
            uCStatusView.updateStatus(OrderField.FreeInfoConnStatus, uCStatusView.account);
        }
        TCUCNumPadView tCUCNumPadView2 = (TCUCNumPadView) rootViews.numPadView;
        if (tCUCNumPadView2 != null) {
            tCUCNumPadView2.setMarketLabels(buttonLabels);
        }
        applyTheme(appSettings.theme);
        // Set only after the first page and the styling are in place.
        appState.ready = true;
    }

    @Override
    public final void onDataChanged(DataSource dataSource, OrderField field) {
        // For an AppConfig change, ordinal 4 reloads the status bar labels and the number pad's
        // market labels from the new language, ordinal 5 re-applies the theme, and any other field
        // is ignored. For Account, only ordinal 28 acts, by posting a status reload.
        if (dataSource instanceof AppConfig) {
            AppConfig appConfig = (AppConfig) dataSource;
            int ordinal = field.ordinal();
            if (ordinal != 4) {
                if (ordinal == 5) {
                    applyTheme(appConfig.theme);
                }
            } else {
                ButtonLabelData buttonLabels = appConfig.language;
                RootViews rootViews = views;
                UCStatusView uCStatusView = (UCStatusView) rootViews.statusView;
                if (uCStatusView != null) {
                    StatusViewHolder statusViewHolder = new StatusViewHolder(uCStatusView.views);
                    TextView copyrightText = statusViewHolder.copyrightText;
                    if (copyrightText != null) {
                        copyrightText.setText(UiUtils.getString(StringRes.LBL_COPYRIGHT));
                    }
                    TextView userRemarkTextView = statusViewHolder.remarkText;
                    if (userRemarkTextView != null) {
                        userRemarkTextView.setText(UiUtils.getString(StringRes.LBL_UPDATE_DELAY_REMARK));
                    }
                    TextView updText = statusViewHolder.updText;
                    if (updText != null) {
                        updText.setText(UiUtils.getString(StringRes.LBL_UPD));
                    }
                    uCStatusView.updateStatus(OrderField.FreeInfoConnStatus, uCStatusView.account);
                }
                TCUCNumPadView tCUCNumPadView = (TCUCNumPadView) rootViews.numPadView;
                if (tCUCNumPadView != null) {
                    tCUCNumPadView.setMarketLabels(buttonLabels);
                }
            }
        } else if (dataSource instanceof Account && field.ordinal() == 28) {
            UiUtils.post(new ReloadStatusTask(0, this));
        }
    }

    @Override
    public final void onStop() {
        // Mirrors onStart: when disabled, no listeners were added, so only super runs.
        if (appSettings.disabled) {
            super.onStop();
            return;
        }
        appSettings.removeListener(this, OrderField.CurrLang);
        appSettings.removeListener(this, OrderField.CurrTheme);
        appState.removeListener(this, OrderField.InfoConnStatus);
        // Posts DialogCloseTask before the framework stops the activity; appController hears of
        // the stop last.
        UiUtils.post(new DialogCloseTask());
        super.onStop();
        appController.onActivityStopped(this);
    }

    @Override
    public final void onOpenAccount() {
        // Goes through onPageRequest with no model, so the overlay check there does not apply.
        onPageRequest(ChartPage.OpenAccount, null);
    }

    /**
     * Only BaseFragment children are detached from this host. A finished search closes the overlay
     * and leaves both stacks and the pending order untouched. Any other child clears the pending
     * order and pops one fragment and one page. The last history entry is never removed, so
     * currentTab does not fall back to None. A done login page then opens the page it was shown for.
     */
    @Override
    public final void onFragmentChanged(BaseFragment baseFragment) {
        // The pop branch runs only when this fragment is on top of fragmentStack or the stack is
        // empty. Example: with history [X, login page] and pendingPage set, the login page is
        // popped, the menu is rebuilt, and navigate replays the pending request.
        Boolean isSearch = Boolean.FALSE;
        if (baseFragment instanceof BaseFragment) {
            baseFragment.rootHolder.rootActivity = null;
            isSearch = baseFragment.clientTab.equals(ClientTab.StockSearch);
        }
        if (isSearch) {
            clearOverlay();
        } else if (fragmentStack.isEmpty() || fragmentStack.get(fragmentStack.size() - 1) == baseFragment) {
            // A child that is no longer on top (a login that reports again after the page it
            // opened) closes nothing.
            appState.setPendingOrder(null);
            popFragment();
            synchronized (navigationStack) {
                if (navigationStack.size() > 1) {
                    ArrayList arrayList = navigationStack;
                    arrayList.remove(arrayList.size() - 1);
                }
            }
            updateMenu();
            // pendingPage is reset before the replay. A second report cannot open the page twice,
            // and a replayed page that needs a login again can set it anew.
            ChartPage page = pendingPage;
            if (page != ChartPage.None && (baseFragment == stockLoginFragment
                    || baseFragment == derivativesLoginFragment || baseFragment == stockOptionsLoginFragment)) {
                pendingPage = ChartPage.None;
                navigate(page, pendingModel);
            }
        }
    }

    @Override
    public final void onChildFinished() {
        // Performs the same pop as onFragmentChanged but neither clears the pending order nor
        // replays a pending page. onBackPressed calls it only when more than one fragment is
        // stacked.
        popFragment();
        synchronized (navigationStack) {
            if (navigationStack.size() > 1) {
                ArrayList arrayList = navigationStack;
                arrayList.remove(arrayList.size() - 1);
            }
        }
        updateMenu();
    }

    @Override
    public final void onLogin(BaseFragment2 baseFragment, BrokerSession session) {
        // Matches the reporting fragment to a market by identity. If that market's login state is
        // not Connected, an End state moves to Connecting and the message below is shown. If it is
        // Connected, the session's token, user and account ids are stored on appState and a
        // refresh task runs on the UI thread. Any other fragment is ignored. session must not be
        // null, since its token is read first.
        LoginFragment2 stockLogin = stockLoginFragment;
        ConnectionState connecting = ConnectionState.Connecting;
        ConnectionState end = ConnectionState.End;
        ConnectionState connected = ConnectionState.Connected;
        String token = session.token;
        boolean err;

        if (baseFragment == stockLogin) {
            Account account = appState;
            ConnectionState loginState = account.stockLoginState;
            if (loginState != connected) {
                if (loginState == end) {
                    account.setStockLoginState(connecting);
                }
                err = true;
            } else {
                account.stockToken = token;
                account.stockUserId = session.userId;
                account.stockAccountId = session.accountId;
                UiUtils.runOnUiThread(new BalanceRefreshTask(5, this));
                err = false;
            }
        } else if (baseFragment == derivativesLoginFragment) {
            Account account = appState;
            ConnectionState loginState = account.derivLoginState;
            if (loginState != connected) {
                if (loginState == end) {
                    account.setDerivLoginState(connecting);
                }
                err = true;
            } else {
                account.derivToken = token;
                account.derivUserId = session.userId;
                account.derivAccountId = session.accountId;
                UiUtils.runOnUiThread(new IntViewTask(10, this));
                err = false;
            }
        } else if (baseFragment != stockOptionsLoginFragment) {
            err = false;
        } else {
            Account account = appState;
            ConnectionState stockOptLoginState = account.stockOptLoginState;
            if (stockOptLoginState != connected) {
                if (stockOptLoginState == end) {
                    account.setStockOptLoginState(connecting);
                }
                err = true;
            } else {
                account.stockOptToken = token;
                account.stockOptUserId = session.userId;
                account.stockOptAccountId = session.accountId;
                UiUtils.runOnUiThread(new UiTask2(9, this));
                err = false;
            }
        }

        // Puts the two string resources on separate lines joined by CRLF, formatted with the US
        // locale.
        if (err) {
            DialogHelper.showMessage("",
                    String.format(Locale.US, "%s\r\n%s", UiUtils.getString(StringRes.MSG_SERVER_CONFIG_MISSING),
                            UiUtils.getString(StringRes.LBL_DOWNLOADING_CONFIG)));
        }
    }

    @Override
    public final void onPageRequest(ChartPage page, LimitInfo model) {
        // A model whose tab is StockSearch asking for any other page closes the search overlay
        // first. Requests without a model leave the overlay open.
        if (!page.equals(ChartPage.StockSearch) && model != null && model.tab.equals(ClientTab.StockSearch)) {
            clearOverlay();
        }
        navigate(page, model);
    }

    @Override
    public final void onMenuSelected(ChartPage page) {
        // Menu taps go straight to navigate, so tapping the current page does nothing.
        navigate(page, null);
    }

    @Override
    public void statusView(View view) {
        // The tapped view is not used; the posted GenericUiTask does the work on the UI thread.
        UiUtils.post(new GenericUiTask(2, this));
    }

    /**
     * These callbacks from the implemented interfaces have empty bodies here.
     */
    @Override
    public final void onBusyChanged(boolean z) {
    }

    @Override
    public final void onUserVisibilityChanged(boolean z) {
    }

    @Override
    public final void onResult(boolean z) {
    }

    @Override
    public final void onLoginRequested() {
        // A login request opens the open-account page rather than a login page.
        onOpenAccount();
    }

    @Override
    public final void onLogoutRequested() {
    }

    @Override
    public final void onRefreshRequested() {
    }

    @Override
    public final void onReconnect() {
    }

    @Override
    public final void onSessionEnded() {
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Runs before onCreate, so the saved locale and density reach the base context that every
        // later resource lookup uses. Without a saved locale, the context passes through unchanged
        // and keeps the system density.
        Resources resources = context.getResources();
        resources.getDisplayMetrics();
        if (appSettings.locale != null) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(appSettings.locale);
            configuration.densityDpi = appSettings.displayMetrics.densityDpi;
            context = context.createConfigurationContext(configuration);
        }
        super.attachBaseContext(context);
    }

    @Override
    public final void onPause() {
        // super runs first, and the controller is skipped while disabled, as in onResume.
        super.onPause();
        if (appSettings.disabled) {
            return;
        }
        appController.onActivityPaused(this);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (appSettings.disabled) {
            return;
        }
        appController.onActivityResumed(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Only the framework's own state is saved. A recreated activity starts with empty stacks
        // and no pending page.
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
    }

    /**
     * Tab, reset and date callbacks are accepted and ignored.
     */
    @Override
    public final void onTabChanged(ClientTab tab, FragmentState fragmentState, String str) {}

    @Override
    public final void onDataReset() {}

    @Override
    public final void onDateChanged(Date date, boolean z) {}

}
