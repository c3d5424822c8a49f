package app.dock;

import app.dialog.DialogHelper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.support.v4.media.e_2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a_2;

import java.util.ArrayList;

import app.auth.OtpFragment;
import app.config.AppConfig;
import app.format.UiUtils;
import app.listeners.StringRes;
import app.listeners.AppGlobals;
import app.listeners.TradeStreamHolder;
import app.login2.BackListener;
import app.session.Account;
import app.settings.DisclaimerFragment;
import app.ui.tasks.FragmentCallback;

/**
 * Base of the login screens: it starts the logon, shows child screens (OTP, browser pages) over
 * the login view and hands their results back through the hooks the login screens override.
 */
public class BaseFragment2 extends BaseFragment implements FragmentCallback {
    public String brokerCode = appConfig.brokerCode;
    public LoginCallback loginCallback;
    /** Told when the user leaves the login screen with its back button. */
    public BackListener listener;
    public final ArrayList bindings = new ArrayList();
    /** Items the login view follows while it is shown; emptied when the view is made again. */
    public final ArrayList trackedItems = new ArrayList();
    /** The app's connection side; its device is the one the HK login registers. */
    public TradeStreamHolder state = AppGlobals.delegate instanceof TradeStreamHolder ? (TradeStreamHolder) AppGlobals.delegate : null;
    /** The host of the login screen: the activity that opened it, or its child manager. */
    public Object host;
    public boolean initialized;
    public AppConfig displayConfig = appConfig;
    public AppConfig serverInfo = appConfig;
    /** The account whose texts the login screen's option buttons show. */
    public Account options = account;

    /** The broker's details, as last shown by updateQuote. */
    public String brokerName;
    public String accountCode;
    public String hotline;
    public String email;
    public String address;
    public boolean marketOpen;
    public int quoteMode;

    /** The child screen shown over the login view, if any. */
    public Fragment currentFragment;

    @Override
    public void i1(Bundle savedInstanceState) {
        super.i1(savedInstanceState);
        restoreSavedState();
    }

    /** Called when the screen is created, to take back what the last session kept. */
    public void restoreSavedState() {
        loadSavedLogin();
    }

    /** Shows a message box; an empty message shows nothing. */
    public void showMessage(String message) {
        DialogHelper.showMessageIfNotEmpty(message);
    }

    /** Fills the inputs with the login the account keeps (the screens that keep one). */
    public void loadSavedLogin() {
    }

    @Override
    public void bindListeners(View view, Bundle savedInstanceState) {
        super.bindListeners(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
    }

    /** Called once the login view exists. */
    public void onViewReady(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResumeFragment() {
        registerListeners();
        onFragmentResume();
        super.onResumeFragment();
    }

    /** Called each time the login screen is resumed. */
    public void onFragmentResume() {
    }

    @Override
    public void onPauseView() {
        onFragmentPause();
        unregisterListeners();
        super.onPauseView();
    }

    /** Called each time the login screen is paused. */
    public void onFragmentPause() {
    }

    /** Starts following the account's connection state. */
    public void registerListeners() {
        onSessionChanged();
    }

    public void unregisterListeners() {
    }

    /** Called when the login session state may have changed. */
    public void onSessionChanged() {
        refreshBroker();
    }

    public void refreshBroker() {
        if (brokerCode == null || brokerCode.length() == 0) {
            brokerCode = appConfig.brokerCode;
        }
    }

    public void refreshSecurityError(boolean securityError) {
    }

    /** Shows the broker's details and the account's quote mode. */
    public void updateQuote(String brokerCode, String brokerName, String accountCode, String hotline, String email,
            String address, boolean marketOpen, int quoteMode) {
        this.brokerCode = brokerCode;
        this.brokerName = brokerName;
        this.accountCode = accountCode;
        this.hotline = hotline;
        this.email = email;
        this.address = address;
        this.marketOpen = marketOpen;
        this.quoteMode = quoteMode;
        refreshBroker();
        updateTitle();
    }

    /** Handles the login button. */
    public void onLoginClick(View view) {
        hideKeyboard(view);
    }

    /**
     * Asks for a biometric sign-in under the given title. This build has no biometric sign-in, so
     * the user is told it is not available and nothing is signed in.
     */
    public void startBiometric(String title) {
        DialogHelper.showMessage(title, UiUtils.getString(StringRes.LBL_NOT_AVAILABLE));
    }

    /** Called when the user asks to log in with a fingerprint. */
    public void onBiometricLogin() {
    }

    /** Keeps an authorisation code to send with the next logon. */
    public void setPendingAuthCode(String code) {
    }

    /** Tells the user the logon failed. */
    public void showLoginFailure(String title, String message) {
        setLoading(false);
        DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.MSG_LOGIN_FAIL), message, title, true);
    }

    /** The OTP screen's result: the code, or null when cancelled. */
    public void onOtpResult(OtpFragment sender, String code, Boolean done) {
        closeChild();
    }

    /** Starts a logon with the given credentials and choices. */
    public void login(String loginId, String password, String otp, boolean savePassword, boolean rememberMe,
            boolean autoLogin, boolean otpDone) {
        setLoading(true);
        account.login(loginId, password, otp, savePassword, rememberMe, autoLogin, otpDone);
    }

    /** Shows a child screen over the login view. */
    public void showFragment(Fragment fragment) {
        View root = getView();
        if (fragment == null || root == null) {
            return;
        }
        if (root.getId() == View.NO_ID) {
            root.setId(View.generateViewId());
        }
        currentFragment = fragment;
        a_2 transaction = new a_2(U0());
        transaction.k(root.getId(), fragment);
        transaction.e(true);
    }

    /** A login screen's child screens show over its login view, not in a popover. */
    @Override
    public void showFragment(BaseFragment fragment) {
        showFragment((Fragment) fragment);
    }

    /** Opens a page (a link of the login screen) in the browser. */
    public void openUrl(String url, View view) {
        if (url != null && url.length() > 0 && activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** Contacts the broker shown: calls its hotline, or else writes to its email address. */
    public void openContact(View view) {
        if (!e_2.n(hotline)) {
            openUrl("tel:" + hotline, view);
        } else if (!e_2.n(email)) {
            openUrl("mailto:" + email, view);
        }
    }

    /** Shows the disclaimer the account holds for the app's language over the login view (the disclaimer button). */
    public void handleOptionClick(Account source, View view) {
        if (source != null && !e_2.n(source.disclaimers.getText(appConfig.language))) {
            showFragment(new DisclaimerFragment());
        }
    }

    /** Hands a click on the login view to the child screen shown over it, when that screen takes clicks. */
    public void dispatchClick(Fragment screen, View view) {
        if (screen instanceof View.OnClickListener) {
            ((View.OnClickListener) screen).onClick(view);
        }
    }

    /** Removes the child screen shown over the login view. */
    public void closeChild() {
        Fragment f = currentFragment;
        currentFragment = null;
        if (f != null && f.isAdded()) {
            a_2 transaction = new a_2(U0());
            transaction.j(f);
            transaction.e(true);
        }
    }

    /** Clears the password fields of the login view and takes the focus off its inputs. */
    public void resetInputs() {
        clearPasswords(getView());
    }

    private static void clearPasswords(View view) {
        if (view instanceof android.widget.EditText) {
            android.widget.EditText edit = (android.widget.EditText) view;
            int variation = edit.getInputType() & android.text.InputType.TYPE_MASK_VARIATION;
            if (variation == android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || variation == android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    || variation == android.text.InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                edit.setText("");
            }
            edit.clearFocus();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearPasswords(group.getChildAt(i));
            }
        }
    }
}
