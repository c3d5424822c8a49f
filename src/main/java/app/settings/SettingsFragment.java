/*
 * Drives a two-pane settings screen: a menu list of options, a content area for the chosen option,
 * and four connection-status rows whose icons follow the account's connection states. The
 * overrides each do one job: one builds the static option lists, one inflates and binds the views,
 * one wires the list adapter and child manager, and one selects the first option and applies the
 * login-dependent layout. menuItems holds the options and displayItems holds their titles at the
 * same positions, so an index from menuItems.indexOf also names the matching list row. List
 * refreshes, header titles, scrolls and status icons are posted through UiUtils.post with
 * hostContext rather than set inline, and connection changes arrive through onDataChanged for the
 * four fields registered in attachListeners.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.common.SetTextTask;
import app.config.ConfigUtils;
import app.session.Account;
import app.config.AppConfig;
import app.dialog.DialogHelper;
import app.dock.BaseFragment3;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;
import app.dock.SettingsOption;
import app.format.UiUtils;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.ConfirmListener;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;
import app.listeners.ViewIds;
import app.types.ConnectionState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.landalix.ScrollToPositionTask;
import app.dock.BaseFragment;
import app.ui.tasks.DataSource;
import app.ui.tasks.StatusImageTask;
import app.ui.tasks.ViewUpdateTask;

/**
 * 配置和状态显示界面。
 */
public class SettingsFragment extends BaseFragment3 implements ScreenLifecycle {
    /**
     * View fields stay null until j1 binds them, which is why the label and color methods check
     * each one before use.
     */
    public RelativeLayout settingsContainer;
    public View headingBar;
    public View endingBar;
    public RelativeLayout settingMenuContainer;
    public RelativeLayout settingMenuHeaderContainer;
    public TextView settingMenuHeader;
    public ListView settingMenuContent;
    public RelativeLayout ccogOnlineContainer;
    public TextView ccogOnlineText;
    public ImageView ccogOnlineIcon;
    public RelativeLayout tradeOnlineContainer;
    public TextView tradeOnlineText;
    public ImageView tradeOnlineIcon;
    public RelativeLayout infoOnlineContainer;
    public TextView infoOnlineText;
    public ImageView infoOnlineIcon;
    public RelativeLayout g2ffOnlineContainer;
    public TextView g2ffOnlineText;
    public ImageView g2ffOnlineIcon;
    public RelativeLayout settingDetailsContainer;
    public TextView contentHeaderView;
    public FrameLayout contentContainer;
    /**
     * Set from U0() in t1; while it is null, selectItem can create content but does not record the
     * selection or update the header.
     */
    public androidx.fragment.app.c1_2 childFragmentManager;

    /**
     * Static, so every instance shares them; i1 clears and refills both, and updateVisibility
     * copies one of them into menuItems according to login state. Only loggedInItems ever receives
     * Logout.
     */
    public static final ArrayList loggedInItems = new ArrayList();
    public static final ArrayList guestItems = new ArrayList();
    /**
     * refreshDisplayItems keeps these two lists index-aligned. displayItems is final and only
     * changed in place, so the list handed to menuAdapter in t1 is the same list that later
     * refreshes fill.
     */
    public final ArrayList menuItems = new ArrayList();
    public final ArrayList displayItems = new ArrayList();

    public OptionsAdapter menuAdapter;
    /**
     * None means nothing is selected; scrollToItem ignores it and itemTitle gives an empty string
     * for it.
     */
    public SettingsOption selectedItem = SettingsOption.None;
    /**
     * Content created by the latest selectItem call; Help and Logout leave it unchanged.
     */
    public BaseFragment currentContent = null;

    /**
     * Passed to the logout confirmation alert in selectItem.
     */
    public final ConfirmListener confirmListener = new ConfirmListener(1, this);

    @Override
    public final void applyLabels(ButtonLabelData labels) {
        if (ccogOnlineText != null) ccogOnlineText.setText(StringRes.LBL_ONLINE_CCOG);
        if (tradeOnlineText != null) tradeOnlineText.setText(StringRes.LBL_TRADE_ONLINE);
        if (g2ffOnlineText != null) g2ffOnlineText.setText(StringRes.LBL_ONLINE_FUTURE);
        if (infoOnlineText != null) infoOnlineText.setText(StringRes.LBL_INFO_ONLINE);
        if (settingMenuHeader != null) settingMenuHeader.setText(StringRes.TT_SETTINGS);

        // The header follows selectedItem, which becomes TradeUserInfo after a PINPeriod or
        // AccountID selection, so those pages show the user-info label.
        if (contentHeaderView != null) contentHeaderView.setText(itemTitle(selectedItem));

        // displayItems holds strings resolved when they were built, so they are rebuilt here to
        // pick up the current labels before the list update is posted.
        refreshDisplayItems();
        UiUtils.post(new UiUpdateTask(11, this), hostContext);
    }

    @Override
    public final void applyColors(ThemeConfig theme) {
        if (ccogOnlineText != null) {
            ccogOnlineText.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_LIST_ITEM));
            ccogOnlineText.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_LIST_ITEM));
        }
        if (tradeOnlineText != null) {
            tradeOnlineText.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_LIST_ITEM));
            tradeOnlineText.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_LIST_ITEM));
        }
        if (g2ffOnlineText != null) {
            g2ffOnlineText.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_LIST_ITEM));
            g2ffOnlineText.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_LIST_ITEM));
        }
        if (infoOnlineText != null) {
            infoOnlineText.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_LIST_ITEM));
            infoOnlineText.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_LIST_ITEM));
        }
        if (settingMenuHeader != null) {
            settingMenuHeader.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_TITLE));
            settingMenuHeaderContainer.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_TITLE));
        }

        if (contentHeaderView != null) {
            contentHeaderView.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT));
            contentHeaderView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_CONTENT));
            contentHeaderView.invalidate();
        }

        if (settingsContainer != null) settingsContainer.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_VIEW_SETTING));

        if (headingBar != null) headingBar.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_HEAD_END_BAR));
        if (endingBar != null) endingBar.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_HEAD_END_BAR));
        if (settingDetailsContainer != null) settingDetailsContainer.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_LIST_ITEM_HIGHLIGHT));

        if (contentContainer != null) contentContainer.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_SETTING_CONTENT));

        UiUtils.post(new ViewUpdateTask(8, this), hostContext);

        // Reloads all four status icons from the account's current states along with the new
        // colors.
        updateStatusIcon(OrderField.CCOGInfoConnStatus, account);
        updateStatusIcon(OrderField.TradeConnStatus, account);
        updateStatusIcon(OrderField.G2FFConnStatus, account);
        updateStatusIcon(OrderField.InfoConnStatus, account);
    }

    /**
     * Holds the displayItems lock for the whole rebuild, so a reader that locks the same list
     * never sees it half filled. Position i receives the title of menuItems position i; an option
     * with no title, such as None or PINPeriod, still gets an empty-string entry so positions stay
     * aligned.
     */
    public final void refreshDisplayItems() {
        synchronized (displayItems) {
            displayItems.clear();
            ArrayList titles = new ArrayList();
            for (Object option : menuItems) {
                titles.add(itemTitle((SettingsOption) option));
            }
            displayItems.addAll(titles);
        }
    }

    /**
     * 载入菜单选项。
     */
    public final void selectItem(SettingsOption item) {
        // Both lists are empty until a menu has been built; returning here leaves selection and
        // content untouched.
        if (menuItems.size() == 0 || displayItems.size() == 0) return;

        // Help and Logout open no page, so the current content keeps its place and its lifecycle
        // link. For any other option, old content that is a BaseFragment3 is unlinked from this
        // screen and dropped before the replacement is created.
        if (currentContent != null && item != SettingsOption.Help && item != SettingsOption.Logout) {
            if (currentContent instanceof BaseFragment3) {
                (((BaseFragment3) currentContent)).lifecycle = null;
                currentContent = null;
            }
        }

        // Example: AccountID creates SelectAccountFragment and rewrites item to TradeUserInfo, so
        // the highlighted row and the header title are TradeUserInfo's. AccountID is in neither
        // list built by i1 and has no title in itemTitle.
        switch (item) {
            case Languages:
                currentContent = new LanguagesSettingView();
                break;
            case Theme:
                currentContent = new ThemeFragment();
                break;
            case OrderType:
                currentContent = new OrderTypeSettingView();
                break;
            case PINPeriod:
                currentContent = new PinPeriodSettingView();
                // 子页面归属于交易用户信息
                item = SettingsOption.TradeUserInfo;
                break;
            case ClearCache:
                currentContent = new ClearCacheFragment();
                break;
            case AccountID:
                currentContent = new SelectAccountFragment();
                // 子页面归属于交易用户信息
                item = SettingsOption.TradeUserInfo;
                break;
            case UserInfo:
                currentContent = new UserInfoFragment();
                break;
            case TradeFuncEx:
                currentContent = new TradeFuncListFragment();
                break;
            case TradeUserInfo:
                currentContent = new LoginOptionsFragment();
                break;
            case QuoteMeter:
                currentContent = new QuoteMeterFragment();
                break;
            case SystemInfo:
                currentContent = new SystemInfoFragment();
                break;
            case Disclaimer:
                currentContent = new DisclaimerFragment();
                break;
            case Help:
                // Help only re-highlights the current row and passes the event up to the parent
                // lifecycle.
                scrollToItem(selectedItem);

                // 显示系统帮助
                if (lifecycle != null) lifecycle.onScreenEvent(ScreenEvent.Help);
                break;
            case Demo:
                currentContent = new DemoModeFragment();
                break;
            case Logout:
                AppConfig config = DialogHelper.settings;
                // The alert only asks; what happens on confirmation is left to confirmListener.
                // The list is then scrolled back to the current selection.
                DialogHelper.showAlert("", UiUtils.getString(StringRes.MSG_LOGOUT_CONFIRM), confirmListener);

                scrollToItem(selectedItem);
                break;
        }

        // Runs only once childFragmentManager is set, and never for Help or Logout. The new
        // content gets this screen as its lifecycle, so events it sends there reach onScreenEvent
        // below.
        if (childFragmentManager != null && currentContent != null && item != SettingsOption.Help && item != SettingsOption.Logout) {
            if (currentContent instanceof BaseFragment3) (((BaseFragment3) currentContent)).lifecycle = this;
            // While the recorded selection is Logout, the selection and highlight stay as they are
            // and only the header title changes.
            if (!selectedItem.equals(SettingsOption.Logout)) {
                selectedItem = item;
                scrollToItem(item);
            }
            String title = itemTitle(item);
            // The title is set through a posted task, not directly on contentHeaderView.
            UiUtils.post(new SetTextTask(this, title, 9), hostContext);
        }
    }

    /**
     * 更新配置和状态界面显示。
     */
    public final void updateVisibility() {
        AppConfig config = appConfig;
        // loginType 3 counts as logged in; the four status rows and the choice between the two
        // option lists all depend on it.
        boolean isLogin = (config.loginType == 3);

        boolean isCCOGEnabled = isLogin && ConfigUtils.isCcogEnabled();
        if (ccogOnlineContainer != null) ccogOnlineContainer.setVisibility(isCCOGEnabled ? View.VISIBLE : View.GONE);

        boolean isTradeEnabled = isLogin && ConfigUtils.isTradingEnabled();
        if (tradeOnlineContainer != null) tradeOnlineContainer.setVisibility(isTradeEnabled ? View.VISIBLE : View.GONE);

        boolean isG2ffEnabled = isLogin && appConfig.configUtils.g2ffEnabled;
        if (g2ffOnlineContainer != null) g2ffOnlineContainer.setVisibility(isG2ffEnabled ? View.VISIBLE : View.GONE);

        // The info row needs only a login, while the other three rows also need their feature
        // enabled.
        boolean isInfoEnabled = isLogin;
        if (infoOnlineContainer != null) infoOnlineContainer.setVisibility(isInfoEnabled ? View.VISIBLE : View.GONE);

        // The chosen static list is copied element by element, so later changes to menuItems leave
        // loggedInItems and guestItems untouched.
        ArrayList items = (config.loginType == 3) ? loggedInItems : guestItems;

        menuItems.clear();
        if (items != null && items.size() > 0) {
            for (Object option : items) menuItems.add((SettingsOption) option);
        }

        // Titles are rebuilt for the new menuItems before the list update is posted, keeping both
        // lists aligned.
        refreshDisplayItems();
        UiUtils.post(new UiUpdateTask(11, this), hostContext);

        updateStatusIcon(OrderField.CCOGInfoConnStatus, account);
        updateStatusIcon(OrderField.TradeConnStatus, account);
        updateStatusIcon(OrderField.G2FFConnStatus, account);
        updateStatusIcon(OrderField.InfoConnStatus, account);
    }

    /**
     * Rebuilds both static option lists from the current configuration. loggedInItems always
     * starts with Languages and Theme, then adds optional ClearCache and QuoteMeter, then either
     * the trading options or UserInfo, then SystemInfo, optional Disclaimer, Demo and Help, and
     * finally Logout. guestItems holds Languages, Theme, optional ClearCache, SystemInfo and
     * optional Help.
     */
    @Override
    public final void i1(Bundle bundle) {
        super.i1(bundle);

        boolean isStsQuoteEnabled = ConfigUtils.isQuoteMeterEnabled();
        boolean isTradeEnabled = ConfigUtils.isTradingEnabled();

        loggedInItems.clear();
        loggedInItems.add(SettingsOption.Languages);
        loggedInItems.add(SettingsOption.Theme);

        if (appConfig.locationType == 2) {
            if (ConfigUtils.isClearCacheEnabled()) loggedInItems.add(SettingsOption.ClearCache); // 清除缓存
        }
        if (isStsQuoteEnabled) loggedInItems.add(SettingsOption.QuoteMeter); // 报价仪表

        if (isTradeEnabled) {
            if (extendedOptions) loggedInItems.add(SettingsOption.OrderType); // 委托类型
            // Reads account.tradeFuncItems, so account must be set when this runs; TradeFuncEx is
            // listed only when there is at least one trade function.
            if (account.tradeFuncItems.size() > 0) loggedInItems.add(SettingsOption.TradeFuncEx); // 交易功能
            loggedInItems.add(SettingsOption.TradeUserInfo); // 用户登录
        } else {
            loggedInItems.add(SettingsOption.UserInfo); // 用户信息
        }

        loggedInItems.add(SettingsOption.SystemInfo);
        if (extendedOptions) loggedInItems.add(SettingsOption.Disclaimer); // 用户声明
        if (isLocalMode) loggedInItems.add(SettingsOption.Demo);

        if (helpEnabled) loggedInItems.add(SettingsOption.Help);
        loggedInItems.add(SettingsOption.Logout);

        guestItems.clear();
        guestItems.add(SettingsOption.Languages);
        guestItems.add(SettingsOption.Theme);

        // For guests, ClearCache also depends on trading being enabled, while the logged-in list
        // depends on locationType 2 instead.
        if (isTradeEnabled) {
            if (ConfigUtils.isClearCacheEnabled()) guestItems.add(SettingsOption.ClearCache); // 清除缓存
        }

        guestItems.add(SettingsOption.SystemInfo);
        if (helpEnabled) guestItems.add(SettingsOption.Help);
    }

    /**
     * Picks the first option in menuItems as it stands before updateVisibility swaps in the
     * login-dependent list, or None when it is empty; selectItem then returns early if either list
     * is empty. updateVisibility runs after it so the menu and status rows follow login state.
     */
    @Override
    public final void p1() {
        super.p1();

        selectedItem = menuItems.size() > 0 ? (SettingsOption) menuItems.get(0) : SettingsOption.None;
        selectItem(selectedItem);

        updateVisibility();
    }

    /**
     * Fills menuItems with every option except None and builds their titles before creating the
     * adapter over displayItems; updateVisibility replaces this list with the login-dependent one.
     */
    @Override
    public final void t1(View view, Bundle bundle) {
        super.t1(view, bundle);
        menuItems.clear();

        SettingsOption[] items = SettingsOption.values();
        for (int i = 0; i < items.length; i++) {
            if (!items[i].equals(SettingsOption.None)) menuItems.add(items[i]);
        }

        refreshDisplayItems();

        menuAdapter = new OptionsAdapter(this, (Activity) hostContext, LayoutIds.settings_row_ctrl, ViewIds.textView_SettingsOptions, displayItems);

        if (settingMenuContent != null) {
            settingMenuContent.setAdapter(menuAdapter);
            settingMenuContent.setOnItemClickListener(new MenuItemClickListener(this));
        }

        childFragmentManager = U0();
    }

    @Override
    public final void k1() {
        super.k1();
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void m1() {
        super.m1();
    }

    @Override
    public final void o1() {
        super.o1();
    }

    public static String itemTitle(SettingsOption item) {
        // Integer.MIN_VALUE marks options with no case below, namely None, PINPeriod and
        // AccountID, which get an empty string instead of a resource lookup. UserInfo and
        // TradeUserInfo share one label.
        int resId = Integer.MIN_VALUE;
        switch (item) {
            case Languages:
                resId = StringRes.LBL_LANGUAGE;
                break;
            case Theme:
                resId = StringRes.LBL_THEME;
                break;
            case OrderType:
                resId = StringRes.LBL_ORDER_TYPE;
                break;
            case ClearCache:
                resId = StringRes.LBL_CLEAR_CACHE;
                break;
            case UserInfo:
                resId = StringRes.LBL_USER_INFO;
                break;
            case TradeUserInfo:
                resId = StringRes.LBL_USER_INFO;
                break;
            case TradeFuncEx:
                resId = StringRes.LBL_TRADE_FUNC_EX;
                break;
            case QuoteMeter:
                resId = StringRes.LBL_QUOTE_METER;
                break;
            case SystemInfo:
                resId = StringRes.LBL_SYSTEM_INFO;
                break;
            case Disclaimer:
                resId = StringRes.LBL_DISCLAIMER;
                break;
            case Help:
                resId = StringRes.LBL_HELP;
                break;
            case Demo:
                resId = StringRes.LBL_DEMO_MODE;
                break;
            case Logout:
                resId = StringRes.LBL_LOGOUT;
                break;
        }

        return resId == Integer.MIN_VALUE ? "" : UiUtils.getString(resId);
    }

    @Override
    public final void attachListeners() {
        // These four fields must match those removed in detachListeners, or updates keep
        // arriving after unregistering.
        account.addListener(this, OrderField.CCOGInfoConnStatus);
        account.addListener(this, OrderField.TradeConnStatus);
        account.addListener(this, OrderField.G2FFConnStatus);
        account.addListener(this, OrderField.InfoConnStatus);
    }

    @Override
    public final void detachListeners() {
        account.removeListener(this, OrderField.CCOGInfoConnStatus);
        account.removeListener(this, OrderField.TradeConnStatus);
        account.removeListener(this, OrderField.G2FFConnStatus);
        account.removeListener(this, OrderField.InfoConnStatus);
    }

    @Override
    public final void onScreenEvent(final ScreenEvent event) {
        // Dispatches on the event's ordinal, so reordering the ScreenEvent constants changes which
        // option opens. Ordinals 2, 3 and 4 open AccountID, TradeUserInfo and PINPeriod; every
        // other event goes to the parent lifecycle, and is dropped when none is set.
        switch (event.ordinal()) {
            case 2:
                selectItem(SettingsOption.AccountID);
                break;
            case 3:
                selectItem(SettingsOption.TradeUserInfo);
                break;
            case 4:
                selectItem(SettingsOption.PINPeriod);
                break;
            default: // 转发到上级
                if (lifecycle != null) lifecycle.onScreenEvent(event);
        }
    }

    public final void scrollToItem(SettingsOption item) {
        if (item.equals(SettingsOption.None)) return;

        // indexOf gives -1 for an option that is not in the current menuItems, such as PINPeriod,
        // and then nothing is scrolled. Because displayItems is aligned with menuItems, pos is
        // also the list row, and the scroll is posted only when that row is not already checked.
        int pos = menuItems.indexOf(item);
        if (pos > -1 && !settingMenuContent.isItemChecked(pos)) {
            UiUtils.post(new ScrollToPositionTask(this, pos, 3), hostContext);
        }
    }

    /**
     * 更新状态图标。
     */
    public final void updateStatusIcon(OrderField fdId, Account source) {
        // A null source or None field returns at once, and any other field outside the four
        // connection states reaches the default branch and returns too, so only those four post an
        // icon update. Example: TradeConnStatus pairs tradeOnlineIcon with source.tradeStatus.
        if (source == null || fdId == OrderField.None) return;

        ConnectionState st = null;
        ImageView icon = null;

        switch (fdId) {
            case CCOGInfoConnStatus:
                icon = ccogOnlineIcon;
                st = source.ccogState;
                break;
            case TradeConnStatus:
                icon = tradeOnlineIcon;
                st = source.tradeStatus;
                break;
            case G2FFConnStatus:
                icon = g2ffOnlineIcon;
                st = source.g2ffState;
                break;
            case InfoConnStatus:
                icon = infoOnlineIcon;
                st = source.infoState;
                break;
            default:
                return;
        }

        loadStatusImage(icon, st);
    }

    /**
     * The image is set later by the posted task, not during this call.
     */
    public final void loadStatusImage(ImageView imgView, ConnectionState status) {
        UiUtils.post(new StatusImageTask(imgView, status, 15), hostContext);
    }

    /**
     * 处理相关状态更新事件。
     */
    @Override
    public final void onDataChanged(DataSource source, OrderField fdId) {
        // Base handling runs first; only Account sources update icons, and each call redraws just
        // the one icon for fdId.
        super.onDataChanged(source, fdId);

        if (source instanceof Account) updateStatusIcon(fdId, (Account) source);
    }

    @Override
    public final void h1(Context context) {
        super.h1(context);

        if (context instanceof Activity) {
        }
    }

    @Override
    public final void r1() {
        super.r1();
    }

    @Override
    public final View j1(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is not added to container here.
        View view = inflater.inflate(LayoutIds.settings_view_ctrl, container, false);
        settingsContainer = (RelativeLayout) view.findViewById(ViewIds.view_SettingsContainer);
        headingBar = view.findViewById(ViewIds.view_HeadingBar);
        endingBar = view.findViewById(ViewIds.view_EndingBar);
        settingMenuContainer = (RelativeLayout) view.findViewById(ViewIds.view_SettingMenuContainer);
        // With uiStyle 3 the menu column gets a fixed width of 185 dp, converted by
        // UiUtils.dpToPx, and keeps the height from its inflated layout params.
        if (appConfig.uiStyle == 3) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UiUtils.dpToPx(185), settingMenuContainer.getLayoutParams().height);
            settingMenuContainer.setLayoutParams(params);
        }
        settingMenuHeaderContainer = (RelativeLayout) view.findViewById(ViewIds.view_SettingMenuHeaderContainer);
        settingMenuHeader = (TextView) view.findViewById(ViewIds.textView_SettingMenuHeader);
        settingMenuContent = (ListView) view.findViewById(ViewIds.listView_SettingMenuContent);
        LinearLayout settingMenuBottom = (LinearLayout) view.findViewById(ViewIds.view_SettingMenuBottom);
        ccogOnlineContainer = (RelativeLayout) view.findViewById(ViewIds.container_CCOGOnline);
        tradeOnlineContainer = (RelativeLayout) view.findViewById(ViewIds.container_TradeOnline);
        g2ffOnlineContainer = (RelativeLayout) view.findViewById(ViewIds.container_G2FFOnline);
        infoOnlineContainer = (RelativeLayout) view.findViewById(ViewIds.container_InfoOnline);
        ccogOnlineText = (TextView) view.findViewById(ViewIds.textView_CCOGOnline);
        tradeOnlineText = (TextView) view.findViewById(ViewIds.textView_TradeOnline);
        g2ffOnlineText = (TextView) view.findViewById(ViewIds.textView_G2FFOnline);
        infoOnlineText = (TextView) view.findViewById(ViewIds.textView_InfoOnline);
        ccogOnlineIcon = (ImageView) view.findViewById(ViewIds.img_CCOGOnline);
        tradeOnlineIcon = (ImageView) view.findViewById(ViewIds.img_TradeOnline);
        g2ffOnlineIcon = (ImageView) view.findViewById(ViewIds.img_G2FFOnline);
        infoOnlineIcon = (ImageView) view.findViewById(ViewIds.img_InfoOnline);
        settingDetailsContainer = (RelativeLayout) view.findViewById(ViewIds.view_SettingDetailsContainer);
        contentHeaderView = (TextView) view.findViewById(ViewIds.textView_SettingContentHeader);
        contentContainer = (FrameLayout) view.findViewById(ViewIds.view_SettingContentContainer);

        return view;
    }

    @Override
    public final void s1() {
        super.s1();
    }
}
