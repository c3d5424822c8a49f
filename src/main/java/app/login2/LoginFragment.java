/*
 * Drives the login page for one of two trading accounts, chosen by isStockOptions, which picks
 * between the stock-option and futures fields of account and the config throughout. onCreateView
 * finds the views, onViewCreated wires click handlers and creates the browser, auth-code and
 * password-change child pages once, and onResume applies the current connection state and
 * registers for account field changes. Later changes arrive through onDataChanged, which routes
 * connection states to onConnectionStateChanged; that method and most other steps post their UI
 * work as runnables to the UI thread. A login starts from the login button, from an auth code
 * handed over by a child page, or from the stored credentials for biometric login.
 */
package app.login2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.stream.TradeStreamHolder;

import app.action.ActionTask;
import app.clicks.ActionClickHandler;
import app.clicks.ActionClickListener;
import app.listeners.ColorIds;
import app.listeners.GenericUiTask;
import app.listeners.ViewIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.UiUpdateTask;

import app.dock.BaseFragment;
import app.dock.BaseFragment2;
import app.dock.ChildFragmentListener;

import app.format.UiUtils;
import app.ui.fragment.BrowserFragment;
import app.ui.tasks.DataSource;
import app.dialog.DialogHelper;
import app.dialog.UrlBuilder;
import app.session.Account;
import app.ui.fragment.ClickDispatcher;
import types.ChartPage;
import app.types.ClientTab;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.types.ConnectionState;
import app.equity.hk.DiagnosticClickListener;
import app.equity2.SyncClickListener;
import model.LimitInfo;
import app.labels.ButtonLabelData;
import app.state.FlagUpdateTask;
import app.tasks.DelayedTask;

import java.util.Date;

/**
 * Login page for the derivatives or the stock options trading account.
 */
public class LoginFragment extends BaseFragment2 implements AuthCodeListener, ChildFragmentListener {
	public final LoginViews views = new LoginViews();			// Holds all the UI references.
	public BrowserFragment loginTask = null;					// Embedded browser page
	public ChangePasswordDialog biometricTask = null;			// Child page that hands back an auth code
	public ChangePasswordFragment changePwdTask = null;					// Task for changing your password
	/**
	 * Set by setPendingAuthCode and cleared when the auth-code page closes, when the connection
	 * state ordinal is 8, and on the first resume.
	 */
	public String authToken = null;								// Auth code used by the next login, if any
	/**
	 * Copied into biometricTask only when that page is created in onViewCreated, so a later change
	 * here does not reach it.
	 */
	public Boolean isStockOptions = false;						// Do we display for Stock Options trading?

	// Logs in as soon as an auth code is handed over.
	@Override 
	public final void setPendingAuthCode(String aCode) {
		// The code is stored before the login because onLoginClick reads authToken and passes it
		// into login; a null code only clears the field and starts no login.
		authToken = aCode;
		if(null != authToken) {
			onLoginClick(views.loginButton);
		}
	}

	// Shows the reason of a failed login to the user.
	@Override
	public final void showLoginFailure(String aTitle, String aMessage) {
		DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.MSG_LOGIN_FAIL), aMessage, aTitle, true);
	}

	/**
	 * Logs in with the user ID and password typed into the text fields.
	 * 
	 * @param aV The clicked view
	 */
	@Override
	public final void onLoginClick(View aV) {
		// The keyboard is hidden before the fields are read; the texts are passed as typed, with
		// no check for empty input.
		hideKeyboard(aV);
		final String id = views.userIdField.getText().toString(), pw = views.passwordField.getText().toString();		// Get your user id & password
		login(id, pw, authToken, true, false, true, false);
	}

	/**
	 * Sets the texts of all labels; views that are not loaded are skipped.
	 * 
	 * @param aData The new labels
	 */
	@Override
	public final void applyLabels(ButtonLabelData aData) {
		// Each view is checked for null because findViewById returns null when the layout lacks
		// that ID; only the title text depends on isStockOptions.
		if(null != views.titleLabel) 
			views.titleLabel.setText(UiUtils.getString(isStockOptions ? StringRes.LBL_ACCOUNT_STOCKOPTS : StringRes.LBL_ACCOUNT_DERIVATIVES));		// Heading text
		if((EditText)views.userIdField != null) 
			((EditText)views.userIdField).setHint(UiUtils.getString(StringRes.LBL_USER_ID));										// Label for user name field
		if((EditText)views.passwordField != null) 
			((EditText)views.passwordField).setHint(UiUtils.getString(StringRes.LBL_PASSWORD));										// Label for password field
		if(views.loginButton != null) 
			views.loginButton.setText(UiUtils.getString(StringRes.BTN_LOGIN));												// Login button label
		if(views.openAccountButton != null) 
			views.openAccountButton.setText(UiUtils.getString(StringRes.TT_MENU_OPEN_ACCOUNT));									// Open account button label
		if((Button)views.resetPasswordButton != null) 
			((Button)views.resetPasswordButton).setText(UiUtils.getString(StringRes.BTN_FORGOT_PW));									// Forgot password button label
		if((Button)views.disclaimerButton != null)
			((Button)views.disclaimerButton).setText(UiUtils.getString(StringRes.LBL_DISCLAIMER));									// Disclaimer button label
		if((Button)views.contactButton != null) 
			((Button)views.contactButton).setText(UiUtils.getString(StringRes.LBL_CONTACT));									// Contact us button label
		if(views.biometricLabel != null)
			views.biometricLabel.setText(UiUtils.getString(StringRes.LBL_BIOMETRIC));
	}
	
	@Override 
	public final void applyTheme(ThemeConfig theme) {
		// The root is the view stored in onCreateView; colors and drawables are looked up through
		// UiUtils on each call.
		if(null != rootHolder.root) rootHolder.root.setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
		if(null != views.separatorView) views.separatorView.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
		if(null != views.titleLabel) views.titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
		// The user ID and password fields get value-colored text and caption-colored hints; a
		// missing field is skipped.
		for (TextView edit : new TextView[] { views.userIdField, views.passwordField }) {
			if(null != edit) {
				edit.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
				edit.setHintTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
			}
		}
		if(null != views.titleTopImage) ((ImageView)views.titleTopImage).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
		if(null != views.titleBar) views.titleBar.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
		if(null != views.separatorImage) ((ImageView)views.separatorImage).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
	}

	/**
	 * Opens the account's page in the embedded browser.
	 * @param aR
	 */
	public final void onSubmitClick(View aR) {
		// The URL is resolved for the current UrlBuilder language on each click; nothing happens
		// while loginTask is still null, that is before onViewCreated has run.
		final String sUrl = isStockOptions ? appConfig.urls.stockOptsPage.resolve(UrlBuilder.config.language) : appConfig.urls.futuresPage.resolve(UrlBuilder.config.language);
		if(null != loginTask) {
			loginTask.setUrl(sUrl);
			// After the browser page is shown, UiUpdateTask with index 4 is posted to the root
			// view, so it runs later from the UI thread's queue instead of inside this click.
			showFragment(loginTask);
			((ViewGroup)rootHolder.root).post(new UiUpdateTask(4, this));
		}
	}

	/**
	 * Opens the account's page in the embedded browser.
	 * 
	 * @param aR
	 */
	public final void onConfirmClick(View aR) {
		// Same URL choice and browser page as onSubmitClick; only the posted follow-up differs,
		// ActionTask with index 7 instead of UiUpdateTask with index 4.
		final String sUrl = isStockOptions ? appConfig.urls.stockOptsPage.resolve(UrlBuilder.config.language) : appConfig.urls.futuresPage.resolve(UrlBuilder.config.language);
		if(null != loginTask) {
			loginTask.setUrl(sUrl);
			showFragment(loginTask);
			((ViewGroup)rootHolder.root).post(new ActionTask(7, this));
		}
	}

	public final void showConfirmDialog() {
		// Reads from urlBuilder rather than appConfig.urls and passes the format text, a null, the
		// page URL and the alternate page URL to a TransferFragment run on the UI thread; called
		// on each resume and when the fields with ordinal 32 or 33 change.
		final String sFmt = isStockOptions ? urlBuilder.stockOptsText : urlBuilder.futuresText;
		final String pageUrl = isStockOptions ? urlBuilder.stockOptsPage.resolve(UrlBuilder.config.language) : urlBuilder.futuresPage.resolve(UrlBuilder.config.language);
		final String altPageUrl = isStockOptions ? urlBuilder.stockOptsAltPage.resolve(UrlBuilder.config.language) : urlBuilder.futuresAltPage.resolve(UrlBuilder.config.language);
		UiUtils.runOnUiThread(new TransferFragment(this, sFmt, null, pageUrl, altPageUrl));
	}

	/**
	 * Inflates the login layout and looks up its views.
	 */
	@Override
	public final View onCreateView(LayoutInflater aInfl, ViewGroup aGroup) {
		// Inflated without attaching to aGroup, since the returned view is attached by the
		// framework; the root is kept in rootHolder.root for applyTheme and the post calls in the
		// click handlers.
		final 						View v = aInfl.inflate(LayoutIds.derivatives_login_view_ctrl, aGroup, false);
		rootHolder.root = 			(ViewGroup)v;
									// Any lookup gives null when the layout lacks that ID; the
									// label, theme and click setup methods check each view before
									// use.
									views.backButton = (CustImageButton)v.findViewById(ViewIds.btn_Back);
		 							views.userIdField = (EditText)        v.findViewById(ViewIds.txt_EditID);
									views.passwordField = (EditText)        v.findViewById(ViewIds.txt_EditPwd);
									views.loginButton = (Button)          v.findViewById(ViewIds.btn_Login);
									views.openAccountButton = (Button)          v.findViewById(ViewIds.btn_OpenAccount);
									views.resetPasswordButton = (Button)          v.findViewById(ViewIds.btn_ResetPwd);
									views.disclaimerButton = (Button)          v.findViewById(ViewIds.btn_Disclaimer);
									views.contactButton = (Button)          v.findViewById(ViewIds.btn_Contact);
									views.regTokenButton = (Button)          v.findViewById(ViewIds.btn_RegToken);
									views.biometricButton = (Button)          v.findViewById(ViewIds.btn_Biometric);
									views.titleLabel = (TextView)        v.findViewById(ViewIds.txt_Title);
									views.biometricLabel = (TextView)        v.findViewById(ViewIds.lbl_Biometric);
									views.biometricImage = (ImageView)       v.findViewById(ViewIds.img_Biometric);
									views.separatorView = 					v.findViewById(ViewIds.viewSep);
									views.titleTopImage = (ImageView)       v.findViewById(ViewIds.imgTitleTop);
									views.separatorImage = (ImageView)       v.findViewById(ViewIds.imgView_imgSep);
									views.titleBar = (RelativeLayout)  v.findViewById(ViewIds.viewTitle);
		return 						v;
	}

	/**
	 * Wires the click handlers and creates the child pages.
	 */
	@Override
	public final void onViewCreated(View aV, Bundle aB) {
		super.onViewCreated(aV, aB);
		// Setup callbacks on the views found in onCreateView()
		if(null != views.backButton) views.backButton.setOnClickListener(new ButtonClickHandler(this, 0));
		if(null != views.loginButton) views.loginButton.setOnClickListener(new ActionClickListener(2, this));
		if(null != views.openAccountButton) views.openAccountButton.setOnClickListener(new SyncClickListener(this, 3));
		if(null != (Button)views.resetPasswordButton) ((Button)views.resetPasswordButton).setOnClickListener(new DiagnosticClickListener(this, 2));
		if(null != (Button)views.disclaimerButton) ((Button)views.disclaimerButton).setOnClickListener(new ClickDispatcher(this, 4));
		if(null != (Button)views.contactButton) ((Button)views.contactButton).setOnClickListener(new ActionClickHandler(3, this));
		if(null != (Button)views.regTokenButton) ((Button)views.regTokenButton).setOnClickListener(new TradeStreamHolder(3, this));
		if(null != views.biometricButton) views.biometricButton.setOnClickListener(new ButtonClickHandler(this, 1));

		// Create the child pages as needed
		if(null == loginTask) {
			loginTask = new BrowserFragment();
			loginTask.listener = this;
		}
		if(null == biometricTask) {
			// fromLogin and isStockOptions are set before setup() runs, and both listener fields
			// point back here, so this fragment receives its callbacks as ChildFragmentListener
			// and AuthCodeListener.
			biometricTask = new ChangePasswordDialog();
			biometricTask.fromLogin = true;
			biometricTask.isStockOptions = isStockOptions;
			biometricTask.setup();
			biometricTask.listener = this;
			biometricTask.authCodeListener = this;
		}
		if(null == changePwdTask) {
			// The factory result is cast, so it must be a ChangePasswordFragment for the
			// ChangePassword tab; the state passed is StockOpts or Futures by isStockOptions.
			changePwdTask = (ChangePasswordFragment)appConfig.fragmentFactory.create(ClientTab.ChangePassword, isStockOptions ? FragmentState.StockOpts : FragmentState.Futures, true);
			changePwdTask.listener = this;
		}
	}

	@Override
	public final void onClose() {
	}

	@Override
	public final void onChildClosed(BaseFragment aF2) {
		// A closed password change page ends a forced password change.
		if(aF2 != loginTask) {
			if(aF2 == biometricTask)
				authToken = null;		// The auth code is one-time use
			else {
				if(aF2 != changePwdTask)
					return;
				if(isStockOptions) {
					if(account.stockOptsState == ConnectionState.ForceChgPW)
						appConfig.loginManager.setStockOptsForceChgPw(false);
				} else if(account.futuresState == ConnectionState.ForceChgPW)
					appConfig.loginManager.setFuturesForceChgPw(false);
			}
		}
		closeChild();
	}

	/**
	 * Logs in with the stored credentials if biometric login is registered for the current user.
	 */
	@Override
	public final void onBiometricLogin() {
		// Every value comes from the selected account's set: biometric flag, registered biometric
		// user, user ID and stored password.
		final Boolean b = isStockOptions ? account.isStockOptsBiometricEnabled() : account.isFuturesBiometricEnabled();
		final String sBiometricId = isStockOptions ? account.stockOptsBiometricUser : account.futuresBiometricUser, sUid = isStockOptions ? account.stockOptsUserId : account.futuresUserId, sPwd = isStockOptions ? account.stockOptsPassword : account.futuresPassword;
		// Make sure the account has biometric login registered for the current user
		if(android.support.v4.media.e_2.n(sBiometricId) || !b || !sBiometricId.equals(sUid) ) {
			DialogHelper.showMessageIfNotEmpty(UiUtils.getString(StringRes.LBL_BIOMETRIC_NOT_REG));
				return;
		}
		// sendLogin(true) posts an IndexPicker with the same stored ID and password, then login
		// runs with those credentials and no auth code.
		sendLogin(true);
		login(sUid, sPwd, null, false, false, false, false);
	}

	@Override
	public final void onReset() {
	}

	@Override
	public final void onRetry() {
	}

	@Override
	public final void onStatusChanged(boolean aOkMsgMap) {
	}

	/**
	 * Updates the page for the new connection state of the account.
	 */
	public final void onConnectionStateChanged(ConnectionState aNewState) {
		Runnable runnable;
		// Cases use the enum ordinal, so they depend on the declaration order of ConnectionState:
		// 1 and 6 hide the progress, 3 and 5 show it with the login message, only 4, 7 and 8 post
		// a runnable, and any other ordinal does nothing.
		switch(aNewState.ordinal()) 
		{
			case 1:
			case 6:
				showProgress("", false);
				return;
			case 3:
			case 5:
				showProgress(UiUtils.getString(StringRes.LBL_PROCESS_LOGIN), true);	// Let user know process may take a bit
				return;
			case 4:
				showProgress("", false);
				runnable = new androidx.emoji2.text.u_2(6, this);
				break;
			case 7:
				// Setting initialized here is why onResume reads the flag before calling this
				// method.
				initialized = true;
				showProgress(null, false);
				runnable = new DelayedTask(8, this);
				break;
			case 8:
				authToken = null;		// Auth codes are one-time use
				runnable = new GenericUiTask(9, this);
				break;
			default:
				return;
		}
		// One post for the three cases that chose a runnable; all other branches returned before
		// this line.
		UiUtils.runOnUiThread(runnable);
	}

	public final void updateBiometricButton() {
		final String sBioId = isStockOptions ? account.stockOptsBiometricUser : account.futuresBiometricUser, sUid = isStockOptions ? account.stockOptsUserId : account.futuresUserId;
		// Shown only when biometrics are supported, e_2.n is false for both IDs and the registered
		// biometric user equals the current user ID; the result goes to FlagUpdateTask with index
		// 1 on the UI thread.
		final boolean shouldShow = account.biometricSupported && !android.support.v4.media.e_2.n(sBioId) && !android.support.v4.media.e_2.n(sUid) && sBioId.equals(sUid);
		UiUtils.runOnUiThread(new FlagUpdateTask(this, shouldShow, 1));
	}

	public final void sendLogin(boolean shouldForce) {
		// The stored credentials of the selected account are read now, on the calling thread, and
		// handed with shouldForce to an IndexPicker run on the UI thread.
		final String sUid = isStockOptions ? account.stockOptsUserId : account.futuresUserId, sPw = isStockOptions ? account.stockOptsPassword : account.futuresPassword;
		UiUtils.runOnUiThread(new IndexPicker(this, shouldForce, sUid, sPw));
	}

	@Override
	public final void finalize() throws Throwable {
		// After super.finalize, the child pages' listener fields are cleared so they no longer
		// point at this fragment.
		super.finalize();
		if(loginTask != null) {
			loginTask.listener = null;
			loginTask = null;
		}
		if(biometricTask != null) {
			biometricTask.listener = null;
			biometricTask.authCodeListener = null;
			biometricTask = null;
		}
		if(changePwdTask != null) {
			changePwdTask.listener = null;
			changePwdTask = null;
		}
	}

	@Override
	public final void onLimitChanged(ChartPage aZ, LimitInfo aCfg) {
	}


	@Override
	public final void onAttach(Context ctx) {
		super.onAttach(ctx);
	}

	@Override
	public final void onTabSelected(ClientTab aTab, FragmentState aState, String aFiltered) {
	}

	@Override
	public final void onCreate(Bundle aSavedInst) {
		super.onCreate(aSavedInst);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onTimeUpdate(Date dt, boolean isCaughtUp) {
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Listeners are removed only when initialized is true; the three fields match the
		// addListener calls in onResume, so both lists must change together.
		if(!initialized) return;
		final OrderField v = isStockOptions ? OrderField.G2SOFConnStatus : OrderField.G2FFConnStatus;				// v == connection state field
		account.removeListener(this, v);
		account.removeListener(this, isStockOptions ? OrderField.CfgG2SOFStatus : OrderField.CfgG2FFStatus);
		account.removeListener(this, OrderField.IsNeedBiometric);
	}

	@Override
	public final void onResume() {
		super.onResume();
		updateBiometricButton();
		showConfirmDialog();
		final boolean wasInitialized = initialized;		// Read before the state update can set it
		// The current state is applied directly once, so the page matches the account before any
		// change notification arrives.
		onConnectionStateChanged(isStockOptions ? account.stockOptsState : account.futuresState);
		// Listeners are added on every resume, the first included, before the initialized check.
		account.addListener(this, isStockOptions ? OrderField.G2SOFConnStatus : OrderField.G2FFConnStatus);
		account.addListener(this, isStockOptions ? OrderField.CfgG2SOFStatus : OrderField.CfgG2FFStatus);
		account.addListener(this, OrderField.IsNeedBiometric);
		// The steps below run only when the page was not yet initialized: drop the auth code, send
		// the stored login and mark the page initialized.
		if(wasInitialized) return;
		authToken = null;
		// Force is true when biometrics are unsupported or the login waits for an OTP; e.g.
		// supported biometrics with any other login state gives sendLogin(false).
		final boolean a = !account.biometricSupported || account.loginState == ConnectionState.WaitOTP;
		sendLogin(a);
		initialized = true;
	}

	@Override
	public final void onDataChanged(DataSource aMap, OrderField aOrder) {
		super.onDataChanged(aMap, aOrder);
		if(aMap == null || !(aMap instanceof Account)) return;		// don't process if we don't have an Account
		final Account acc = (Account)aMap;
		// Routed by OrderField ordinal: 26 and 27 pass the futures or stock-options state whatever
		// isStockOptions is, 32 and 33 rebuild the confirm dialog, 107 refreshes the biometric
		// button, and other fields are ignored.
		switch(aOrder.ordinal()) {
			case 26:
				onConnectionStateChanged(acc.futuresState);
				return;
			case 27:
				onConnectionStateChanged(acc.stockOptsState);
				return;
			case 32:
			case 33:
				showConfirmDialog();
				return;
			case 107:
				updateBiometricButton();
				return;
			default:
				return;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}


}
