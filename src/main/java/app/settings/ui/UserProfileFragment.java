/*
 * Shows the user profile and settings screen: a table whose first section lists trading accounts
 * and whose other rows come from menuItems, which rebuildMenu fills from feature flags, broker
 * type and connection state. onRowClick maps a tapped row either to an account action (login,
 * account dialog or confirm dialog) or to a SettingItem, which pushes a child screen, toggles and
 * saves a preference, toggles biometric login, or exports compressed log files through an email
 * chooser. Lifecycle order matters: j1 inflates and caches the views, t1 wires the back button and
 * list adapter, r1 subscribes to the Account for watchedFields and starts a one-second timer, and
 * s1 undoes both. Changes to watched fields, and one screen event, call rebuildMenu, which then
 * posts the UI refresh.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import config.FeatureConfig;

import app.ui.fragment.ContractSelectionListener;
import app.ui.fragment.TextAreaFragment;
import app.ui.fragment.ViewHolder;
import app.webview.BrowserFragment;

import app.config.AppConfig;
import app.listeners.ColorIds;
import app.listeners.GenericUiTask;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;
import app.session.Account;

import fileio.FileUtil;

import app.dialog.DialogHelper;
import helper.PreferenceStore;
import helper.SupportConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.zip.GZIPOutputStream;

import app.labels.ButtonLabelData;

import app.actionmode.DateToClickListener;

import app.log.LogManager;

import market.MarketInfo;

import model.ActionType;
import app.model.BrokerType;
import app.types.ClientTab;
import app.types.ConnectionState;
import model.DataField;
import types.FragmentState;
import types.SettingItem;
import app.model.ThemeConfig;

import provider.UriProvider;

import app.settings.quotemeter.QuoteMeterFragment;

import app.dock.BaseFragment;
import app.dock.BaseFragment3;
import app.dock.DateListener;
import app.dock.ScreenEvent;
import app.dock.ScreenLifecycle;

import task.ClockTickTask;

import model.LimitInfo;

import app.format.FormatType;
import util.FormatUtil;
import app.format.UiUtils;

public class UserProfileFragment extends BaseFragment implements ContractSelectionListener, ScreenLifecycle, DateListener
{
    /**
     * List adapter built in t1 from the current activity and the table's list view; it is null
     * until then.
     */
    public LeftFragment adapter;

    /**
     * One-second timer started in r1, then cancelled and cleared in s1; it is null whenever the
     * screen is not resumed.
     */
    public Timer refreshTimer;

    public static final int DEFAULT_MODE = 0;

    /**
     * View references filled by j1 and read by t1, applyTheme, applyLabels and showVersion.
     */
    public final ForgotPasswordViews views;
    /**
     * SettingItem rows for sections other than 0, rebuilt by rebuildMenu under its own lock;
     * onRowClick reads it by row index.
     */
    public final ArrayList menuItems;
    /**
     * DataField values filled once in the constructor; r1 subscribes to exactly these on the
     * Account, and onDataChanged rebuilds the menu only for them.
     */
    public final ArrayList watchedFields;

    /**
     * Section 0 rows are accounts and the method ends inside that block; every other section reads
     * a SettingItem from menuItems by row. Most branches either push a child screen, which reports
     * back through onChildClosed or onScreenEvent, or change session or config state and call
     * PreferenceStore.save.
     */
    @Override
    public final void onRowClick(final TCTableBaseView view, final int section, final int row) {
        final Account session = this.account;
        if (section == 0) {
            final BrokerType demoBroker = BrokerType.AFEDEMO;
            int accountIndex;
            // A negative row falls back to the first account slot.
            if (row >= 0) {
                final boolean equityEnabled = FeatureConfig.isStockTradingEnabled() || FeatureConfig.isEquityTradingEnabled();
                final boolean derivativesEnabled = FeatureConfig.isDerivativesTradingEnabled();
                final boolean stockOptsEnabled = FeatureConfig.session.brokerType == demoBroker;
                // Slot order fixes the account index: 0 equity, 1 derivatives, 2 stock options,
                // matching the branches below.
                final ArrayList<Boolean> slots = new ArrayList<>();
                slots.add(Boolean.valueOf(equityEnabled));
                slots.add(Boolean.valueOf(derivativesEnabled));
                slots.add(Boolean.valueOf(stockOptsEnabled));
                // the visible row skips disabled account slots; count them to get the slot index
                int visibleIndex = -1;
                int skipped = 0;
                // Example: slots [true, false, true] and row 1. Slot 0 makes visibleIndex 0; slot
                // 1 raises skipped to 1; slot 2 makes visibleIndex 1, which equals the row, so the
                // loop stops and accountIndex is 1 + 1 = 2, the stock options branch. A row at or
                // past the number of enabled slots never breaks, so row + skipped is at least 3
                // and no branch below runs.
                for (final Boolean enabled : slots) {
                    if (enabled) {
                        visibleIndex++;
                    }
                    else {
                        skipped++;
                    }
                    if (visibleIndex == row) {
                        break;
                    }
                }
                accountIndex = row + skipped;
            }
            else {
                accountIndex = 0;
            }
            final ConnectionState connected = ConnectionState.Connected;
            // Each account branch checks that the account exists and that its status is Connected;
            // otherwise the tap starts that account's login action.
            if (accountIndex == 0) {
                if (session.hasEquityAccount() && session.equityStatus == connected) {
                    // The first listener, in mode 0, asks this fragment for the equity
                    // change-password action; the second listener handles the dialog's other
                    // button.
                    DialogHelper.showClientDialog(UiUtils.getString(StringRes.LBL_ACCOUNT_EQUITY), session.equityAccountNo, new EquityChangePasswordListener(this, 0), new DateToClickListener(10, this));
                }
                else {
                    this.performAction(ActionType.LoginEquity, null);
                }
            }
            else if (accountIndex == 1) {
                if (session.hasDerivativesAccount() && session.derivativesStatus == connected) {
                    // The demo broker gets the same kind of client dialog as equity; any other
                    // broker gets a confirm dialog.
                    if (session.brokerType == demoBroker) {
                        // Mode 0 of this listener requests the derivatives change-password action.
                        DialogHelper.showClientDialog(UiUtils.getString(StringRes.LBL_ACCOUNT_DERIVATIVES), session.derivativesAccountNo, new DerivativesChangePasswordListener(this, 0), new CancelClickListener(14, this));
                    }
                    else {
                        // In mode 1 this listener does not request an action; when clicked it
                        // passes itself to UiUtils.runInBackground inside a u_2 with code 7.
                        final EquityChangePasswordListener logoutListener = new EquityChangePasswordListener(this, 1);
                        final AppConfig dialogSettings = DialogHelper.settings;
                        // Only the positive listener is supplied; the dialog's other callbacks are
                        // null.
                        DialogHelper.showConfirmDialog(UiUtils.getString(StringRes.LBL_ACCOUNT_DERIVATIVES), UiUtils.getString(StringRes.MSG_LOGOUT_CONFIRM), "", false, null, null, logoutListener, null);
                    }
                }
                else {
                    this.performAction(ActionType.LoginDerivatives, null);
                }
            }
            else if (accountIndex == 2) {
                if (session.hasStockOptsAccount() && session.stockOptsStatus == connected) {
                    // Here the derivatives listener is in mode 1, so a click runs an AccountTask
                    // with code 5 in the background.
                    DialogHelper.showClientDialog(UiUtils.getString(StringRes.LBL_ACCOUNT_STOCKOPTS), session.stockOptsAccountNo, new ViewClickListener(14, this), new DerivativesChangePasswordListener(this, 1));
                }
                else {
                    this.performAction(ActionType.LoginStockOpts, null);
                }
            }
            return;
        }
        final ArrayList items = this.menuItems;
        SettingItem item;
        // A row past the end of menuItems is read as SettingItem.None rather than throwing.
        if (row < items.size()) {
            item = (SettingItem)items.get(row);
        }
        else {
            item = SettingItem.None;
        }
        final FragmentState noState = FragmentState.None;
        BaseFragment3 childFragment;
        // Cases match SettingItem ordinals, so reordering that enum changes which branch a row
        // runs.
        switch (item.ordinal()) {
            case 1: {
                childFragment = new LanguageSettingsFragment();
                break;
            }
            case 2: {
                childFragment = new ThemeFragment();
                break;
            }
            case 3: {
                childFragment = new ThemeSettingsFragment();
                break;
            }
            case 8: {
                // The quote meter screen is created in Detail state and the method returns right
                // after pushing it, so it skips the lifecycle assignment at the end; it reports
                // back through screenListener.
                final QuoteMeterFragment quoteMeter = (QuoteMeterFragment)this.appConfig.fragmentFactory.create(ClientTab.QuoteMeter, FragmentState.Detail, false);
                final BaseFragment screen = quoteMeter;
                quoteMeter.screenListener = this;
                this.pushScreen(screen);
                return;
            }
            case 9: {
                childFragment = new SystemInfoFragment();
                break;
            }
            case 10: {
                final TextAreaFragment textArea = (TextAreaFragment)this.appConfig.fragmentFactory.create(ClientTab.TextArea, noState, false);
                final BaseFragment fragment = textArea;
                fragment.screenListener = this;
                // The title stays an empty string when FormatUtil has no text for the item, and
                // the same title goes to the title label.
                String title = "";
                final String text = FormatUtil.getItemText(item);
                if (text != null) {
                    title = text;
                }
                textArea.title = title;
                // The disclaimer text is chosen by the current app language, and the language code
                // comes from languageId through the session's language list.
                textArea.setData(session.disclaimers.getText(this.appConfig.language));
                final ViewHolder holder = textArea.views;
                fragment.setLabelText(holder.titleView, title);
                fragment.setLabelText((TextView)holder.leftView, textArea.content);
                textArea.setLanguageCode(session.languageList.toLanguageCode(this.appConfig.languageId));
                this.pushScreen(fragment);
                return;
            }
            // Flips the up/down colour flag, notifies with IsUpDownColor, then persists. The
            // notifier is AppSettings, so the menu is rebuilt here rather than in onDataChanged.
            case 15: {
                final AppConfig settings = this.appConfig;
                final boolean upDownColor = settings.upGreen;
                final boolean toggled = !upDownColor;
                if (toggled != upDownColor) {
                    settings.upGreen = toggled;
                    settings.notifyChanged(DataField.IsUpDownColor);
                }
                PreferenceStore.save();
                this.rebuildMenu();
                return;
            }
            // Same toggle, notify and save pattern as case 15, but on the session's confirm-order
            // flag. There is no rebuildMenu call here; the menu depends on onDataChanged, which
            // rebuilds for Account sources that report IsNeedConfirmOrder.
            case 16: {
                final boolean needConfirmOrder = session.needConfirmOrder;
                final boolean toggled = !needConfirmOrder;
                if (needConfirmOrder != toggled) {
                    session.needConfirmOrder = toggled;
                    session.notifyChanged(DataField.IsNeedConfirmOrder);
                }
                PreferenceStore.save();
                return;
            }
            case 19: {
                final AppConfig app = this.appConfig;
                // Nothing is sent when no logger is configured.
                if (app.logger == null) {
                    return;
                }
                final Locale locale = Locale.US;
                // The subject timestamp uses a fixed US locale, so its format does not change with
                // device settings.
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZ", locale);
                final Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                intent.setType("vnd.android.cursor.dir/email");
                final SupportConfig supportConfig = app.supportConfig;
                String email;
                // When e_2.n holds for supportEmail and futures are enabled, the recipient list
                // holds a single empty string.
                if (android.support.v4.media.e_2.n(supportConfig.supportEmail) && SupportConfig.appConfig.features.futuresEnabled) {
                    email = null;
                }
                else {
                    email = supportConfig.supportEmail;
                }
                final String[] recipients = { email == null ? "" : email };
                // The user id becomes "-" when e_2.n holds for it.
                final String userId = !android.support.v4.media.e_2.n(app.session.userId) ? app.session.userId : "-";
                final AppSettings appSettings = app.appSettings;
                // Subject shape: [appName][version-A][deviceName] log:userId(time), with the time
                // taken from f_2.b().
                final String subject = String.format(locale, "[%s][%s-A][%s] log:%s(%s)", appSettings.appName, appSettings.getVersion(), app.session.deviceName, userId, dateFormat.format(android.support.v4.media.f_2.b()));
                final ArrayList attachments = new ArrayList<>();
                // Each log file is handled on its own: an exception inside the try is printed and
                // only that file is left out of the attachments.
                for (final File file : (ArrayList<File>)LogManager.getLogFiles()) {
                    final String name = file.getName();
                    // Files whose names contain G2FF are exported only when futures are enabled.
                    if (!app.features.futuresEnabled && name.contains("G2FF")) {
                        continue;
                    }
                    try {
                        final byte[] raw = FileUtil.readBytes(file.getPath());
                        byte[] compressed;
                        // Empty or unreadable files give no compressed data and are skipped
                        // further down, before anything is written.
                        if (raw == null || raw.length == 0) {
                            compressed = null;
                        }
                        else {
                            // The gzip stream has to be closed before toByteArray, because the
                            // gzip trailer and the last deflated bytes are flushed only on close.
                            final ByteArrayOutputStream byteStream = new ByteArrayOutputStream(raw.length);
                            final OutputStream gzipStream = new GZIPOutputStream(byteStream);
                            gzipStream.write(raw);
                            gzipStream.close();
                            compressed = byteStream.toByteArray();
                            byteStream.close();
                        }
                        // "AFE" header written before the gzip data
                        final byte[] header = { 65, 70, 69 };
                        // The output sits beside the source log as <name>_AFE, and
                        // FileOutputStream overwrites it on each export.
                        final String fileName = String.format(Locale.US, "%s_AFE", name);
                        if (compressed == null) {
                            continue;
                        }
                        final File outFile = new File(file.getParent(), fileName);
                        try {
                            // A failure to create the file is only printed; the FileOutputStream
                            // below still tries to open it.
                            if (!outFile.exists()) {
                                outFile.createNewFile();
                            }
                        }
                        catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        FileOutputStream outStream = null;
                        // File contents are the three header bytes followed by the gzip data. A
                        // write failure leaves this file out of the attachments, while the finally
                        // block still closes the stream.
                        try {
                            outStream = new FileOutputStream(outFile);
                            outStream.write(header);
                            outStream.write(compressed);
                        }
                        catch (IOException ex) {
                            ex.printStackTrace();
                            continue;
                        }
                        finally {
                            if (outStream != null) {
                                try {
                                    outStream.close();
                                }
                                catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        // Attachments are shared as content URIs from a provider whose authority
                        // is the package name plus ".provider", not as raw file paths.
                        final String authority = String.format(Locale.US, "%s.provider", app.appSettings.packageName);
                        attachments.add(UriProvider.forAuthority(AppConfig.appContext, authority).getUri(outFile));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", "");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
                // A failure to start the chooser is swallowed and the export ends without a
                // message.
                try {
                    this.activity.startActivity(Intent.createChooser(intent, "Send email..."));
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 20: {
                // The check runs only when turning the feature on: if the biometric check does not
                // return 0, a message is shown, enable ends up false and the stored biometric
                // values are cleared.
                boolean enable = !session.biometricEnabled;
                if (enable) {
                    boolean biometricAvailable = false;
                    final Activity activity = this.activity;
                    if (new androidx.biometric.b0_2(new androidx.biometric.a0_2(activity, 0)).a() == 0) {
                        biometricAvailable = true;
                    }
                    if (!biometricAvailable) {
                        DialogHelper.showMessage("", UiUtils.getString(StringRes.LBL_BIOMETRIC_NOT_REG));
                    }
                    enable &= biometricAvailable;
                }
                // Enabling copies the current login id, password and token into the biometric
                // fields; disabling sets all three to null before the flag is stored and saved.
                session.biometricLoginId = enable ? session.loginId : null;
                session.biometricPassword = enable ? session.password : null;
                session.biometricToken = enable ? session.token : null;
                session.setBiometricEnabled(enable);
                PreferenceStore.save();
                return;
            }
            case 21: {
                // The browser gets FormatUtil's text for the item as its data, plus this
                // fragment's current language code.
                final BrowserFragment browser = (BrowserFragment)this.appConfig.fragmentFactory.create(ClientTab.WebBrowser, noState, false);
                final BaseFragment fragment = browser;
                fragment.screenListener = this;
                browser.setData(FormatUtil.getItemText(item));
                browser.setLanguageCode(this.languageInfo.getLanguageCode());
                this.pushScreen(fragment);
                return;
            }
            // Items whose ordinal has no case do nothing.
            default: {
                return;
            }
        }
        // Only the cases that break, the three plain settings screens, reach this point; each gets
        // this fragment as its lifecycle before being pushed.
        childFragment.lifecycle = this;
        this.pushScreen(childFragment);
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onChildClosed(final BaseFragment fragment) {
        // Closing a child only removes it; unlike onScreenEvent, this path does not rebuild the
        // menu.
        this.closeChildScreen();
    }

    @Override
    public final void onPostResume() {
    }

    @Override
    public final void onScreenEvent(final ScreenEvent screenEvent) {
        // Only the event with ordinal 10 is handled; it closes the child screen and rebuilds the
        // menu.
        if (screenEvent.ordinal() == 10) {
            this.closeChildScreen();
            this.rebuildMenu();
        }
    }

    @Override
    public final void onPauseView() {
    }

    @Override
    public final void onContainerReady(final FrameLayout frameLayout, final int n) {
    }

    @Override
    public final void onScrollTop() {
    }

    @Override
    public final void onVisibilityChanged(final boolean b) {
    }

    @Override
    public final void onNavigate() {
    }

    @Override
    public final void onFieldUpdated(final int n, final DataField field) {
    }

    @Override
    public final void onTimeout() {
    }

    @Override
    public final void onActionResult(final ActionType action, final LimitInfo limitInfo) {
    }

    @Override
    public final void onClear() {
    }

    @Override
    public final void h1(final Context context) {
        super.h1(context);
        // Any other Context leaves activity as it was. The adapter in t1 and the biometric
        // check use it.
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }
    }

    @Override
    public final void onOpenScreen(final ClientTab tab, final FragmentState state, final String s) {
    }

    @Override
    public final void i1(final Bundle bundle) {
        super.i1(bundle);
    }

    @Override
    public final void k1() {
        this.E = true;
    }

    @Override
    public final void l1() {
        super.l1();
    }

    @Override
    public final void onDateChanged(final Date date, final boolean b) {
    }

    @Override
    public final void m1() {
        this.E = true;
    }

    @Override
    public final void o1() {
        super.o1();
    }

    @Override
    public final void onRangeChanged(final int n, final int n2) {
    }

    @Override
    public final void p1() {
        super.p1();
        // showVersion runs after the superclass work, so the version label is set again each time
        // p1 runs.
        this.showVersion();
    }

    @Override
    public final void onDataChanged(final DataSource dataSource, final DataField field) {
        super.onDataChanged(dataSource, field);
        // Only Account sources that report a field in watchedFields rebuild the menu; all other
        // changes go no further than the superclass.
        if (dataSource != null && dataSource instanceof Account && this.watchedFields.contains(field)) {
            this.rebuildMenu();
        }
    }

    @Override
    public final void r1() {
        super.r1();
        // The subscription comes before the first rebuild, so connection changes from now on
        // refresh the menu.
        this.account.addListener(this, this.watchedFields);
        // The null check stops repeated r1 calls from starting a second timer. s1 clears the field
        // so the next r1 builds a new Timer, because a cancelled java.util.Timer cannot schedule
        // again.
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer("TimerEvent_Second");
            // The tick task runs at once and then every 1000 ms on the timer's own thread.
            this.refreshTimer.schedule(new ClockTickTask(this, 3), 0L, 1000L);
        }
        this.rebuildMenu();
    }

    @Override
    public final void s1() {
        final Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
            this.refreshTimer = null;
        }
        // Observer removal pairs with the addListener in r1.
        this.account.removeListener(this);
        super.s1();
    }

    @Override
    public final void t1(final View view, final Bundle bundle) {
        super.t1(view, bundle);
        // The back button and the table are wired only when j1 found them in the layout.
        if (this.views.backButton != null) {
            this.views.backButton.setOnClickListener(new ViewClickDispatcher(13, this));
        }
        if (this.views.tableView != null) {
            // Row taps on the table come back to this fragment's onRowClick.
            this.views.tableView.listener = this;
            // activity must already be set by h1 when this runs.
            this.adapter = new LeftFragment(this.activity, (TCCustListView)this.views.tableView.holder.listView);
            this.views.tableView.setAdapter(this.adapter);
        }
    }

    @Override
    public final View j1(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // The layout is inflated without attaching it to the parent; the root goes into rootHolder
        // for applyTheme, and each child view is looked up once and cached in views.
        final View inflate = layoutInflater.inflate(LayoutIds.user_profile_view_ctrl, viewGroup, false);
        this.rootHolder.rootView = (ViewGroup)inflate;
        this.views.titleLabel = (TextView)inflate.findViewById(ViewIds.lbl_Title);
        this.views.versionLabel = (TextView)inflate.findViewById(ViewIds.lbl_Version);
        this.views.titleTopImage = (ImageView)inflate.findViewById(ViewIds.imgTitleTop);
        this.views.titleView = (RelativeLayout)inflate.findViewById(ViewIds.viewTitle);
        this.views.backButton = (CustImageButton)inflate.findViewById(ViewIds.btn_Back);
        this.views.tableView = (TCTableBaseView)inflate.findViewById(ViewIds.view_TableContent);
        return inflate;
    }

    @Override
    public final void applyTheme(final ThemeConfig themeConfig) {
        super.applyTheme(themeConfig);
        final View rootView = this.rootHolder.rootView;
        if (rootView != null) {
            ((ViewGroup)rootView).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }
        if (this.views.titleView != null) {
            this.views.titleView.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }
        if (this.views.titleTopImage != null) {
            this.views.titleTopImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        if (this.views.backButton != null) {
            this.views.backButton.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BTN_BACK));
        }
        if (this.views.titleLabel != null) {
            this.views.titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_TOP));
        }
        // tableView is used here without a null check, so this expects j1 to have found it;
        // refreshing the adapter redraws the rows.
        this.views.tableView.refreshAdapter();
    }

    @Override
    public final void applyLabels(final ButtonLabelData buttonLabelData) {
        this.refreshLabels();
        if (this.views.titleLabel != null) {
            this.views.titleLabel.setText(UiUtils.getString(StringRes.LBL_PROFILE));
        }
        this.views.tableView.refreshAdapter();
    }

    /**
     * Sets the version label to the localized app-version label, a colon, a space and
     * appConfig.versionName.
     */
    public final void showVersion() {
        final Account session = this.account;
        final MarketInfo marketInfo = session.getMarketInfo("SI_InfoSCSFree");
        if (marketInfo != null) {
            FormatUtil.format(FormatType.Time, marketInfo.updateTime);
        }
        String serverVersion;
        if (session.infoState.equals(ConnectionState.Connected)) {
            serverVersion = session.infoVersion;
        }
        else {
            serverVersion = session.freeInfoVersion;
        }
        final String format = String.format(Locale.US, "%s: %s%s", UiUtils.getString(StringRes.LBL_APP_VERSION), this.appConfig.versionName, "");
        this.setLabelText(this.views.versionLabel, format);
    }

    /**
     * Insertion order is the row order used by onRowClick. ConfirmOrder appears only with
     * equity trading on and a broker other than FF. Biometric appears only when supported and at
     * least one account is connected.
     */
    public final void rebuildMenu() {
        final boolean confirmOrderSupported = FeatureConfig.isEquityTradingEnabled();
        // The list is cleared and refilled under its lock, and the UI refresh is posted through
        // runOnUiThread afterwards, so readers that lock menuItems never see it half built.
        synchronized (this.menuItems) {
            this.menuItems.clear();
            // Example: equity trading on, broker FF, biometric unsupported and quote meter off
            // give ThemeUpDown, Language, Theme, Disclaimer, SystemInfo, Diagnostic and Report, so
            // row 1 is Language.
            this.menuItems.add(SettingItem.ThemeUpDown);
            if (confirmOrderSupported && this.account.brokerType != BrokerType.FF) {
                this.menuItems.add(SettingItem.OrderConfirm);
            }
            if (this.appConfig.biometricSupported) {
                final ConnectionState connected = ConnectionState.Connected;
                if (this.account.equityStatus.equals(connected) || this.account.derivativesStatus.equals(connected) || this.account.stockOptsStatus.equals(connected)) {
                    this.menuItems.add(SettingItem.Biometric);
                }
            }
            this.menuItems.add(SettingItem.Language);
            this.menuItems.add(SettingItem.Theme);
            if (FeatureConfig.isQuoteMeterEnabled()) {
                this.menuItems.add(SettingItem.QuoteMeter);
            }
            this.menuItems.add(SettingItem.Disclaimer);
            this.menuItems.add(SettingItem.SystemInfo);
            this.menuItems.add(SettingItem.Diagnostic);
            this.menuItems.add(SettingItem.Report);
        }
        UiUtils.runOnUiThread(new GenericUiTask(10, this));
    }

    public UserProfileFragment() {
        this.views = new ForgotPasswordViews();
        this.adapter = null;
        this.refreshTimer = null;
        this.menuItems = new ArrayList();
        this.watchedFields = new ArrayList();
        // The watched list is filled here once; r1 and onDataChanged both depend on its contents.
        synchronized (this.watchedFields) {
            if (this.watchedFields.size() > 0) {
                this.watchedFields.clear();
            }
            this.watchedFields.add(DataField.IsUpDownColor);
            this.watchedFields.add(DataField.IsNeedConfirmOrder);
            this.watchedFields.add(DataField.IsNeedBiometric);
            this.watchedFields.add(DataField.TradeReqStatus);
            this.watchedFields.add(DataField.TradeConnStatus);
            this.watchedFields.add(DataField.G2FFConnStatus);
            this.watchedFields.add(DataField.G2SOFConnStatus);
            this.watchedFields.add(DataField.InfoConnStatus);
            this.watchedFields.add(DataField.FreeInfoConnStatus);
        }
    }

    /**
     * Marks the login manager as logged out, clears the session's stored passwords, calls
     * setBiometricEnabled with the session's current biometric flag, saves preferences and
     * refreshes the screen with true.
     */
    public static void resetState(final UserProfileFragment userProfileFragment) {
        userProfileFragment.appConfig.loginManager.setLoggedIn(false);
        final Account session = userProfileFragment.account;
        session.biometricPassword = null;
        session.password = null;
        session.secondPassword = null;
        session.setBiometricEnabled(session.biometricEnabled);
        PreferenceStore.save();
        userProfileFragment.refreshScreen(true);
    }
}
