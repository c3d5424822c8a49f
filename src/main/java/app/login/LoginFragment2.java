/*
 * Login screen fragment that collects a login ID and password, keeps an auto-login or remember-me
 * switch, and shows a banner for the current broker. onCreateView finds the views and stores them
 * in viewHolder, and onViewCreated attaches click and text listeners to them. On resume it looks
 * up the account's current broker through prefStore, subscribes to that BrokerInfo, restores the
 * saved switch flag and passes the saved user ID and password to a background LoginTask. On pause
 * it calls clearField on both fields and unsubscribes. While started it also listens to the
 * account, so a broker change re-subscribes and redraws the banner, and the login button hands a
 * BrokerSession to the login callback.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.customctrl.CustImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.broker.BrokerInfo;
import app.broker.model.BrokerSession;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.dialog.BrokerRepository;
import app.dialog.UrlBuilder;
import app.dock.BaseFragment2;
import app.dock.LoginCallback;
import app.equity.hk.LoginTask;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import app.labels.ButtonLabelData;
import app.login2.ImageItemHolder;
import app.login2.LoginIdWatcher;
import app.login2.PasswordWatcher;
import app.session.Account;
import app.config.AppConfig;
import app.newsstory.ClickListener;
import app.trade.ui.ClearListener;
import app.ui.tasks.DataSource;
import watchlist.ClickHandler;

public class LoginFragment2 extends BaseFragment2 {
    /**
     * Static list shared by every instance, which each constructor resets to the single entry
     * OrderField.Url; setBrokerInfo registers for these fields and replays each of them through
     * updateBrokerBanner.
     */
    public static final ArrayList pendingEvents;
    /**
     * Holds the views found in onCreateView; most methods read from it and rely on onCreateView
     * having run.
     */
    public final ImageItemHolder viewHolder;
    public final BrokerRepository prefStore;
    /**
     * Current switch state, set by ClickRouter action 0 and by restoreSavedState and read by
     * onLoginClick.
     */
    public boolean autoLogin;
    /**
     * BrokerInfo this fragment is registered on as a listener, or null; only setBrokerInfo changes
     * it.
     */
    public BrokerInfo brokerInfo;

    public LoginFragment2() {
        this.viewHolder = new ImageItemHolder(1);
        this.prefStore = BrokerRepository.getInstance();
        this.autoLogin = false;
        this.brokerInfo = null;
        ArrayList events = LoginFragment2.pendingEvents;
        events.clear();
        events.add(OrderField.Url);
    }

    static {
        pendingEvents = new ArrayList();
    }

    @Override
    public final void onLoginClick(View view) {
        ImageItemHolder holder = this.viewHolder;
        // clearField is called on both edit fields before their text is read into the session.
        this.clearField(holder.loginIdEdit);
        this.clearField(holder.passwordEdit);
        String loginId = holder.loginIdEdit.getText().toString();
        String password = holder.passwordEdit.getText().toString();
        // The session carries the typed ID, the password and the base class's broker code; it is
        // delivered only when a login callback is set, otherwise the click has no effect.
        BrokerSession session = new BrokerSession(loginId);
        session.password = password;
        session.brokerKey = super.brokerCode;
        // In uiMode 3 the switch means remember-me. Otherwise it means auto-login. The same rule
        // picks the label in applyLabels and the saved flag in restoreSavedState.
        if (super.appConfig.uiMode == 3) {
            session.rememberMe = autoLogin;
        } else {
            session.autoLogin = autoLogin;
        }
        LoginCallback callback = super.loginCallback;
        if (callback != null) {
            callback.onLogin(this, session);
        }
    }

    @Override
    public final void applyLabels(ButtonLabelData labels) {
        ImageItemHolder holder = this.viewHolder;
        TextView loginIdEdit = holder.loginIdEdit;
        // The edit hints are set only for views that exist, while the two buttons below are used
        // without a null check.
        if (loginIdEdit != null) {
            loginIdEdit.setHint(StringRes.LBL_LOGIN_ID);
        }
        TextView passwordEdit = holder.passwordEdit;
        if (passwordEdit != null) {
            passwordEdit.setHint(StringRes.LBL_PASSWORD);
        }
        ((CustButton) holder.loginButton).setText(StringRes.BTN_LOGIN);
        ((CustButton) holder.clearButton).setText(StringRes.BTN_CLEAR);
        holder.switchLabel.setText(super.appConfig.uiMode == 3 ? StringRes.LBL_REMEMBER_ME : StringRes.LBL_AUTO_LOGIN);
    }

    @Override
    public final void applyTheme(ThemeConfig theme) {
        ImageItemHolder holder = this.viewHolder;
        // The panel background is set only when the panel was found; the buttons and switch are
        // themed unconditionally.
        if ((ViewGroup) holder.viewPanel != null) {
            ((ViewGroup) holder.viewPanel).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        }
        ((CustButton) holder.loginButton).setColors(UiUtils.getColor(ColorIds.BGCOLOR_BTN_LOGIN), UiUtils.getColor(ColorIds.BGCOLOR_BTN_LOGIN_HIGHLIGHT));
        ((CustButton) holder.clearButton).setColors(UiUtils.getColor(ColorIds.BGCOLOR_BTN_CLEAR), UiUtils.getColor(ColorIds.BGCOLOR_BTN_CLEAR_HIGHLIGHT));
        holder.switchButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_SWITCH_ON_OFF));
    }

    @Override
    public final void restoreSavedState() {
        Activity activity = this.activity;
        // Without an activity nothing is restored, not even the switch flag.
        if (activity == null)
            return;
        int uiMode = appConfig.uiMode;
        Account account = this.account;
        boolean savedFlag;
        if (uiMode == 3) {
            savedFlag = account.rememberMe;
        } else {
            savedFlag = account.autoLogin;
        }

        // The flag lands in autoLogin in either mode, and onLoginClick later copies it into the
        // session field that matches the mode.
        autoLogin = savedFlag;
        if (activity != null) {
            // The same VisibilityUpdateTask a switch click posts is used here, so the switch
            // display follows the restored flag.
            activity.runOnUiThread(new VisibilityUpdateTask(this, savedFlag, 8));
        }

        String userId = account.getUserId();
        String password = account.getPassword();
        // The saved user ID and password are handed to a LoginTask run in the background with code
        // 5.
        UiUtils.runInBackground(new LoginTask((Object) this, (Serializable) userId, (Object) password, 5));
    }

    public final void updateBrokerBanner(OrderField field, BrokerInfo brokerInfo) {
        ImageItemHolder holder = this.viewHolder;
        // Acts only for the field whose ordinal is 478 and only when both holder and brokerInfo
        // are present; every other field, including OrderField.None, is ignored.
        if (holder != null && brokerInfo != null && field != OrderField.None && field.ordinal() == 478) {
            boolean connected = brokerInfo.session.isConnected();
            // i stays 1 unless the connected branch below runs, and a 1 means the banner is
            // cleared instead of loaded.
            int i = 1;
            if (connected) {
                String logoName = brokerInfo.logoName;
                AppConfig appConfig = this.appConfig;
                String mode = brokerInfo.mode;

                String s = null;
                // The logo URL stays null unless the logo name check passes. Example with an image
                // base of img/, logo name abc and broker value X: the result is
                // img/BrokerLogo/abc/X.
                if (android.support.v4.media.e_2.n(logoName) == false && brokerInfo.session.isConnected()) {
                    String folder = appConfig.imageBaseUrl;
                    s = String.format(Locale.US, "%s%s/%s/%s", folder, "BrokerLogo", logoName, brokerInfo.session.getValue(appConfig.brokerCode));
                }

                // In the connected case a UrlBuilder URL is built and passed as the only entry of
                // the URL list, alongside the logo URL, which may be null.
                String s2 = UrlBuilder.build(mode, brokerInfo.session.getValue(appConfig.brokerCode), appConfig.secure);
                ArrayList urlData = new ArrayList();
                urlData.add(s2);
                ((CustImageView) holder.brokerBanner).setImageSources(s, urlData);
                ((CustImageView) holder.brokerBanner).refresh(false, false);
                i = 0;
            }

            if (i != 0) {
                ImageItemHolder currentHolder = viewHolder;
                CustImageView brokerBanner = (CustImageView) currentHolder.brokerBanner;
                if (brokerBanner != null) {
                    // When not connected, the banner's URL and URL list are emptied before reload,
                    // so the previous broker's image is no longer shown.
                    brokerBanner.imageUrl = "";
                    brokerBanner.imageUrls.clear();
                    ((CustImageView) viewHolder.brokerBanner).reload();
                }
            }
        }

    }

    public final void setBrokerInfo(BrokerInfo brokerInfo) {
        DataSource previous = this.brokerInfo;
        // The old BrokerInfo is unregistered first, so the fragment is never subscribed to two
        // brokers at once.
        if (previous != null) {
            previous.removeListener(this);
            this.brokerInfo = null;
        }

        ArrayList events = LoginFragment2.pendingEvents;
        if (brokerInfo != null) {
            this.brokerInfo = brokerInfo;
            brokerInfo.addListener(this, events);
        }

        BrokerInfo brokerInfo2 = this.brokerInfo;
        if (brokerInfo2 == null) {
            // With nothing to subscribe to, a new BrokerInfo built from the account's current
            // broker ID is used only to redraw the banner; it is not registered.
            brokerInfo2 = new BrokerInfo(account.currentBrokerId);
        }

        // Each registered field is replayed once, so the banner shows the broker's current state
        // right away instead of waiting for a change event.
        Iterator iterator = events.iterator();
        while (iterator.hasNext()) {
            OrderField field = (OrderField) iterator.next();
            updateBrokerBanner(field, brokerInfo2);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        int layoutId;
        // Layout mode 3 uses the compact layout; both layouts must provide every view ID looked up
        // below.
        if (appConfig.layoutMode == 3) {
            layoutId = LayoutIds.login_compact_view_ctrl;
        } else {
            layoutId = LayoutIds.login_view_ctrl;
        }

        View root = inflater.inflate(layoutId, container, false);
        ViewGroup panel = (ViewGroup) root.findViewById(ViewIds.view_panel1);
        ImageItemHolder holder = this.viewHolder;
        holder.viewPanel = panel;
        holder.brokerBanner = (CustImageView) root.findViewById(ViewIds.imgView_BrokerBanner);
        holder.loginButton = (CustButton) root.findViewById(ViewIds.btn_Login);
        holder.clearButton = (CustButton) root.findViewById(ViewIds.btn_Clear);
        holder.switchButton = (ImageView) root.findViewById(ViewIds.btn_Switch);
        holder.switchLabel = (TextView) root.findViewById(ViewIds.lbl_Switch);
        holder.loginIdEdit = (EditText) root.findViewById(ViewIds.edit_LoginID);
        holder.passwordEdit = (EditText) root.findViewById(ViewIds.edit_Password);
        holder.clearLoginIdButton = (CustImageButton) root.findViewById(ViewIds.btn_clearLoginID);
        holder.clearPasswordButton = (CustImageButton) root.findViewById(ViewIds.btn_clearPassword);
        return root;
    }


    @Override
    public final void onPause() {
        super.onPause();
        ImageItemHolder holder = this.viewHolder;
        clearField(holder.loginIdEdit);
        clearField(holder.passwordEdit);
        // Passing null unsubscribes from the broker that onResume subscribed to.
        setBrokerInfo(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ImageItemHolder holder = viewHolder;
        // When the banner exists it is made focusable in touch mode and given focus.
        if ((CustImageView) holder.brokerBanner != null) {
            holder.brokerBanner.setFocusableInTouchMode(true);
            viewHolder.brokerBanner.requestFocus();
        }

        String brokerId = account.currentBrokerId;
        // getOrAddBroker is called with the current broker ID and false; its result, possibly
        // null, goes to setBrokerInfo.
        setBrokerInfo(prefStore.getOrAddBroker(brokerId, false));
        // Runs after the broker is set, so the banner subscription exists before the saved switch
        // flag and login are restored.
        restoreSavedState();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageItemHolder holder = viewHolder;
        int ph_broker_banner = DrawableRes.ph_broker_banner;
        CustImageView banner = (CustImageView) holder.brokerBanner;
        // The banner is used without a null check, so onCreateView must have found
        // imgView_BrokerBanner; the placeholder is set only when its resource ID is non-zero.
        banner.activity = this.activity;
        if (ph_broker_banner != 0) {
            banner.placeholderResId = ph_broker_banner;
        }
        // bindings is cleared before the listeners below are attached.
        bindings.clear();
        if ((CustButton) holder.loginButton != null) {
            holder.loginButton.setOnClickListener(new ActionClickListener(this, 1));
        }

        View clearBtn = (CustButton) holder.clearButton;
        if (clearBtn != null) {
            clearBtn.setOnClickListener(new ClickHandler(this, 2));
        }

        View button = holder.switchButton;
        if (holder.switchButton != null) {
            // ClickRouter action 0 sets autoLogin to the opposite of this switch's activated
            // state.
            button.setOnClickListener(new ClickRouter(this, 0));
        }

        button = holder.clearLoginIdButton;
        if (holder.clearLoginIdButton != null) {
            button.setOnClickListener(new ClearListener(this, 5));
        }

        button = (CustImageButton) holder.clearPasswordButton;
        if (holder.clearPasswordButton != null) {
            button.setOnClickListener(new ClickListener(this, 6));
        }

        TextView loginIdEdit = holder.loginIdEdit;
        if (loginIdEdit != null) {
            loginIdEdit.addTextChangedListener(new LoginIdWatcher(this, 2));
        }

        TextView passwordEdit = holder.passwordEdit;
        if (passwordEdit != null) {
            passwordEdit.addTextChangedListener(new PasswordWatcher(this));
            // The password field also gets an editor action handler, attached only when the field
            // exists.
            viewHolder.passwordEdit.setOnEditorActionListener(new EditorActionHandler(this));
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        OrderField trigger = OrderField.CurrBrokerID;
        // Registered for CurrBrokerID from onStart until onStop, so account changes arrive only
        // while the fragment is started.
        account.addListener(this, trigger);
    }

    @Override
    public final void onStop() {
        super.onStop();
        OrderField trigger = OrderField.CurrBrokerID;
        account.removeListener(this, trigger);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onDataChanged(DataSource source, OrderField key) {
        super.onDataChanged(source, key);
        if (source instanceof Account) {
            Account accountSource = (Account) source;
            // For account changes only the key with ordinal 12 is handled: the current broker is
            // looked up again and re-subscribed, which also redraws the banner.
            if (key.ordinal() == 12) {
                String brokerId = accountSource.currentBrokerId;
                setBrokerInfo(prefStore.getOrAddBroker(brokerId, false));
            }
        } else if (source instanceof BrokerInfo) {
            // Changes from the subscribed BrokerInfo go straight to updateBrokerBanner, which
            // filters the key itself.
            updateBrokerBanner(key, (BrokerInfo) source);
        }

    }

    @Override
    public final void loadSavedLogin() {
        super.loadSavedLogin();
    }

    @Override
    public final void onLowMemory() {
        // Only sets the called flag; no other low-memory handling happens here.
        this.called = true;
    }
}
