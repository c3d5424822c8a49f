package app.dock;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.c1_2;
import androidx.fragment.app.q_2;

import com.taltelin.mobilecore.customctrl.CustEditText;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.ArrayList;
import java.util.Date;

import app.config.AppConfig;
import app.action.OrderTask;
import app.core.PrefHelper;
import app.event.AccountBalance;
import app.event.BaseEvent;
import app.display.DisplayOptions;
import app.quote.Quote;
import com.taltelin.mobilecore.uicomponent.NumPadView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;
import app.event.OrderEvent;
import app.format.ColorHelper;
import app.format.TextStyle;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.ViewIds;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.network.ResponseListener;
import app.ticket.EquityTicketRequest;
import app.ticket.TicketRequest;
import app.session.Account;
import app.session.OrderManager;
import app.AppController;
import app.request.OrderRequest;
import app.request.OrderStep;
import app.request.RawResponse;
import app.request.RequestBuilder;
import app.request.RequestType;
import request.ClientTag;
import request.TransferRequest;
import app.socket.WireMessage;
import app.status.OrderEventType;
import app.trade.derivatives.RangeType;
import app.trade.equities.EquityAmendRequest;
import app.trade.equities.OrderAction;
import app.dialog.UrlBuilder;
import app.table2.ColumnConfig;
import app.types.AccountKind;
import app.types.ClientTab;
import app.types.ConnectionState;
import app.types.CurrencyKind;
import app.types.MarketType;
import app.ui.popover.Alignment;
import app.ui.popover.PopoverFragment;
import app.ui.tasks.CoreFragment;
import app.ui.tasks.DataListener;
import app.ui.tasks.DataSource;
import app.ui.tasks.DividerStyle;
import model.LimitInfo;
import types.ChartPage;
import types.FragmentState;

/**
 * Base of the app's content screens. It joins the androidx lifecycle (through the short-named
 * hooks of b0_2) to the hooks the screens override.
 * It follows the app settings (theme and labels), keeps the quote codes a screen has
 * subscribed, shows popups and the loading state, and styles views from theme keys.
 */
public class BaseFragment extends CoreFragment implements DataListener, app.stocksearch2.TransferFragment {
    // Device and mode flags shared by all screens.
    public static boolean isTablet;
    public static boolean isMobile = true;
    public static boolean wideLayout;
    public static boolean isContract;
    /** Vietnamese market rules (order types, units, layouts) and the retail-desk order rules. */
    public static boolean VN_MODE;
    public static boolean RD;
    public static boolean brokerMode;
    public static boolean retailMode = true;
    public static boolean confirmOnSave;
    public static boolean showMessages = true;
    public static boolean useAltStyle;
    public static int buttonId;
    public static int scrollExpandedHeaderId;
    public static final int unusedZero = 0;
    /** Request code of a screen that asks for no result back. */
    public static final int REQUEST_CODE = 0;
    public static final ArrayList pendingList = new ArrayList();
    public static ColumnConfig tableLayout;

    public Context hostContext;

    // The account and its market data.
    public Account account = Account.getInstance();
    public app.session.LanguageList languageInfo = account.languageList;
    /** The web code of the language a page was opened with (setLanguageCode). */
    public String languageCode;

    // The cache of quotes, news and stock information.
    public PrefHelper quoteStore = PrefHelper.getInstance();
    public OrderManager orderManager = OrderManager.getInstance();

    // The screen's identity and layout.
    public ClientTab clientTab = ClientTab.None;
    public Enum screenType;
    public Enum tabType;
    public FragmentState fragmentState = FragmentState.None;
    /** Whether screens with balance sections show them. */
    public static final boolean SHOW_SECTIONS = true;
    public Enum pageType;
    public Enum clientTabType;
    public Enum presentationMode;
    /** The product a screen shown for several products is for (futures or stock options). */
    public FragmentState productType = FragmentState.None;
    public AccountKind accountKind = AccountKind.Full;
    public MarketType marketType = MarketType.HK;
    /** The screen this one is a page of. */
    public CoreFragment owner;
    public PopoverFragment popover;
    /** The app controller, for the screens that make other pages or set its panel mode. */
    public AppController workspace = AppController.INSTANCE;
    public q_2 activeDialog;

    // The root views.
    public final RootHolder rootHolder = new RootHolder();
    /** The root view of a screen that moves its panels out of the inflated root. */
    public final ViewContainer viewContainer = new ViewContainer();
    public View anchorChild;
    public View dockedView;
    public Object callback;
    public Object listener;
    public Object screenListener;
    /** The screen that opened this one as its child, told when this one is done. */
    public BaseFragment parent;
    /** The popup level the screen is shown at (0 for a page). */
    public int layer;
    public final ArrayList buttonList = new ArrayList();

    // Codes and symbols the screen works on.
    public String symbol;
    public String pendingSymbol;
    public String currentSymbol;
    public String lastSymbol;
    public String savedSymbol;
    public String selectedSymbol;
    public String requestedSymbol;
    public String quoteSymbol;
    public String loginSymbol;
    public String mSearchSymbol;
    public String searchText;
    public String currentCode;
    public String pendingCode;
    public String indexCode;
    public String requestedCode;
    public String quoteCode;
    public String contextCode;
    public String pendingContextCode;
    public String marketCode;
    public String accountId;
    public String accountNo;
    public String clientId;
    /** The stock code the screen is for. */
    public String stockCode = "";
    public int pageId;
    public int b;
    /** Steps queued before attach (activity-result registrations); run once on attach. */
    public final ArrayList<Runnable> U = new ArrayList<>();
    public int scrollColumn;
    public int scrollOffset;

    // Times.
    public Date currentDate = new Date(0);
    public Date lastDate = new Date(0);
    public Date dataTime = new Date(0);
    public Date date = new Date(0);
    public Date tabDate = new Date(0);
    public Date viewDate = new Date(0);
    public Date cachedState = new Date(0);
    public Date updateTime = new Date(0);
    public Date quoteDate = new Date(0);

    // State flags of the screens.
    public boolean superCalled;
    public boolean isCalled;
    public boolean lifecycleCalled;
    public boolean activated;
    public boolean active;
    public boolean isActive;
    public boolean busy;
    public boolean loading;
    /** Set while the screen waits on a step the user must finish first, such as an OTP entry. */
    public boolean isBusy;
    public final LoadingIndicator loadingIndicator = new LoadingIndicator(this);
    /** Whether screens ask the servers for their data when they open. */
    public static boolean REQUESTS_ENABLED = true;
    public boolean loaded;
    public boolean ready;
    public boolean uiReady;
    public boolean viewReady;
    public boolean viewBound;
    public boolean started;
    public boolean resumed;
    public boolean isPaused;
    public boolean suspended;
    public boolean shown;
    public boolean isShown;
    public boolean detached;
    public boolean isDestroyed;
    public boolean dirty;
    public boolean isDirty;
    public boolean invalidated;
    public boolean refreshed;
    public boolean pendingRefresh;
    public boolean refreshPending;
    public boolean refreshEnabled = true;
    public boolean pending;
    public boolean updating;
    public boolean updateEnabled = true;
    public boolean updatesEnabled = true;
    public boolean notifyEnabled = true;
    public boolean silentUpdate;
    public boolean flashEnabled = true;
    public boolean dataSubscribed;
    public boolean isDataLoaded;
    /** The screen is a page inside another screen. */
    public boolean isSubPage;
    public boolean queryBlocked;
    public boolean quoteStale;
    public boolean retainState;
    public boolean otpVerified;
    public boolean summaryEnabled = true;
    public boolean isAdvancedMode;
    public boolean isHongKong = true;
    public boolean isVietnam;
    public boolean isVnMode;
    public boolean hasOptionsMenu;
    public boolean dataLoaded;
    public boolean isLoading;
    public boolean keepAlive;
    public boolean freeInput;
    public boolean requiresSecKey;
    public boolean delayed;
    /** Whether price changes flash the update colour before settling. */
    public boolean priceColorFlag;
    public boolean searchable = true;
    public RequestBuilder requestBuilder = new RequestBuilder(null);
    public UrlBuilder urlBuilder = appConfig.urls;

    /** Codes subscribed for quotes by this screen. */
    public final ArrayList activeCodes = new ArrayList();

    //region lifecycle

    @Override
    public void h1(Context context) {
        super.h1(context);
        for (Runnable step : U) {
            step.run();
        }
        U.clear();
        hostContext = context;
        if (context instanceof RootBaseActivity) {
            rootHolder.rootActivity = (RootBaseActivity) context;
        }
        Configuration c = context.getResources().getConfiguration();
        isTablet = c.smallestScreenWidthDp >= 600;
        isMobile = !isTablet;
        wideLayout = c.screenWidthDp >= 720;
        detached = false;
        onAttachContext(context);
    }

    /** Called when the screen is attached, after the activity fields are set. */
    public void onAttachContext(Context context) {
    }

    @Override
    public void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        onCreateChart(savedInstanceState);
    }

    /** Called when the screen is created. */
    public void onCreateChart(Bundle savedInstanceState) {
    }

    @Override
    public void t1(View view, Bundle savedInstanceState) {
        super.t1(view, savedInstanceState);
        if (rootHolder.root == null) {
            rootHolder.root = view;
            if (view instanceof ViewGroup) {
                rootHolder.rootView = (ViewGroup) view;
            }
            rootHolder.rootLayout = view;
            rootHolder.view = view;
        }
        viewReady = true;
        view.addOnLayoutChangeListener(new LayoutWatcher(this));
        bindListeners(view, savedInstanceState);
    }

    /**
     * The theme and labels are applied once the subclass has made its views and set their tags:
     * androidx calls this after onViewCreated (t1) has run through every subclass.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (getView() != null) {
            applyTheme(appConfig.theme);
            applyLabels(appConfig.language);
        }
    }

    /** Called when the screen's view changes size. */
    public void onLayoutChanged() {
    }

    public void bindListeners(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated();
    }

    /** Called once the hosting activity has been created. */
    public void onActivityCreated() {
    }

    @Override
    public void r1() {
        super.r1();
        onPostStart();
    }

    /** Called when the screen has started. */
    public void onPostStart() {
        onStarted();
        onStartRefresh();
    }

    public void onStarted() {
    }

    @Override
    public void p1() {
        super.p1();
        resumed = true;
        isPaused = false;
        appConfig.addListener(this, OrderField.CurrLang);
        appConfig.addListener(this, OrderField.CurrTheme);
        onResumeFragment();
    }

    /** Called each time the screen is resumed, after it follows the settings again. */
    public void onResumeFragment() {
        applySettings();
        onResumeUpdate();
    }

    /** Applies the settings the screen follows, each time it is resumed. */
    public void applySettings() {
    }

    public void onResumeUpdate() {
        onPostResume();
    }

    /** Called each time the screen appears, to subscribe what it shows. */
    public void onPostResume() {
        requestQuotes();
    }

    /** The screen is shown and active: it loads what it shows. */
    public void requestQuotes() {
    }

    /** Called when the screen starts, to bind the quotes it shows. */
    public void onStartRefresh() {
    }

    /** Drops the quotes the screen's views show. */
    public void clearData() {
    }

    /** Whether the screen's view exists and is attached. */
    public boolean isViewReady() {
        return viewReady && isAdded();
    }

    /** A pull-to-refresh of the screen's content control; true reads the content again. */
    public void onRefreshEvent(Boolean refresh) {
        if (refresh != null && refresh.booleanValue()) {
            refreshData();
        }
    }

    @Override
    public void o1() {
        appConfig.removeListener(this, OrderField.CurrLang);
        appConfig.removeListener(this, OrderField.CurrTheme);
        resumed = false;
        isPaused = true;
        onPauseView();
        super.o1();
    }

    /** Called each time the screen is paused. */
    public void onPauseView() {
        onPause(false);
    }

    /** Called when the screen pauses; with clear it also drops what it shows. */
    public void onPause(boolean clear) {
        onHidden();
    }

    public void onHidden() {
    }

    @Override
    public void s1() {
        onStopExtra();
        started = false;
        super.s1();
    }

    public void onStopExtra() {
        onSaveState();
    }

    /** Called when the screen stops, to keep what it should find again. */
    public void onSaveState() {
    }

    @Override
    public void l1() {
        onDestroyView2();
        viewReady = false;
        rootHolder.root = null;
        rootHolder.rootView = null;
        rootHolder.rootLayout = null;
        rootHolder.view = null;
        rootHolder.contentView = null;
        rootHolder.container = null;
        super.l1();
    }

    /** Called before the view is dropped. */
    public void onDestroyView2() {
        onDestroyFlag();
        onDetachView();
    }

    public void onDestroyFlag() {
    }

    /** Lets go of the adapters of the screen's lists before the view goes. */
    public void onDetachView() {
    }

    @Override
    public void k1() {
        isDestroyed = true;
        super.k1();
    }

    @Override
    public void m1() {
        onDetachCallback();
        detached = true;
        super.m1();
    }

    /** Called when the screen is detached. */
    public void onDetachCallback() {
    }

    @Override
    public void N1(boolean hidden) {
        super.N1(hidden);
        onVisibilityChanged(!hidden);
    }

    /** Called when the screen is shown (true) or hidden (false). */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            registerObservers();
        }
    }

    /** Called when the screen is shown, to follow what it shows. */
    public void registerObservers() {
    }

    /** Makes the screen visible or not. */
    public void applyVisibility(boolean visible) {
        View root = rootHolder.root != null ? rootHolder.root : getView();
        if (root != null) {
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        onVisibilityChanged(visible);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChanged();
    }

    /** Called when the device configuration changes. */
    public void onConfigChanged() {
        reload();
    }

    //endregion

    //region settings

    /** Follows the settings: CurrTheme reapplies the theme and CurrLang the labels. */
    @Override
    public void onDataChanged(DataSource source, OrderField field) {
        if (source instanceof AppConfig) {
            AppConfig c = (AppConfig) source;
            if (field == OrderField.CurrTheme) {
                applyTheme(c.theme);
            } else if (field == OrderField.CurrLang) {
                applyLabels(c.language);
            }
        }
        DataListener.super.onDataChanged(source, field);
    }

    public void applyTheme(ThemeConfig theme) {
        View root = rootHolder.root;
        if (root != null) {
            root.setBackgroundColor(color(ColorIds.BGCOLOR_APPLICATION));
        }
        applyColors(theme);
    }

    public void applyColors(ThemeConfig theme) {
    }

    /** Sets the screen's labels in the language of labels. */
    public void applyLabels(ButtonLabelData labels) {
        refreshLabels();
    }

    /** Marks the screen's content out of date. */
    public void invalidate() {
        invalidated = true;
    }

    public void refreshLabels() {
        updateTitle();
    }

    /** Called when a table scrolled sideways to scrollColumn, scrollOffset pixels in. */
    public void onTableScrolled() {
    }

    /** The title the screen shows in its activity's title bar; empty for none. */
    public String titleText = "";

    /** Shows text (a symbol or a name) as the screen's title. */
    public void updateTitle(String text) {
        titleText = text != null ? text : "";
        updateTitleText();
    }

    /** Shows titleText again, in the current language's layout. */
    public void updateTitleText() {
        if (activity != null && titleText.length() > 0) {
            activity.setTitle(titleText);
        }
        updateTitle();
    }

    public void updateTitle() {
    }

    /** Forgets the labels shown; the next language change sets them all again. */
    public void clearLabels() {
        for (Object o : buttonList) {
            if (o instanceof TextView) {
                ((TextView) o).setText(null);
            }
        }
    }

    /** Whether the app is in demo mode. */
    public boolean isDemo() {
        return appConfig.demoMode;
    }

    /** Whether a dealing session is logged in. */
    public boolean isLoggedIn() {
        return account.loginState == ConnectionState.Connected;
    }

    public boolean isConnected() {
        return account.tradeState == ConnectionState.Connected;
    }

    public boolean isAccountReady() {
        return isLoggedIn() && !android.text.TextUtils.isEmpty(account.accountNo);
    }

    /** Whether quotes come as snapshots rather than a stream. */
    public boolean isSnapshotMode() {
        return account.snapshotMode;
    }

    /** Whether the screen is laid out wide (a wide tablet screen). */
    public boolean isWideLayout() {
        return wideLayout;
    }

    public boolean isHandset() {
        return !isTablet;
    }

    public boolean isReady() {
        return viewReady && getView() != null;
    }

    public boolean isInitialized() {
        return viewReady;
    }

    public boolean isActivePage() {
        return resumed && !isHidden();
    }

    public boolean isVisibleOnScreen() {
        return isActivePage() && getView() != null && getView().isShown();
    }

    public boolean isTradingTab() {
        return clientTab != null && clientTab.ordinal() > 0 && isLoggedIn();
    }

    /** A futures screen, or a derivatives page (which trades futures). */
    public boolean isFuturesMode() {
        return fragmentState == FragmentState.Futures || fragmentState == FragmentState.Derivatives;
    }

    public boolean isOptionMode() {
        return fragmentState == FragmentState.StockOpts;
    }

    public boolean isSearchMode() {
        return popover != null && popover.d1();
    }

    public boolean canRefresh() {
        return isActivePage() && !busy;
    }

    public boolean canLoad() {
        return canRefresh() && !loading;
    }

    public boolean showsHeader() {
        return accountKind != AccountKind.Half;
    }

    public boolean shouldCloneData() {
        return retainState;
    }

    public boolean useExtendedDecimals() {
        return appConfig.priceStyle == 3;
    }

    public boolean hasExtendedCodes() {
        return activeCodes.size() > 0;
    }

    //endregion

    //region dates

    /** Shows the date of the data. */
    public void onDateChanged(Date date) {
        if (date != null) {
            updateTime.setTime(date.getTime());
        }
    }

    //endregion

    //region loading and activity

    /** Shows or hides the loading indicator of the screen. */
    public void setLoading(boolean loading) {
        boolean start = loading && !busy;
        boolean end = !loading && busy;
        showLoading(loading);
        if (start) {
            loadPortfolio();
        } else if (end) {
            onRefreshFinished();
        }
    }

    public void loadPortfolio() {
    }

    /** Runs when a refresh has ended. */
    public void onRefreshFinished() {
    }

    /** A child screen was attached to this one. */
    public void onChildAttached(BaseFragment child) {
    }

    /** Shows or hides the screen's progress; the message goes to its progress label, if it has one. */
    public void showProgress(String message, boolean loading) {
        View root = getView();
        TextView label = root != null ? (TextView) root.findViewById(ViewIds.lbl_progress) : null;
        if (label != null) {
            label.setText(message == null ? "" : message);
            label.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        showLoading(loading);
    }

    public void showLoading(boolean busy) {
        this.busy = busy;
        this.loading = busy;
        this.updating = busy;
        View root = getView();
        if (root != null) {
            View progress = root.findViewById(ViewIds.viewLoading);
            if (progress == null) {
                progress = root.findViewById(ViewIds.progressBar);
            }
            if (progress != null) {
                progress.setVisibility(busy ? View.VISIBLE : View.GONE);
            }
        }
        updateBusyState();
    }

    public void updateBusyState() {
        updateQueryButton(!busy && !isBusy);
    }

    public void updateQueryButton(boolean enabled) {
    }

    /** Turns the screen off, as a page that is left. */
    public void deactivate() {
        deactivate(true);
    }

    /** Turns the screen off (true) or on again. */
    public void deactivate(boolean inactive) {
        active = !inactive;
        isActive = !inactive;
        releaseSubscriptions(inactive);
    }

    public void releaseSubscriptions(boolean release) {
        if (release && activeCodes.size() > 0) {
            unsubscribeCodes(new ArrayList(activeCodes), 0);
        }
        onClosed(release);
    }

    public void onClosed(boolean clear) {
        refreshScreen(!clear);
    }

    public void refreshScreen(boolean show) {
        if (show) {
            refreshData();
        }
    }

    /** Reads the screen's content again; a manual refresh comes here. */
    public void refreshData() {
        reloadData(true);
    }

    public void reloadData(boolean force) {
        onDateChanged(force ? account.getServerTime() : updateTime);
    }

    /** Closes the pad popover and the keyboard of the screen's input. */
    public void hideKeypad() {
        closePopup();
        dismissKeyboard();
        onKeyboardHidden();
    }

    /** The keyboard or keypad of the screen's input was closed. */
    public void onKeyboardHidden() {
    }

    public void dismissKeyboard() {
        View focus = activity != null ? activity.getCurrentFocus() : null;
        hideKeyboard(focus != null ? focus : getView());
    }

    /** Ends editing anywhere under root: the focused field loses focus and the keyboard closes. */
    public void clearInputFocus(ViewGroup root) {
        if (root == null) {
            return;
        }
        View focused = root.findFocus();
        if (focused != null) {
            hideKeyboard(focused);
            focused.clearFocus();
        }
    }

    /** Hides the soft keyboard; unless keepFocus is set the view also loses the focus. */
    public void hideKeyboard(View view, boolean keepFocus) {
        hideKeyboard(view);
        if (!keepFocus && view != null) {
            view.clearFocus();
        }
    }

    public void hideKeyboard(View view) {
        if (view == null || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Ends the editing of a text field: it loses focus and the keyboard closes. */
    public void clearField(TextView field) {
        if (field == null) {
            return;
        }
        field.clearFocus();
        hideKeyboard(field);
    }

    /** Called when the state of the screen's input form changes (true when it can be sent). */
    public void onFormStateChanged(boolean complete) {
    }

    //endregion

    //region popups

    /** Shows a fragment in a popover of the given size, pointing at anchor. */
    public void showPopupFragment(int width, int height, View anchor, BaseFragment content, Alignment direction) {
        closePopup();
        PopoverFragment p = new PopoverFragment();
        p.showAtAnchor(width, height, anchor, content, direction, false);
        p.dismissListener = this::onPopoverDismissed;
        popover = p;
        p.show(getParentFragmentManager(), "popover");
    }

    /** Shows a confirm dialog fragment in a popover; transparent leaves the screen behind it undimmed. */
    public void showConfirmDialog(int width, int height, View anchor, BaseFragment content, Alignment direction, boolean transparent) {
        closePopup();
        PopoverFragment p = new PopoverFragment();
        p.showAtAnchor(width, height, anchor, content, direction, transparent);
        p.dismissListener = this::onPopoverDismissed;
        popover = p;
        p.show(getParentFragmentManager(), "popover");
    }

    /** Whether a request of the screen is still running. */
    public boolean isBusy() {
        return busy || isBusy;
    }

    /** Ends the loading state of the screen; with notify it is told that its refresh ended. */
    public void stopLoading(boolean notify) {
        boolean wasBusy = busy;
        isBusy = false;
        showLoading(false);
        if (notify && wasBusy) {
            onRefreshFinished();
        }
    }

    /** Shows the image of a theme key (DRAW_/IMG_ keys) in an image view. */
    public void applyImageResource(ImageView view, int colorKey) {
        if (view != null) {
            view.setImageResource(UiUtils.getDrawableId(colorKey));
        }
    }

    /** Gives an input the focus with the keyboard shown, or takes both away. */
    public void handleInputFocus(CustEditText edit, boolean focus) {
        if (edit == null) {
            return;
        }
        if (focus) {
            edit.requestFocus();
            setKeyboardVisible(edit, true);
        } else {
            edit.clearFocus();
            hideKeyboard(edit);
        }
    }

    /** A quote reply came in. */
    public void onQuoteReceived(BaseEvent event) {
    }

    /**
     * Reads url in the background; its reply comes back to onQuoteLoaded on the UI thread as a
     * chart summary event for the request's symbol.
     */
    public void loadUrl(String url, Object request) {
        new Thread(new app.dock.SummaryRequest(this, url, request)).start();
    }

    /** Shows a screen in a popover over this one's view. */
    public void showFragment(BaseFragment content) {
        View root = getView();
        if (root != null && content != null) {
            showPopupFragment(root.getWidth(), root.getHeight() / 2, root, content, Alignment.None);
        }
    }

    /** Shows a control (such as a calendar) in a popover pointing at anchor. */
    public void showPopupView(View content, View anchor, int width, int height, Alignment direction, boolean transparent) {
        closePopup();
        PopoverFragment p = new PopoverFragment();
        p.showAtView(content, anchor, width, height, direction, transparent);
        p.dismissListener = this::onPopoverDismissed;
        popover = p;
        p.show(getParentFragmentManager(), "popover");
    }

    public void closePopup() {
        PopoverFragment p = popover;
        popover = null;
        if (p != null && p.d1()) {
            p.H1(true);
        }
    }

    /** Closes the popover this screen shows (such as a date picker). */
    public void closeDialogs() {
        PopoverFragment p = popover;
        popover = null;
        if (p != null && p.d1()) {
            p.H1(true);
        }
    }

    public void dismissPopups() {
        closePopup();
        onPanelHidden();
    }

    public void onPanelHidden() {
        onSelectorClosed();
    }

    public void onSelectorClosed() {
    }

    /** Closes the popup that shows this screen; a screen the activity shows is handed back to it. */
    public void close() {
        androidx.fragment.app.Fragment parent = getParentFragment();
        if (parent instanceof q_2 && ((q_2) parent).d1()) {
            ((q_2) parent).H1(true);
        } else if (activity instanceof navigation.NavigationListener) {
            ((navigation.NavigationListener) activity).onFragmentChanged(this);
        }
    }

    //endregion

    //region quote subscriptions

    /** Subscribes the codes (of the given request type) for quotes and keeps them. */
    public void subscribeCodes(ArrayList codes, int type) {
        if (codes == null || codes.isEmpty()) {
            return;
        }
        for (Object c : codes) {
            if (!activeCodes.contains(c)) {
                activeCodes.add(c);
            }
        }
        account.subscribeQuotes(codes, type, this);
        dataSubscribed = true;
    }

    /** Drops codes from the screen's code list; their registrations stay. */
    public void unsubscribeCodes(ArrayList codes) {
        if (codes != null) {
            activeCodes.removeAll(codes);
        }
    }

    public void unsubscribeCodes(ArrayList codes, int type) {
        if (codes == null || codes.isEmpty()) {
            return;
        }
        account.unsubscribeQuotes(codes, type, this);
        activeCodes.removeAll(codes);
        dataSubscribed = activeCodes.size() > 0;
    }

    public void requestQuote(String code, int type) {
        if (code != null && code.length() > 0) {
            ArrayList list = new ArrayList();
            list.add(code);
            account.subscribeQuotes(list, type, this);
        }
    }

    public void unsubscribeSymbol(String code, int type) {
        if (code != null && code.length() > 0) {
            ArrayList list = new ArrayList();
            list.add(code);
            account.unsubscribeQuotes(list, type, this);
        }
    }

    /** Adds codes to the screen's list and asks for their quotes (the futures page's contracts, redrawn on each reply). */
    public void addCodes(ArrayList codes, boolean snapshot) {
        subscribeCodes(codes, snapshot ? 1 : 2);
    }

    /** Adds codes to the screen's code list without registering them; with replace the list is cleared first. */
    public void updateQuoteItems(ArrayList codes, boolean replace) {
        if (replace) {
            activeCodes.clear();
        }
        if (codes != null) {
            for (Object c : codes) {
                if (!activeCodes.contains(c)) {
                    activeCodes.add(c);
                }
            }
        }
    }

    public void clearRequests() {
        unsubscribeCodes(new ArrayList(activeCodes), 2);
    }

    public void refreshQuotes() {
        if (activeCodes.size() > 0) {
            account.subscribeQuotes(new ArrayList(activeCodes), 2, this);
        }
    }

    public ArrayList getRequestedCodes() {
        return activeCodes;
    }

    public boolean isSubscribed() {
        return activeCodes.size() > 0;
    }

    public String getCodeAt(int index) {
        return index >= 0 && index < activeCodes.size() ? (String) activeCodes.get(index) : null;
    }

    /** The codes of list not yet subscribed. */
    public ArrayList getAddedCodes(ArrayList list) {
        ArrayList added = new ArrayList();
        if (list != null) {
            for (Object c : list) {
                if (!activeCodes.contains(c) && !added.contains(c)) {
                    added.add(c);
                }
            }
        }
        return added;
    }

    /** The subscribed codes that list no longer holds. */
    public ArrayList getRemovedCodes(ArrayList list) {
        ArrayList removed = new ArrayList();
        for (Object c : activeCodes) {
            if (list == null || !list.contains(c)) {
                removed.add(c);
            }
        }
        return removed;
    }

    /** The non-empty codes of list. */
    public ArrayList getValidCodes(ArrayList list) {
        ArrayList valid = new ArrayList();
        if (list != null) {
            for (Object c : list) {
                if (c instanceof String && ((String) c).trim().length() > 0) {
                    valid.add(c);
                }
            }
        }
        return valid;
    }

    public ArrayList getInvalidCodes(ArrayList list) {
        ArrayList invalid = new ArrayList();
        if (list != null) {
            for (Object c : list) {
                if (!(c instanceof String) || ((String) c).trim().length() == 0) {
                    invalid.add(c);
                }
            }
        }
        return invalid;
    }

    public Date refreshDate = new Date(0);
    public boolean snapshotState;

    public boolean containsCode(String code, boolean exact) {
        if (code == null) {
            return false;
        }
        for (Object c : activeCodes) {
            if (exact ? code.equals(c) : UiUtils.isSameCode((String) c, code)) {
                return true;
            }
        }
        return false;
    }

    /** Whether every shown quote streams (in snapshot mode); the header shows it. */
    public void setSnapshotState(boolean streaming) {
        snapshotState = streaming;
        updateTitle();
    }

    //endregion

    //region styling

    /** The colour of a theme key (a colour resource), in the theme the user chose. */
    public final int color(int colorKey) {
        return UiUtils.getColor(colorKey);
    }

    public void setTextColorId(TextView view, int colorKey) {
        if (view != null) {
            view.setTextColor(color(colorKey));
        }
    }

    public void applyBackground(View view, int colorKey) {
        if (view != null) {
            view.setBackgroundColor(color(colorKey));
        }
    }

    /** Draws the separator lines of a caption cell over the view, keeping its background. */
    public void applyDivider(View view, DividerStyle style) {
        if (view != null) {
            view.setForeground(style);
        }
    }

    public void applyDrawable(View view, int drawableKey) {
        if (view != null) {
            view.setBackgroundResource(drawableKey);
        }
    }

    /** Draws a one-pixel border of a colour value around the view. */
    public void setBorderColor(View view, int color) {
        if (view != null) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(0);
            border.setStroke(1, color);
            view.setBackground(border);
        }
    }

    public void setLabelText(TextView view, String text) {
        if (view != null) {
            view.setText(text != null ? text : "");
        }
    }

    /** Sets a string resource as the text. */
    public void setLabel(TextView view, int stringRes) {
        if (view != null) {
            view.setText(stringRes);
        }
    }

    /** Sets the text of a view shown in a style. */
    public void setStyledText(TextView view, String text, TextStyle style) {
        setLabelText(view, text);
    }

    /** Shows the market label of a symbol in a style; it is hidden when there is no market. */
    public void setMarketLabel(TextView view, String text, TextStyle style, CurrencyKind kind) {
        setStyledText(view, text, style);
        if (view != null) {
            view.setVisibility(android.support.v4.media.e_2.n(text) || kind == CurrencyKind.None ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** A value in a style, coloured by its sign; used for amounts such as buying power. */
    public void setValueText(TextView view, String text, TextStyle style, double value) {
        setStyledValue(view, text, style, Double.isNaN(value) ? 0 : value);
    }

    /**
     * Colours a view by the sign of value (a NaN value counts as no change); with flash a changed
     * value also blinks the view's background in that colour once.
     */
    public void applyValueColor(TextView view, TextStyle style, double value, boolean flash) {
        if (view == null || style == null || style == TextStyle.None) {
            return;
        }
        double v = Double.isNaN(value) ? 0 : value;
        int key = v > 0 ? ColorIds.FGCOLOR_TEXT_POSITIVE : v < 0 ? ColorIds.FGCOLOR_TEXT_NEGATIVE : ColorIds.FGCOLOR_TEXT_ZERO;
        setTextColorId(view, key);
        if (flash && v != 0) {
            flashBackground(view, color(key));
        }
    }

    /** Per flashing view, the step that gives back its background from before its first flash. */
    public final java.util.HashMap<View, Runnable> flashRestores = new java.util.HashMap<>();

    /**
     * Blinks the view's background in colour for 300 ms; a flash inside that time starts the 300 ms
     * again and keeps the background from before the first flash.
     */
    public void flashBackground(TextView view, int colour) {
        Runnable restore = flashRestores.get(view);
        if (restore == null) {
            final android.graphics.drawable.Drawable background = view.getBackground();
            restore = () -> {
                flashRestores.remove(view);
                view.setBackground(background);
            };
            flashRestores.put(view, restore);
        }
        view.removeCallbacks(restore);
        view.setBackgroundColor(colour);
        view.postDelayed(restore, 300);
    }

    /**
     * A price coloured by its change flag (above 0 up, below 0 down); with flash the view's
     * background blinks once in that colour.
     */
    public void setFlaggedText(TextView view, String text, TextStyle style, short flag, boolean flash) {
        setStyledValue(view, text, style, flag);
        if (view != null && flash && flag != 0) {
            flashBackground(view, color(flag > 0 ? ColorIds.FGCOLOR_TEXT_POSITIVE : ColorIds.FGCOLOR_TEXT_NEGATIVE));
        }
    }

    public void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    /** Sets a colour value already resolved from the theme (not a key) as the background. */
    public void applyBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Shows the image the style picks for value (such as the index type icon). */
    public void setImageByStyle(ImageView view, TextStyle style, short value, boolean animate) {
        ColorHelper.applyColorToView(view, style, Short.valueOf(value), animate);
    }

    public void setBgDrawable(View view, android.graphics.drawable.Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** Pixels of a length in dp. */
    public final int dpToPx(float dp) {
        Context c = activity != null ? activity : getContext();
        DisplayMetrics dm = c != null ? c.getResources().getDisplayMetrics() : appConfig.displayMetrics;
        return Math.round(dp * dm.density);
    }

    //endregion

    //region events, data and navigation

    /** Handles a message from the servers. */
    public void onEvent(BaseEvent event) {
        onEvent(event, event.symbol != null ? quoteStore.getQuote(event.symbol, false) : null);
    }

    /** A login event (the equity ticket's login symbol). */
    public void handleEvent(BaseEvent event) {
    }

    /** A message from the servers with the quote of its symbol. */
    public void onEvent(BaseEvent event, app.quote.Quote quote) {
        if (this instanceof app.events.LifecycleListener && event instanceof OrderEvent) {
            ((app.events.LifecycleListener) this).onOrderStatusChanged(event);
        }
        applySubTicket(event);
    }

    /** A confirmation echoed back by the trading server for the screen to show. */
    public void applySubTicket(BaseEvent event) {
    }

    /** Binds the screen to a quote, handed over with the event it came with. */
    public void bindQuote(BaseEvent event, app.quote.Quote quote) {
    }

    /** Hands the screen the data it is opened with. */
    public void setData(Object data) {
        setData(data, true);
    }

    public void setData(Object data, boolean load) {
        setUrl(data);
        if (load && isReady()) {
            reload();
        }
    }

    public void setUrl(Object data) {
    }

    /** Drops what the screen subscribed, when it is no longer used. */
    public void release() {
        releaseSubscriptions(true);
    }

    public void onActivate() {
        deactivate(false);
    }

    /**
     * Opens the equity ticket for code with a request a quote view filled in (side, price,
     * quantity); the request goes to the ticket in the page info of tab, as showPage does.
     */
    public void openTicket(View anchor, ClientTab tab, String code, app.request.TicketRequest request) {
        if (request == null || android.support.v4.media.e_2.n(code)) {
            return;
        }
        request.setCode(code);
        request.marketKind = request.marketCode;
        request.fromQuote = true;
        LimitInfo info = new LimitInfo(tab, code);
        info.ticketRequest = request;
        openPage(ChartPage.EquityTicket, info);
    }

    /** Opens a page of the app through the hosting activity. */
    public void openPage(ChartPage page, LimitInfo info) {
        if (activity instanceof RootBaseActivity) {
            ((RootBaseActivity) activity).navigate(page, info);
        }
        onNavigate(page, info);
    }

    public void onNavigate(ChartPage page, LimitInfo info) {
    }

    public void onOpenScreen(ClientTab tab, FragmentState state, String code) {
    }

    /** Gives a button or box the drawable of a theme key. */
    public void applyButtonBackground(View view, int colorKey) {
        if (view != null) {
            view.setBackgroundResource(UiUtils.getDrawableId(colorKey));
        }
    }

    /** Paints a separator line in a colour value. */
    public void applySeparatorColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Carries out an account action asked for by a settings screen: logins and password changes open
     * their page; the derivatives logout ends that account's link. arg is the page's LimitInfo, if any.
     */
    public void performAction(model.ActionType action, Object arg) {
        LimitInfo info = arg instanceof LimitInfo ? (LimitInfo) arg : null;
        switch (action) {
            case LoginEquity:
                openPage(ChartPage.LoginEquity, info);
                break;
            case LoginDerivatives:
                openPage(ChartPage.LoginDerivatives, info);
                break;
            case LoginStockOpts:
                openPage(ChartPage.LoginStockOpts, info);
                break;
            case EquityChangePassword:
                openPage(ChartPage.EquityChangePassword, info);
                break;
            case DerivativesChangePassword:
                openPage(ChartPage.DerivativesChangePassword, info);
                break;
            case LogoutDerivatives:
                account.g2ffUserId = "";
                account.g2ffPassword = "";
                account.setG2ffState(ConnectionState.End);
                break;
        }
    }

    /** Shows child over this screen, inside the screen's own view; closeChildScreen takes it away. */
    public void pushScreen(BaseFragment child) {
        View root = getView();
        if (child == null || !(root instanceof ViewGroup) || !isAdded()) return;
        if (root.getId() == View.NO_ID) root.setId(View.generateViewId());
        getChildFragmentManager().beginTransaction()
                .add(root.getId(), child)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** Closes the child screen pushed last; with none open nothing happens. */
    public void closeChildScreen() {
        if (!isAdded()) return;
        androidx.fragment.app.FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() > 0) manager.popBackStack();
    }

    /** A child screen pushed over this one was closed. */
    public void onChildClosed(BaseFragment child) {
        closeChildScreen();
    }

    public void onContainerReady(FrameLayout container, int index) {
    }

    public void onScrollTop() {
    }

    public void onNavigate() {
    }

    public void onFieldUpdated(int index, model.DataField field) {
    }

    public void onTimeout() {
    }

    public void onActionResult(model.ActionType action, LimitInfo info) {
    }

    public void onRangeChanged(int first, int count) {
    }

    public void setLanguageCode(String code) {
        languageCode = code;
    }

    public void navigate(LimitInfo info) {
        ClientTab target = info.tab != null ? info.tab : info.clientTab;
        ChartPage page = ChartPage.None;
        if (target == ClientTab.Quote || target == ClientTab.QuoteIndex) {
            page = ChartPage.QuoteL1;
        } else if (target == ClientTab.Ticket) {
            page = info.state == FragmentState.Derivatives ? ChartPage.DerivativesTicket
                    : info.state == FragmentState.StockOpts ? ChartPage.StockOptionsTicket : ChartPage.EquityTicket;
        } else if (target == ClientTab.StockSearch) {
            page = ChartPage.StockSearch;
        } else if (info.url != null) {
            page = ChartPage.BrowserURL;
        }
        openPage(page, info);
    }

    /** Opens the ticket of tab for code; params carries what the ticket starts with. */
    public void showTicket(View anchor, ClientTab tab, String code, Object params) {
        LimitInfo info = new LimitInfo(tab, code);
        info.clientTab = tab;
        info.payload = params;
        info.args = params;
        navigate(info);
        onOpenScreen(tab, fragmentState, code);
    }

    /** Gives a view a colour value: the text colour of a TextView, the background of any other view. */
    public void setColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Sets a theme key drawable (DRAW_/IMG_ keys) as the image of a button. */
    public void setImageDrawableId(android.widget.ImageButton view, int drawableKey) {
        if (view != null) {
            view.setImageResource(UiUtils.getDrawableId(drawableKey));
        }
    }

    /** A text in the colours of its style (a flag label such as an auction label). */
    public void setFlagText(TextView view, String text, TextStyle style) {
        setLabelText(view, text);
        ColorHelper.applyColorToView(view, style, null, false);
    }

    /** A figure in the colours of its style; with flash it first shows the update colour. */
    public void setStatText(TextView view, String text, TextStyle style, boolean flash) {
        setLabelText(view, text);
        ColorHelper.applyColorToView(view, style, null, flash);
    }

    /** A text in the colours its style gives to a value (such as the exchange of a code). */
    public void setLabelWithValue(TextView view, String text, TextStyle style, Object value) {
        setLabelText(view, text);
        ColorHelper.applyColorToView(view, style, value, false);
    }

    /** A text in the colours its style gives to a value, such as a change, a side or a flag. */
    public void setStyledValue(TextView view, String text, TextStyle style, Object value) {
        setLabelText(view, text);
        ColorHelper.applyColorToView(view, style, value, false);
    }

    public void setButtonBackground(TextView view, android.graphics.drawable.Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** The image of a style for a value, such as the tag of an index type. */
    public void setIndexValue(android.widget.ImageView view, TextStyle style, short value, boolean animate) {
        ColorHelper.applyColorToView(view, style, Short.valueOf(value), animate);
    }

    public void setBarDrawable(View view, android.graphics.drawable.Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /** Keeps the codes of a stock list on the device, under its profile. */
    public void saveGroup(quote.StockGroup group) {
        Context c = activity != null ? activity : AppConfig.appContext;
        if (group == null || c == null) {
            return;
        }
        StringBuilder codes = new StringBuilder();
        synchronized (group.codes) {
            for (String code : group.codes) {
                if (codes.length() > 0) {
                    codes.append(',');
                }
                codes.append(code);
            }
        }
        c.getSharedPreferences("watchlists", Context.MODE_PRIVATE).edit()
                .putString(group.profile.code + "_" + group.profile.kind, codes.toString()).apply();
    }

    public void reload(boolean force) {
        if (force || canRefresh()) {
            reload();
        }
    }

    /** Requests the page's data again. */
    public void refreshPage() {
        reloadData(true);
    }

    /**
     * Sends a request through the session. Its reply comes back to onEvent, on the UI thread, as an
     * OrderEvent with the action of the request SessionState built and the params it was sent with.
     */
    public void sendRequest(Object request) {
        sendRequest(request, null);
    }

    /** Publishes a changed symbol list, so the screens and icons that show it catch up. */
    public void saveWatchlist(app.data.SymbolList list) {
        if (list != null) {
            list.notifyChanged(OrderField.SymbolList);
        }
    }

    public void sendRequest(Object request, Object params) {
        if (request instanceof String && ((String) request).startsWith("http") && params instanceof LimitInfo) {
            // a web address (a tick-log page), read in the background; request lines go to the servers
            new Thread(new app.dock.TLogRequest(this, (String) request, (LimitInfo) params)).start();
            return;
        }
        if (request instanceof String && ((String) request).startsWith("http") && params instanceof app.requests.SymbolRequest) {
            // a web address of a stock's fundamentals, read in the background
            new Thread(new app.dock.FundamentalRequest(this, (String) request, (app.requests.SymbolRequest) params)).start();
            return;
        }
        if (request instanceof app.search.StockEntry) {
            sendRequest(((app.search.StockEntry) request).task, params);
            return;
        }
        if (request instanceof app.net.Command) {
            // A quote subscription goes to the quote feed, with this screen as the subscriber.
            app.net.Command command = (app.net.Command) request;
            if (command.subscribe) {
                account.subscribeQuotes(command.codes, 2, this);
            } else {
                account.unsubscribeQuotes(command.codes, 2, this);
            }
            return;
        }
        if (request instanceof app.request.Request && ((app.request.Request) request).type == util.RequestFactory.Op.QUOTE
                && params instanceof app.requests.SymbolRequest) {
            // A contract's quote stream: the quote feed keeps the contracts' quotes for this screen.
            Object action = ((app.request.Request) request).envelope.params.get(0).get("action");
            ArrayList symbols = ((app.requests.SymbolRequest) params).symbols;
            if ("subscribe".equals(action) || "stream".equals(action)) {
                account.subscribeQuotes(symbols, 2, this);
            } else {
                account.unsubscribeQuotes(symbols, 2, this);
            }
            return;
        }
        if (request instanceof app.requests.OrderKind && params instanceof OrderRequest) {
            // The symbols of the params are added to or removed from the live quotes.
            ArrayList items = ((OrderRequest) params).items;
            if (((app.requests.OrderKind) request).subscribe) {
                account.subscribeQuotes(items, 2, this);
            } else {
                account.unsubscribeQuotes(items, 2, this);
            }
            return;
        }
        final int serial = requestSerial;
        OrderAction action = OrderAction.None;
        if (request instanceof OrderTask) {
            action = ((OrderTask) request).action;
        } else if (request instanceof EquityAmendRequest) {
            action = ((EquityAmendRequest) request).action;
        } else if (request instanceof OrderRequest && ((OrderRequest) request).step == null) {
            // the equity ticket's queries: a symbol's quote, the account's holdings and orders
            action = "QUOTE".equals(((OrderRequest) request).message.op) ? OrderAction.OrderUpdate : OrderAction.AccountDetail;
        } else if (request instanceof OrderRequest) {
            action = ((OrderRequest) request).step == OrderStep.ConfirmOrder ? OrderAction.ConfirmOrder : OrderAction.NewOrder;
        } else if (request instanceof app.request.Request && ((app.request.Request) request).type == RequestType.ClientInfo) {
            action = OrderAction.ClientInfo;
        } else if (request instanceof app.request.Request && ((app.request.Request) request).type == RequestType.AuthPersonInfo) {
            action = OrderAction.AuthPersonInfo;
        } else if (request instanceof app.request.Request && ((app.request.Request) request).type == RequestType.ChangeLoginPW) {
            action = OrderAction.ChangeLoginPW;
        } else if (request instanceof app.request.Request && ((app.request.Request) request).type == util.RequestFactory.Op.PLACE) {
            action = OrderAction.DerivativesOrder;
        } else if (request instanceof app.request.Request && ((app.request.Request) request).type instanceof app.format.SessionState.OrderOp) {
            action = ((app.request.Request) request).type == app.format.SessionState.OrderOp.ORDERINSTR ? OrderAction.OrderInstrs : OrderAction.OrderExecs;
        }
        final OrderAction replyAction = action != null ? action : OrderAction.None;
        account.sendRequest(request, params, (ResponseListener) response -> {
            if (serial != requestSerial) {
                return;
            }
            if (response.success && params instanceof ClientTag) {
                orderManager.applyClientReply(((ClientTag) params).clientId, response.message());
            }
            OrderEvent reply = toOrderEvent(replyAction, response);
            // a transfer's one-time password query comes back as the transfer, with the outcome
            OrderEvent event = request instanceof TransferRequest ? (TransferRequest) request : reply;
            if (request instanceof TransferRequest) {
                event.success = reply.success;
                event.errorCode = reply.errorCode;
                event.errorMessage = reply.errorMessage;
                event.rangeType = RangeType.None;
                event.requestType = RequestType.QueryOTP;
            } else if (request instanceof jsonapi.JsonRequest && ((jsonapi.JsonRequest) request).type == jsonapi.JsonRequestType.CashTran) {
                event.rangeType = RangeType.CashTransfer;
            } else if (request instanceof rest.RangeRequest) {
                event.rangeType = ((rest.RangeRequest) request).rangeType;
            } else if (request instanceof jsonapi.JsonRequest && ((jsonapi.JsonRequest) request).type instanceof RangeType) {
                event.rangeType = (RangeType) ((jsonapi.JsonRequest) request).type;
            } else if (request instanceof app.request.Request && ((app.request.Request) request).type instanceof RequestType) {
                event.requestType = (RequestType) ((app.request.Request) request).type;
                if (event.requestType == RequestType.ForgotPassword) {
                    event.eventType = app.status.OrderEventType.ForgotPassword;
                } else if (event.requestType == RequestType.ChangeLoginPW) {
                    event.eventType = app.status.OrderEventType.Action14;
                } else if (event.requestType == RequestType.ChangeLoginPWVerify) {
                    event.eventType = app.status.OrderEventType.Action15;
                } else if (event.requestType == RequestType.ChangeTradePW) {
                    event.eventType = app.status.OrderEventType.Action16;
                } else if (event.requestType == RequestType.ClientInfoOTP) {
                    event.eventType = app.status.OrderEventType.Action33;
                }
                // the server's error as the two lines a message box shows
                event.firstLine = event.errorCode;
                event.secondLine = event.errorMessage;
            }
            if (params instanceof ClientTag) {
                event.clientId = ((ClientTag) params).clientId;
                event.tag = ((ClientTag) params).tag;
            }
            // posted behind the UI work queued by the action that sent the request (a local server
            // can answer before that work runs, as the confirmation's view after its order check)
            UiUtils.post(() -> {
                if (response.success && (replyAction == OrderAction.AccountDetail || replyAction == OrderAction.Action37)) {
                    orderManager.applyAccountDetail(response.message());
                }
                if (response.success && replyAction == OrderAction.Position) {
                    orderManager.applyPositions(response.message());
                }
                if (response.success && request instanceof app.request.Request && ((app.request.Request) request).type == RequestType.AutoPortfolio) {
                    orderManager.applyAutoPortfolio(response.message());
                }
                if (response.success && (replyAction == OrderAction.ClientInfo || replyAction == OrderAction.AuthPersonInfo)) {
                    orderManager.applyClientInfo(response.message(), replyAction == OrderAction.AuthPersonInfo);
                }
                if (response.success && params instanceof app.params.LoginParams) {
                    account.onPasswordChanged(((app.params.LoginParams) params).password);
                }
                if (response.success && (replyAction == OrderAction.OrderInstrs || replyAction == OrderAction.OrderExecs)) {
                    orderManager.applyOrderDetail(response.message(), replyAction == OrderAction.OrderExecs);
                }
                if (response.success && replyAction == OrderAction.Action7) {
                    orderManager.applyHistory(response.message());
                }
                if (response.success && (replyAction == OrderAction.AmendOrder || replyAction == OrderAction.CancelOrder)) {
                    orderManager.applyOrderChange(response.message(), fragmentState == FragmentState.Derivatives, fragmentState == FragmentState.StockOpts);
                }
                onEvent(event);
            });
        });
    }

    /** Counts cancellations; a reply to a request sent before the last one is dropped. */
    public int requestSerial;

    /** Drops the replies of the requests sent so far. */
    public void cancelPendingRequests() {
        requestSerial++;
    }

    /**
     * The event of a reply: its outcome, the server's error, and the account, code and tag of its
     * params, the order number of the reply; an order's confirmation comes as its OrderDetail,
     * another reply with a buying power as an AccountBalance.
     */
    public OrderEvent toOrderEvent(OrderAction action, RawResponse response) {
        WireMessage reply = response.message();
        OrderEvent event;
        if (action == OrderAction.ConfirmOrder && response.params instanceof EquityTicketRequest) {
            event = confirmDetail((EquityTicketRequest) response.params, reply);
        } else if (reply != null && reply.get("buyingPower") != null) {
            AccountBalance balance = new AccountBalance(0);
            balance.buyingPower = reply.getDouble("buyingPower");
            balance.currency = reply.get("currency");
            event = balance;
        } else {
            event = new OrderEvent();
        }
        event.action = action;
        event.success = response.success;
        event.eventType = OrderEventType.values()[action.ordinal()];
        event.command = event.eventType;
        event.type = event.eventType;
        event.status = event.eventType;
        event.kind = response.kind();
        // read as a BaseEvent, a reply's type and status are its request's kind (12: a stock search)
        ((BaseEvent) event).type = event.kind;
        ((BaseEvent) event).status = event.kind;
        event.rangeType = RangeType.None;
        event.requestType = RequestType.None;
        if (!response.success) {
            event.errorCode = String.valueOf(response.errorCode);
            event.errorMessage = response.errorMessage;
            event.message = response.errorMessage;
        }
        Object params = response.params;
        if (params instanceof OrderRequest) {
            OrderRequest request = (OrderRequest) params;
            event.accountId = request.accountId;
            event.stockCode = request.symbolCode;
            event.tag = request.tag;
        } else if (params instanceof EquityTicketRequest) {
            EquityTicketRequest request = (EquityTicketRequest) params;
            event.accountId = request.accountId;
            event.stockCode = request.symbolCode;
        } else if (params instanceof TicketRequest) {
            event.stockCode = ((TicketRequest) params).code;
        }
        if (reply != null) {
            event.accountNo = reply.get("account");
            event.clientId = reply.get("client");
            event.orderSymbol = reply.get("orderNo");
            if (event.accountId == null) {
                event.accountId = event.accountNo;
            }
        }
        if (params instanceof app.requests.SymbolRequest) {
            // a ticket's query: the client it was for, the symbol asked for and the code found
            event.symbol = ((app.requests.SymbolRequest) params).clientId;
            event.orderSymbol = ((app.requests.SymbolRequest) params).symbol;
            event.itemSymbol = reply != null ? reply.get("code") : null;
        } else if (params instanceof EquityTicketRequest) {
            event.symbol = ((EquityTicketRequest) params).accountId;
        }
        long serverTime = reply != null && reply.get("time") != null ? reply.getLong("time") : Long.MIN_VALUE;
        event.time = new Date(serverTime > 0 ? serverTime : System.currentTimeMillis());
        return event;
    }

    /** The order a confirmation shows: the order as it was sent, in the currency of the reply's account. */
    public static app.order.OrderDetail confirmDetail(EquityTicketRequest request, WireMessage reply) {
        app.order.OrderDetail detail = new app.order.OrderDetail();
        detail.isBuy = request.isBuy || "B".equals(request.side);
        detail.price = !Double.isNaN(request.priceOpen) ? request.priceOpen : request.price;
        detail.quantity = request.quantity;
        detail.estConsideration = detail.totalCharges = detail.price * detail.quantity;
        detail.orderType = request.orderType;
        detail.validity = request.validity;
        detail.currency = reply != null ? reply.get("currency") : null;
        return detail;
    }

    //endregion

    //region inputs

    /** Shows the keyboard for an input (focusing it) or hides it (clearing the focus). */
    public void setKeyboardVisible(CustEditText edit, boolean show) {
        if (edit == null) {
            return;
        }
        if (show) {
            edit.requestFocus();
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } else {
            edit.clearFocus();
            hideKeyboard(edit);
        }
    }

    /** Starts input in a field: it takes the focus with the cursor at the end. */
    public static void prepareFocus(CustEditText edit) {
        if (edit != null) {
            edit.activate();
        }
    }

    /** Gives the input the focus, so typing goes to it. */
    public static void prepareInput(CustEditText edit) {
        if (edit != null) {
            edit.requestFocus();
        }
    }

    /** Empties an input. */
    public static void clearInput(CustEditText edit) {
        if (edit != null) {
            edit.setText("");
        }
    }

    /** Takes a field out of editing and highlight. */
    public static void resetField(CustEditText edit) {
        if (edit != null) {
            edit.resetState();
        }
    }

    public void setEditText(CustEditText edit, String text) {
        if (edit != null) {
            edit.setText(text != null ? text : "");
        }
    }

    /** Shows a pad (keypad, stock pad) for an input in a popover pointing at it. */
    public void showPopupView(int width, int height, View pad, CustEditText edit, Alignment direction) {
        showPopupView(pad, edit, width, height, direction, false);
    }

    /** Marks the screen's data stale, so it is reloaded on the next refresh. */
    public void markDirty() {
        dirty = true;
    }

    public void setButtonImage(ImageButton button, int drawableKey) {
        if (button != null) {
            button.setImageResource(drawableKey);
        }
    }

    /** Shows a message in a short toast; with persistent it stays longer. */
    public void showError(String message, boolean persistent) {
        if (activity != null && message != null && message.length() > 0) {
            Toast.makeText(activity, message, persistent ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    //endregion

    //region single codes and screen state

    /** Requests the quote of code again. */
    public void reloadQuote(String code) {
        unsubscribeSymbol(code, 2);
        requestQuote(code, 2);
    }

    /** Makes code the screen's symbol; with reload its data is loaded again. */
    /**
     * Whether code is the linked symbol that applySymbol set (an underlying being requested);
     * with none set, matchEmpty is the answer.
     */
    public boolean matchesLinkedSymbol(String code, boolean matchEmpty) {
        if (android.support.v4.media.e_2.n(symbol)) {
            return matchEmpty;
        }
        return UiUtils.isSameCode(code, symbol);
    }

    /** Sets the text and applies a style that needs no value; animate flashes the update colour. */
    public void setStyledValue(TextView view, String text, TextStyle style, boolean animate) {
        setLabelText(view, text);
        if (view != null && style != null) {
            ColorHelper.applyColorToView(view, style, null, animate);
        }
    }

    public void applySymbol(String code, boolean reload) {
        symbol = code;
        if (reload) {
            reload();
        }
    }

    public void setTitleCode(String code) {
        symbol = code;
        updateTitle();
    }

    public void setDelayedFlag(boolean delayed) {
        this.delayed = delayed;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    /** Clears the order being entered. */
    public void resetOrder() {
        dirty = false;
        isDirty = false;
        setLoading(false);
    }

    public void updateScreenType() {
        setLoading(false);
    }

    /** Opens a page with a ticket request. */
    public void showPage(ChartPage page, EquityTicketRequest request) {
        LimitInfo info = new LimitInfo();
        info.ticketRequest = request;
        openPage(page, info);
    }

    /** Goes back one screen. */
    public void navigateBack() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    //endregion

    //region more styling names

    /** Sets a colour value (not a theme key) as the background. */
    public void setBackgroundColorValue(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setImageStyle(ImageView view, int drawableKey) {
        if (view != null) {
            view.setImageResource(drawableKey);
        }
    }

    /** Sets the text of a text view, and the currency kind decides nothing more than the text. */
    public void setStyledText(View view, String text, TextStyle style, CurrencyKind kind) {
        if (view instanceof TextView) {
            setStyledText((TextView) view, text, style);
        }
    }

    /** Sets the text of a text view on the UI thread. */
    public void setTextAsync(View view, String text) {
        if (view instanceof TextView) {
            view.post(() -> setLabelText((TextView) view, text));
        }
    }

    /** Closes the screen, going back to the one before. */
    public void closeView() {
        closePopup();
        navigateBack();
    }

    //endregion

    //region screen hooks (plain overridable hooks the screens call themselves)

    public void subscribeData() {
    }

    public void initData() {
    }

    public void bindView() {
    }

    public void onPrepare() {
    }

    public void onDataReady() {
    }

    public void onDataPaused() {
    }

    public void onContentReady() {
    }

    public void onSelectionRestored() {
    }

    public void onLeave() {
    }

    public void onClose() {
    }

    public void onCloseRequested() {
    }

    public void onCancelRequested() {
    }

    public void onBackPressed() {
    }

    public void hideDialog() {
    }

    public void onRetry() {
    }

    public void onReloadRequested() {
    }

    public void onRefresh() {
    }

    public void onTableRefresh() {
    }

    public void onContentRefresh() {
    }

    public void onContentReset() {
    }

    public void reloadContent() {
    }

    public void refreshRows() {
    }

    public void reloadIndex() {
    }

    public void reloadCategory() {
    }

    public void reloadQuote() {
    }

    public void resolveSelectedCode() {
    }

    public void clearPriceBoxes() {
    }

    /** Shows the screen's stock search popup. */
    public void showPopup() {
    }

    /** Called when the selected stock (and, when true, its market) is cleared. */
    public void onSelectionCleared(Boolean clearMarket) {
    }

    /** The screen's list reached its end and wants the next page. */
    public void onLoadMore() {
    }

    public void onShowKeyboard() {
    }

    public void onHideKeyboard() {
    }

    public void onKeypadOpened() {
    }

    public void onKeypadClosed() {
    }

    public void onKeypadCleared() {
    }

    public void onKeypadLayout(FrameLayout layout, int height) {
    }

    public void onLayoutChanged(FrameLayout parent, int childCount) {
    }

    public void onPageChanged(FrameLayout pageView, int pageIndex) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onScrolled(int firstVisibleItem, int visibleItemCount) {
    }

    public void onSelectionChanged(int start, int end) {
    }

    public void onEnabled(Boolean enabled) {
    }

    public void onNetworkChanged(Boolean connected) {
    }

    public void onLoginChanged(Boolean loggedIn) {
    }

    public void onDisplayOptionsChanged(DisplayOptions options) {
    }

    /** A stock picked in the search overlay this page opened; a page that doesn't take it shows its quote. */
    public void onSymbolSelected(String code) {
        openPage(ChartPage.QuoteL1, new LimitInfo(ClientTab.Quote, code));
    }

    public void onQuoteSelected(String code) {
    }

    public void onSymbolSearch(String symbol) {
    }

    public void onQuerySubmitted(String query) {
    }

    public void onSearchTapped(View sender, String keyword) {
    }

    public void onSearchTextEdited(View view, String text) {
    }

    public void setSource(Object source) {
    }

    public void setSourceInternal(Object source, boolean requestPop) {
    }

    public void setPayload(Object payload) {
    }

    public void onPopoverDismissed(PopoverFragment popover) {
        if (this.popover == popover) {
            this.popover = null;
        }
        onPageClosed(popover);
    }

    public void onPageClosed(PopoverFragment popover) {
    }

    /** The reply to a quote request of this screen (event.category 2, event.symbol the code). */
    public void onQuoteLoaded(BaseEvent event, Quote quote) {
    }

    public void onQueueItemClick(UCOrderQueueView queueView, int row) {
    }

    //endregion

    //region screen symbol list and reload

    public void clearSymbols() {
        activeCodes.clear();
    }

    /** Asks for the screen's quotes again; with now the screen's own content is read again at once too. */
    public void requestReload(boolean now) {
        refreshQuotes();
        if (now) {
            reloadIndex();
        }
    }

    /** Whether the hosting workspace shows its bottom bar (the screen then keeps clear of it). */
    public boolean isBottomBarShown() {
        if (!(activity instanceof app.listeners.BaseActivityHost)) {
            return false;
        }
        BottomBarFragment bar = ((app.listeners.BaseActivityHost) activity).bottomBar;
        return bar != null && bar.isVisible();
    }

    //endregion

    //region search screen helpers

    public ScreenServices services = new ScreenServices(appConfig.numPadFactory);

    /** Closes the soft keyboard that an edit field opened. */
    public static void hideKeyboard(CustEditText field) {
        if (field == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    //endregion
}
