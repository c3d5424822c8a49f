/*
 * Drives the login screen: onCreateView picks a layout from the market and screen settings and
 * collects its views, onViewReady attaches click and text listeners, and applyLabels and
 * applyTheme set their text and colours. Each resume reloads the saved login id, password and
 * switch state from the account. A login click packs the typed credentials into pendingLogon and
 * calls login. onOtpResult later reuses that same pendingLogon, so it relies on onLoginClick
 * having run first. rememberMe carries the switch state between loading, theming and the login
 * click.
 */
package app.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.v1_2;

import app.auth.OtpFragment;
import app.common.FragmentTask;
import app.session.Account;
import app.dock.BaseFragment2;
import app.format.UiUtils;
import app.infobar.ClickDispatcher;
import app.input.EditorActionListener;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.login2.InputWatcher;
import app.login2.LoginIdWatcher;
import app.model.BrokerType;
import app.types.MarketType;
import app.model.ThemeConfig;
import app.broker.model.BrokerSession;
import app.tasks.IndexedClickListener;
import watchlist.ClickHandler;

import com.taltelin.mobilecore.customctrl.CustButton;
import com.taltelin.mobilecore.customctrl.CustImageButton;

public class LoginFragment extends BaseFragment2 {
    public static final int DEFAULT_MODE = 0;

    /**
     * Views are found in onCreateView; findViewById returns null for an id the chosen layout
     * lacks, which is why each use below checks for null first.
     */
    public ViewGroup rootView;

    public View backgroundView;

    public ImageView brokerBannerView;

    public ImageView switchButton;

    public CustButton loginButton;

    public CustButton clearButton;

    public CustImageButton settingsButton;

    public EditText loginIdEdit;

    public EditText passwordEdit;
    public TextView switchLabel;
    public CustButton disclaimerButton;
    public CustButton contactButton;
    public CustButton forgotPasswordButton;
    public View passwordSeparator;
    public CustButton aboutProductButton;
    public CustImageButton clearLoginIdButton;
    public CustImageButton clearPasswordButton;
    public ViewGroup notifyView;
    public TextView notifyTitleView;
    public TextView notifyContentView;

    /**
     * Credentials of the login being attempted: created by onLoginClick, read again by
     * onOtpResult, and set back to null when the OTP result is null.
     */
    public BrokerSession pendingLogon = null;

    /**
     * Switch state; loadSavedLogin copies it from the account, and onLoginClick uses it to decide
     * saving and auto login.
     */
    public boolean rememberMe = false;
    
    @Override // app.dock.BaseFragment2
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        final MarketType t;
        // Only HK and VN are tested; any other market counts as neither.
        final boolean b = (t = this.appConfig.market) == MarketType.HK;
        final boolean b2 = t == MarketType.VN;
        final boolean b3 = this.appConfig.screenLayout == 3;
        // The VN market or alternateLogin selects the VN layout family, and screenLayout 3 selects
        // the compact variant. Example: HK with alternateLogin and screenLayout 3 inflates
        // login_root_vn_compact_view_ctrl; HK without alternateLogin and screenLayout 1 inflates
        // login_root_view_ctrl.
        final View view = layoutInflater.inflate(b2 || this.appConfig.alternateLogin ? b3 ? LayoutIds.login_root_vn_compact_view_ctrl : LayoutIds.login_root_vn_view_ctrl : (b3 ? LayoutIds.login_root_compact_view_ctrl : LayoutIds.login_root_view_ctrl), viewGroup, false);
        this.rootView = (ViewGroup) view.findViewById(ViewIds.view_root);
        this.backgroundView = view.findViewById(ViewIds.view_background);
        final ImageView backgroundImage = (ImageView) view.findViewById(ViewIds.imgView_background);
        final ImageView centerImage = (ImageView) view.findViewById(ViewIds.imgView_Center);
        this.brokerBannerView = (ImageView) view.findViewById(ViewIds.imgView_BrokerBanner);
        this.switchLabel = (TextView) view.findViewById(ViewIds.lbl_Switch);
        this.switchButton = (ImageView) view.findViewById(ViewIds.btn_Switch);
        this.notifyView = (ViewGroup) view.findViewById(ViewIds.viewNotify);
        this.notifyTitleView = (TextView) view.findViewById(ViewIds.lblNotifyTitle);
        this.notifyContentView = (TextView) view.findViewById(ViewIds.lblNotifyContent);
        this.loginButton = (CustButton) view.findViewById(ViewIds.btn_Login);
        this.clearButton = (CustButton) view.findViewById(ViewIds.btn_Clear);
        this.settingsButton = (CustImageButton) view.findViewById(ViewIds.btn_Settings);
        this.aboutProductButton = (CustButton) view.findViewById(ViewIds.btn_AboutProduct);
        this.passwordSeparator = view.findViewById(ViewIds.viewSep_pw);
        this.forgotPasswordButton = (CustButton) view.findViewById(ViewIds.btn_ForgotPassword);
        this.disclaimerButton = (CustButton) view.findViewById(ViewIds.btn_Disclaimer);
        this.contactButton = (CustButton) view.findViewById(ViewIds.btn_Contact);
        this.loginIdEdit = (EditText) view.findViewById(ViewIds.edit_LoginID);
        this.passwordEdit = (EditText) view.findViewById(ViewIds.edit_Password);
        this.clearLoginIdButton = (CustImageButton) view.findViewById(ViewIds.btn_clearLoginID);
        this.clearPasswordButton = (CustImageButton) view.findViewById(ViewIds.btn_clearPassword);
        // The alternate HK login hides the forgot-password entry
        if (b && this.appConfig.alternateLogin) {
            final View passwordSeparator = this.passwordSeparator;
            if (passwordSeparator != null) {
                passwordSeparator.setVisibility(View.GONE);
            }
            final View forgotPasswordButton = this.forgotPasswordButton;
            if (forgotPasswordButton != null) {
                forgotPasswordButton.setVisibility(View.GONE);
            }
        }
        return view;
    }
    
    @Override // app.dock.BaseFragment2
    public final void onFragmentPause() {
        super.onFragmentPause();
        // Both edit fields give up the keyboard whenever the fragment pauses.
        this.hideKeyboard(this.loginIdEdit);
        this.hideKeyboard(this.passwordEdit);
    }
    
    @Override // app.dock.BaseFragment2
    public final void onViewReady(final View view, final Bundle bundle) {
        super.onViewReady(view, bundle);
        this.trackedItems.clear();
        CustButton loginButton = this.loginButton;
        if (loginButton != null) {
            // The login button uses IndexType with code 1, while the clear button uses
            // LoginClickListener code 0, which posts IntViewTask 28.
            loginButton.setOnClickListener(new IndexType(this, 1));
        }
        loginButton = this.clearButton;
        if (loginButton != null) {
            loginButton.setOnClickListener(new LoginClickListener(this, 0));
        }
        final ImageView switchButton = this.switchButton;
        if (switchButton != null) {
            switchButton.setOnClickListener(new ClickDispatcher(11, this));
        }
        final CustImageButton settingsButton = this.settingsButton;
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new app.trade.ui.ClickDispatcher(this, 4));
        }
        final CustButton aboutProductButton = this.aboutProductButton;
        if (aboutProductButton != null) {
            // ActionClickListener code 0 casts its host to LoginFragment and opens the product
            // information address built from serverInfo.
            aboutProductButton.setOnClickListener(new ActionClickListener(this, 0));
        }
        final CustButton forgotPasswordButton = this.forgotPasswordButton;
        if (forgotPasswordButton != null) {
            forgotPasswordButton.setOnClickListener(new ClickHandler(this, 1));
        }
        final CustButton disclaimerButton = this.disclaimerButton;
        if (disclaimerButton != null) {
            disclaimerButton.setOnClickListener(new IndexedClickListener(29, this));
        }
        final CustButton contactButton = this.contactButton;
        if (contactButton != null) {
            contactButton.setOnClickListener(new IndexType(this, 2));
        }
        final CustImageButton clearLoginIdButton = this.clearLoginIdButton;
        if (clearLoginIdButton != null) {
            // LoginClickListener with any non-zero code clears and focuses loginIdEdit.
            clearLoginIdButton.setOnClickListener(new LoginClickListener(this, 1));
        }
        final CustImageButton clearPasswordButton = this.clearPasswordButton;
        if (clearPasswordButton != null) {
            // The clear-password button uses the same IndexType class as the login and contact
            // buttons, here with code 0.
            clearPasswordButton.setOnClickListener(new IndexType(this, 0));
        }
        final EditText loginIdEdit = this.loginIdEdit;
        if (loginIdEdit != null) {
            loginIdEdit.addTextChangedListener(new InputWatcher(this, 1));
        }
        final EditText passwordEdit = this.passwordEdit;
        if (passwordEdit != null) {
            passwordEdit.addTextChangedListener(new LoginIdWatcher(this, 1));
            this.passwordEdit.setOnEditorActionListener(new EditorActionListener(this, 1));
        }
        final ViewGroup notifyView;
        if ((notifyView = this.notifyView) != null) {
            // The logon notification block is shown only when the account's broker type is HSC;
            // otherwise it is GONE and takes no space.
            notifyView.setVisibility(this.account.brokerType == BrokerType.HSC ? View.VISIBLE : View.GONE);
        }
    }
    
    @Override // app.dock.BaseFragment2
    public final void onFragmentResume() {
        super.onFragmentResume();
        final ImageView brokerBannerView = this.brokerBannerView;
        if (brokerBannerView != null) {
            // The banner is made focusable in touch mode so requestFocus can succeed, and the
            // focus lands on it rather than on an edit field.
            brokerBannerView.setFocusableInTouchMode(true);
            this.brokerBannerView.requestFocus();
        }
        // Saved credentials and the switch are reloaded on every resume, not only the first.
        this.loadSavedLogin();
    }
    
    @Override // app.dock.BaseFragment2
    public final void applyLabels(final ButtonLabelData buttonLabelData) {
        final EditText loginIdEdit = this.loginIdEdit;
        if (loginIdEdit != null) {
            loginIdEdit.setHint(StringRes.LBL_LOGIN_ID);
        }
        final EditText passwordEdit = this.passwordEdit;
        if (passwordEdit != null) {
            passwordEdit.setHint(StringRes.LBL_PASSWORD);
        }
        final CustButton loginButton = this.loginButton;
        if (loginButton != null) {
            loginButton.setText(StringRes.BTN_LOGIN);
        }
        final CustButton clearButton = this.clearButton;
        if (clearButton != null) {
            clearButton.setText(StringRes.BTN_CLEAR);
        }
        final TextView switchLabel = this.switchLabel;
        if (switchLabel != null) {
            // loginType 3 labels the switch as remember-me, and every other type labels it
            // auto-login, matching the account flag that loadSavedLogin reads.
            switchLabel.setText(this.appConfig.loginType == 3 ? StringRes.LBL_REMEMBER_ME : StringRes.LBL_AUTO_LOGIN);
        }
        final CustButton disclaimerButton = this.disclaimerButton;
        if (disclaimerButton != null) {
            disclaimerButton.setText(StringRes.LBL_DISCLAIMER);
        }
        final CustButton contactButton = this.contactButton;
        if (contactButton != null) {
            contactButton.setText(StringRes.LBL_CONTACT);
        }
        final CustButton forgotPasswordButton = this.forgotPasswordButton;
        if (forgotPasswordButton != null) {
            forgotPasswordButton.setText(StringRes.BTN_FORGOT_PW);
        }
        final CustButton aboutProductButton = this.aboutProductButton;
        if (aboutProductButton != null) {
            aboutProductButton.setText(StringRes.BTN_ABOUT_PRODUCT);
        }
        final TextView notifyTitleView = this.notifyTitleView;
        if (notifyTitleView != null) {
            notifyTitleView.setText(StringRes.LBL_LOGON_NOTIFICATION);
        }
        final TextView notifyContentView = this.notifyContentView;
        if (notifyContentView != null) {
            notifyContentView.setText(StringRes.MSG_LOGON_NOTIFICATION);
        }
    }
    
    @Override // app.dock.BaseFragment2
    public final void onLoginClick(final View view) {
        this.hideKeyboard(this.loginIdEdit);
        this.hideKeyboard(this.passwordEdit);
        // Both edit fields are read without a null check, so the layout must contain them for a
        // login click to work.
        final String string = this.loginIdEdit.getText().toString();
        final String string2 = this.passwordEdit.getText().toString();
        // Each click replaces any earlier pendingLogon with a new session, including one still
        // waiting for an OTP.
        final BrokerSession pendingLogon = new BrokerSession(string);
        this.pendingLogon = pendingLogon;
        pendingLogon.password = string2;
        final int u = this.appConfig.loginType;
        // The password is saved unless loginType is 3 outside the VN market with the switch off.
        // Example: loginType 3 in HK with the switch off gives false, loginType 3 in VN gives
        // true, and loginType 1 gives true.
        final boolean b = u != 3 || this.appConfig.market == MarketType.VN || this.rememberMe;
        this.pendingLogon.savePassword = b;
        // For types other than 3 the switch sets both rememberMe and autoLogin; for type 3 they
        // keep whatever values the new session already holds.
        if (u != 3) {
            final BrokerSession pendingLogon2 = this.pendingLogon;
            final boolean rememberMe = this.rememberMe;
            pendingLogon2.rememberMe = rememberMe;
            pendingLogon2.autoLogin = rememberMe;
        }
        // The OTP comes from the fresh session, and the last argument is false here, while
        // onOtpResult passes its Boolean instead.
        this.login(string, string2, this.pendingLogon.otp, b, this.pendingLogon.rememberMe, this.pendingLogon.autoLogin, false);
    }
    
    @Override // app.dock.BaseFragment2
    public final void onOtpResult(final OtpFragment otpFragment, final String s, final Boolean b) {
        super.onOtpResult(otpFragment, s, b);
        // A null code abandons the attempt: pendingLogon is cleared and login is not called.
        if (s == null) {
            this.pendingLogon = null;
            return;
        }
        final BrokerSession pendingLogon;
        (pendingLogon = this.pendingLogon).otp = (e_2.n(s) ? null : s);
        // Retries login with the stored id, password and flags, plus the OTP and the Boolean b.
        this.login(pendingLogon.loginId, pendingLogon.password, pendingLogon.otp, pendingLogon.savePassword, this.pendingLogon.rememberMe, this.pendingLogon.autoLogin, b);
    }
    
    @Override // app.dock.BaseFragment2
    public final void loadSavedLogin() {
        final int u = this.appConfig.loginType;
        final Account account = this.account;
        // loginType 3 takes the account's rememberMe flag and any other type takes its autoLogin
        // flag, matching the switch label chosen in applyLabels.
        this.rememberMe = (u == 3 ? account.rememberMe : account.autoLogin);
        final Activity activity = this.activity;
        if (activity != null) {
            // Posted only when the fragment has an activity; applyTheme posts the same
            // FragmentTask with code 3 again at its end.
            activity.runOnUiThread(new FragmentTask(this, this.rememberMe, 3));
        }
        final String loginId = this.account.getLoginId();
        final String password = this.account.getPassword();
        // Credentials are read here and passed to a task run through UiUtils.runOnUiThread with the
        // activity.
        UiUtils.runOnUiThread(new v1_2(this, loginId, password, 4), this.activity);
    }
    
    @Override // app.dock.BaseFragment2
    public final void applyTheme(final ThemeConfig themeConfig) {
        final ViewGroup rootView = this.rootView;
        if (rootView != null) {
            rootView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_VIEW_ROOT));
        }
        final View backgroundView = this.backgroundView;
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_QUOTE_STATUS));
        }
        final CustButton loginButton = this.loginButton;
        if (loginButton != null) {
            loginButton.setColors(UiUtils.getColor(ColorIds.BGCOLOR_BTN_LOGIN), UiUtils.getColor(ColorIds.BGCOLOR_BTN_LOGIN_HIGHLIGHT));
        }
        final CustButton clearButton = this.clearButton;
        if (clearButton != null) {
            clearButton.setColors(UiUtils.getColor(ColorIds.BGCOLOR_BTN_CLEAR), UiUtils.getColor(ColorIds.BGCOLOR_BTN_CLEAR_HIGHLIGHT));
        }
        final ImageView switchButton = this.switchButton;
        if (switchButton != null) {
            switchButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_BTN_SWITCH_ON_OFF));
        }
        final ImageView settingsButton = this.settingsButton;
        if (settingsButton != null) {
            settingsButton.setImageResource(UiUtils.getDrawableId(ColorIds.DRAW_INFOBAR_BTN_SETTING));
        }
        final CustButton disclaimerButton = this.disclaimerButton;
        if (disclaimerButton != null) {
            // Text-only buttons pass 0, a fully transparent ARGB value, as their first colour and
            // the shared text-only highlight as their second.
            disclaimerButton.setColors(0, UiUtils.getColor(ColorIds.BGCOLOR_BTN_TEXTONLY_HIGHLIGHT));
            disclaimerButton.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        }
        final CustButton contactButton = this.contactButton;
        if (contactButton != null) {
            contactButton.setColors(0, UiUtils.getColor(ColorIds.BGCOLOR_BTN_TEXTONLY_HIGHLIGHT));
            contactButton.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        }
        final CustButton forgotPasswordButton = this.forgotPasswordButton;
        if (forgotPasswordButton != null) {
            forgotPasswordButton.setColors(0, UiUtils.getColor(ColorIds.BGCOLOR_BTN_TEXTONLY_HIGHLIGHT));
            forgotPasswordButton.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        }
        final CustButton aboutProductButton = this.aboutProductButton;
        if (aboutProductButton != null) {
            aboutProductButton.setColors(0, UiUtils.getColor(ColorIds.BGCOLOR_BTN_TEXTONLY_HIGHLIGHT));
            aboutProductButton.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF));
        }
        setTextColor(this.switchLabel, UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        // Both edit fields share the value and hint colours; under the Black theme their
        // background tint is also set to the default gray.
        for (final EditText edit : new EditText[] {this.loginIdEdit, this.passwordEdit}) {
            if (edit != null) {
                edit.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
                edit.setHintTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
                if (this.appConfig.theme == ThemeConfig.Black) {
                    edit.setBackgroundTintList(android.content.res.ColorStateList.valueOf(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_DEF_GRAY)));
                }
            }
        }
        final boolean rememberMe = this.rememberMe;
        final Activity activity = this.activity;
        if (activity != null) {
            // Posts the current rememberMe in the same way loadSavedLogin does, after the switch
            // image resource has been replaced above.
            activity.runOnUiThread(new FragmentTask(this, rememberMe, 3));
        }
    }
}
