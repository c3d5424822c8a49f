/*
 * Runs a login screen with user ID and password fields, a login button, several link buttons, a
 * biometric button and four child screens opened through showFragment and closed through
 * closeChild. onCreateView fills viewHolder, onViewCreated wires the buttons and creates each
 * missing child with parent pointing back here, and finalize clears those links. p1 refreshes
 * visibility and the login-state display and, while started is false, registers on three Account
 * fields; o1 removes them and resets started. Account changes and the connection state are mapped
 * by ordinal to progress display and UI-thread tasks, and both the typed and the biometric paths
 * end in login(...).
 */
package app.login2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import app.session.Account;

import actions.ActionClickListener;
import actions.IntViewTask;
import actions.RefreshTask2;

import app.actionmode.DateToClickListener;
import app.actionmode.LoginStatusTask;
import app.actionmode.UiTask2;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.dock.BaseFragment2;
import app.dock.DateListener;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.listeners.VisibilityUpdateTask;
import app.ui.fragment.BrowserFragment;
import app.ui.tasks.CancelClickListener;
import app.ui.tasks.DataSource;
import app.ui.update.UiUpdateTask;

import apply.ApplyTask;

import keypad.ClickListener;
import keypad.KeypadHolder;

import app.labels.ButtonLabelData;

import java.util.Date;

import model.LimitInfo;

import types.ChartPage;
import app.types.ClientTab;
import app.types.ConnectionState;
import types.FragmentState;
import app.model.OrderField;
import app.model.ThemeConfig;

public class LoginFragment2 extends BaseFragment2 implements LoginCallbacks, DateListener {
	
    public static final int NO_FLAGS = 0;
   
    /**
     * Filled by assignViewHolder; IDs missing from the layout leave null fields.
     */
    public final KeypadHolder viewHolder = new KeypadHolder(0);
    
    /**
     * Child screens, created once in onViewCreated and kept when the view is recreated;
     * onFragmentChanged closes them and finalize drops the links.
     */
    public BrowserFragment biometricController = null;
    public ChangePasswordDialog changePwdDialog = null;
    
    public ChangePasswordFragment changePwdController = null;
    public ForgotPasswordFragment forgotPwdController = null;

    /**
     * Sent as the auth-code argument of login on the login-button path. Cleared when the
     * change-password dialog is left, in p1 while started is false, and when the connection state
     * has ordinal 8.
     */
    public String pendingAuthCode = null;
    
    @Override
    public final void setPendingAuthCode(String authCode){
    	pendingAuthCode = authCode;
    	
    	// A non-null code at once repeats the login-button path with the typed credentials; null
    	// only clears the stored code. onLoginClick reads userIdEdit without a null check, so the
    	// view must already exist.
    	if(authCode != null){
    		onLoginClick(viewHolder.loginButton);
    	}
    }
    
    @Override
	public final void showLoginFailure(final String detail, final String message) 
    {
    	// The dialog's first line is message and its second is detail, the reverse of the
    	// parameter order.
    	DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.MSG_LOGIN_FAIL), message, detail, true);
    }
    
    @Override
	public final void onFragmentChanged(BaseFragment child) {
    	// Each of the four known children gets its own step and then closeChild; any other child
    	// returns without closing. The browser and forgot-password children need no extra step.
    	// Leaving the change-password dialog drops pendingAuthCode so it is not sent with a later
    	// login, and leaving the change-password screen while the account is in ForceChgPW logs
    	// out before closing.
    	if(child == biometricController) {
        } 
        else if(child == changePwdDialog) {
        	pendingAuthCode = null;           
        } 
        else if(child == changePwdController) {
            if(account.connectionState == ConnectionState.ForceChgPW) {
            	appConfig.controller.logout();
            }
        } 
        else if(child == forgotPwdController) {
        } 
        else {
        	return;
        }
        
		closeChild();
	}
    
    @Override
    public final void applyLabels(ButtonLabelData bl) {
    	// Each text is set only when its view exists; the title shows the account-equity string.
    	if(viewHolder.titleLabel != null)
    		((TextView) viewHolder.titleLabel).setText(UiUtils.getString(StringRes.LBL_ACCOUNT_EQUITY));
    	if(viewHolder.userIdEdit != null)
    		viewHolder.userIdEdit.setHint(UiUtils.getString(StringRes.LBL_USER_ID));
    	if(viewHolder.passwordEdit != null)
    		((EditText) viewHolder.passwordEdit).setHint(UiUtils.getString(StringRes.LBL_PASSWORD));
    	if(viewHolder.loginButton != null)
    		viewHolder.loginButton.setText(UiUtils.getString(StringRes.BTN_LOGIN));
    	if(viewHolder.openAccountButton != null)
    		viewHolder.openAccountButton.setText(UiUtils.getString(StringRes.TT_MENU_OPEN_ACCOUNT));
    	if(viewHolder.resetPwdButton != null)
    		viewHolder.resetPwdButton.setText(UiUtils.getString(StringRes.BTN_FORGOT_PW));
    	if(viewHolder.disclaimerButton != null)
    		viewHolder.disclaimerButton.setText(UiUtils.getString(StringRes.LBL_DISCLAIMER));
    	if(viewHolder.contactButton != null)
    		viewHolder.contactButton.setText(UiUtils.getString(StringRes.LBL_CONTACT));
    	//biometric
    	if(viewHolder.biometricLabel != null)
    		((TextView) viewHolder.biometricLabel).setText(UiUtils.getString(StringRes.LBL_BIOMETRIC));
    }
    
    @Override
    public final void applyTheme(ThemeConfig tc) {
        if(rootHolder.rootView != null) {
			((ViewGroup) rootHolder.rootView).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
		}
        
        if (viewHolder.separatorView != null) {
        	viewHolder.separatorView.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
        ((TextView) viewHolder.titleLabel).setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        // Both edits get the same value and hint colors. These two and titleLabel above are used
        // without null checks, so the layout must provide them.
        for (EditText edit : new EditText[] { (EditText) viewHolder.userIdEdit, (EditText) viewHolder.passwordEdit }) {
        	edit.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
        	edit.setHintTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP));
        }

        if (viewHolder.titleTopImage != null) {
        	((ImageView) viewHolder.titleTopImage).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        if (viewHolder.titleLayout != null) {
        	viewHolder.titleLayout.setBackgroundResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE));
        }
        if (viewHolder.separatorImage != null) {
        	((ImageView) viewHolder.separatorImage).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
        }
    }

	/*********************************************************************************************
	 * Fragment
	 * 
	 ********************************************************************************************/
    @Override
    public final void onAttach (Context context) {
        super.onAttach(context);
    }

    @Override
    public final void i1 (Bundle savedInstanceState) {
        super.i1(savedInstanceState);
    }
    
    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(LayoutIds.equity_login_view_ctrl, container, false);
        // rootView is later cast to ViewGroup for the background and for the posts in
        // onRefreshTokenClick and onResetPwdClick.
        rootHolder.rootView = (ViewGroup) view;
        assignViewHolder(view);
        return view;
    }
    
    private void assignViewHolder(View view) {
    	viewHolder.backButton = (CustImageButton) view.findViewById(ViewIds.btn_Back);
        viewHolder.userIdEdit = (EditText) view.findViewById(ViewIds.txt_EditID);
        viewHolder.passwordEdit = (EditText) view.findViewById(ViewIds.txt_EditPwd);
        viewHolder.loginButton = (Button) view.findViewById(ViewIds.btn_Login);
        viewHolder.openAccountButton = (Button) view.findViewById(ViewIds.btn_OpenAccount);
        viewHolder.resetPwdButton = (Button) view.findViewById(ViewIds.btn_ResetPwd);
        viewHolder.disclaimerButton = (Button) view.findViewById(ViewIds.btn_Disclaimer);
        viewHolder.contactButton = (Button) view.findViewById(ViewIds.btn_Contact);
        viewHolder.regTokenButton = (Button) view.findViewById(ViewIds.btn_RegToken);
        viewHolder.biometricButton = (Button) view.findViewById(ViewIds.btn_Biometric);
        viewHolder.biometricLabel = (TextView) view.findViewById(ViewIds.lbl_Biometric);
        viewHolder.biometricImage = (ImageView) view.findViewById(ViewIds.img_Biometric);

        viewHolder.separatorView = (View) view.findViewById(ViewIds.viewSep);
        viewHolder.titleTopImage = (ImageView) view.findViewById(ViewIds.imgTitleTop);
        viewHolder.separatorImage = (ImageView) view.findViewById(ViewIds.imgView_imgSep);
        viewHolder.titleLayout = (RelativeLayout) view.findViewById(ViewIds.viewTitle);
        viewHolder.titleLabel = (TextView) view.findViewById(ViewIds.txt_Title);
    }

    @Override
    public final void onViewCreated (final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(viewHolder.backButton != null) {
            // Back and biometric share LoginClickListener and differ only in the second argument,
            // 0 and 1.
            viewHolder.backButton.setOnClickListener(new LoginClickListener(this, 0));
        }
        
        if(viewHolder.loginButton != null) {
            viewHolder.loginButton.setOnClickListener(new ClickListener(12, this));
        }
        
        if(viewHolder.openAccountButton != null) {
            viewHolder.openAccountButton.setOnClickListener(new ViewClickListener(11, this));
        }
        
        if(viewHolder.resetPwdButton != null) {
            viewHolder.resetPwdButton.setOnClickListener(new DateToClickListener(6, this));
        }
        
        if(viewHolder.disclaimerButton != null) {
            // Fully qualified because the imported ClickListener, used for the login button, is
            // keypad.ClickListener.
            viewHolder.disclaimerButton.setOnClickListener(new actions.ClickListener(6, this));
        }
        
        if(viewHolder.contactButton != null) {
            viewHolder.contactButton.setOnClickListener(new ActionClickListener(7, this));
        }
        
        if(viewHolder.regTokenButton != null) {
            viewHolder.regTokenButton.setOnClickListener(new CancelClickListener(12, this));
        }
        
        if(viewHolder.biometricButton != null) {
        	viewHolder.biometricButton.setOnClickListener(new LoginClickListener(this, 1));
        }
        
        // Each child is created only when null, so a recreated view reuses the same children and
        // their state.
        if(biometricController == null) {
            biometricController = new BrowserFragment();            
            biometricController.parent = this;
        }
        
        if(changePwdDialog == null) {
        	changePwdDialog = new ChangePasswordDialog();
        	changePwdDialog.parent = this;
        	changePwdDialog.viewCreator = this;
		}
        
        if(changePwdController == null) {
        	// Both password screens come from core.fragmentFactory rather than being constructed here.
        	changePwdController = (ChangePasswordFragment) (appConfig.fragmentFactory.create(ClientTab.ChangePassword, FragmentState.None, true));            
            changePwdController.parent = this;
        }
        
        if(forgotPwdController == null) {
        	// Both casts require the factory to return these exact types for the two tabs, or
        	// ClassCastException is thrown.
        	forgotPwdController = (ForgotPasswordFragment)(appConfig.fragmentFactory.create(ClientTab.ForgotPassword, FragmentState.None, true));
            forgotPwdController.parent = this;
        }
        
        host = U0();

    }
    
    @Override
    public final void p1() { 
        super.p1();
        // The reset button follows resetPasswordEnabled on every p1; GONE also removes its layout
        // space.
        View resetPwdView = viewHolder.resetPwdButton;
        if (resetPwdView != null) {
            resetPwdView.setVisibility(appConfig.configUtils.resetPasswordEnabled ? View.VISIBLE : View.GONE);
            
        }
        
        this.refreshBiometricState();
        
        UiUtils.runOnUiThread(new IntViewTask(14, this));
    	
        // isFirstTime holds the current started flag; when it is true the remaining steps are
        // skipped, which keeps the three listeners from being added twice.
        boolean isFirstTime = started;
        
        Account account = this.account;
        // This runs on every p1, before the started check, and its ordinal-7 case sets started
        // itself, in which case the steps below are skipped.
        handleLoginStatus(account.connectionState);

		if(isFirstTime) {
			return;
		}

		pendingAuthCode = null;
		// True when the account has no biometric, or when it is waiting for OTP. Examples:
		// biometricAvailable false gives true; true with WaitOTP gives true; true with any other
		// state gives false.
		boolean otpState = !account.biometricAvailable || account.connectionState == ConnectionState.WaitOTP;
		UiUtils.runOnUiThread(new ApplyTask(this, otpState, 2)); 
		
        // Undone in o1, which removes them only while started is true.
        account.addListener(this, OrderField.TradeReqStatus);
        account.addListener(this, OrderField.CfgTradeStatus);
        account.addListener(this, OrderField.IsNeedBiometric);
        started = true;
        
    }
    
    @Override
    public final void onDataChanged(DataSource source, OrderField type) 
    {
    	// Base handling runs first; null and non-Account sources return here.
    	super.onDataChanged(source, type);
    	
    	if((source == null ) || !(source instanceof Account))
    		return;

    	Account account = (Account)source;
    	// cases are ordinals of the changed field
    	switch(type.ordinal()) 
    	{
		// Ordinals other than these three are ignored.
		case 24:		
			handleLoginStatus(account.connectionState);
			break;
			
		case 107:
			this.refreshBiometricState();
			break;
        case 34:
			UiUtils.runOnUiThread(new IntViewTask(14, this));
			break;
    	}
    }
	
    @Override
    public final void k1() { E = true; }
    
    @Override
    public final void l1() { super.l1(); }

    @Override
    public final void m1() { E = true; }
    
    @Override
    public final void o1 () {
    	// Returns after the base call when started is false, otherwise removes the three listeners
    	// added in p1.
    	super.o1();
        if(!started){
        	return;
        }
    	
        DataSource account = this.account;
        account.removeListener(this, OrderField.TradeReqStatus);
        account.removeListener(this, OrderField.CfgTradeStatus);
        account.removeListener(this, OrderField.IsNeedBiometric);
        // Cleared so the next p1 registers the listeners again.
        started = false;
    }

    @Override
    public final void r1() {
        super.r1();
    }
    
    @Override
    public final void s1() { E = true; }
    
    /**
     * Loads the token URL into the browser child, shows it, and posts UiUpdateTask to the root
     * view so it runs after the current UI work; rootView must be set.
     */
    public final void onRefreshTokenClick(final View view) {
        if(biometricController != null) {
        	biometricController.setUrl(appConfig.urls.getTokenUrl());
        	showFragment(biometricController);
        	((ViewGroup)rootHolder.rootView).post(new UiUpdateTask(15, this));
        }
    }
    
    @Override
    public final void onLoginClick(View view) {
    	// The keyboard is hidden before the texts are read; userIdEdit and passwordEdit are read
    	// without null checks.
    	hideKeyboard(view);
    	
    	final KeypadHolder vh = viewHolder;
        String userName = vh.userIdEdit.getText().toString();
        String userPwd = ((EditText) vh.passwordEdit).getText().toString();
        
        login(userName, userPwd, pendingAuthCode, true, false,
				true, false);
    }
    
    @Override
    public final void onBiometricLogin() 
    {
		// The not-registered message appears when e_2.n(biometricLoginId) is true, biometric is
		// not enabled, or the stored biometric ID differs from loginId. Example: loginId A1 and
		// biometricLoginId B2 give the message even when biometric is enabled.
		String accountNumber = account.loginId;

		if(e_2.n(account.biometricLoginId) || !account.isBiometricEnabled() || 
				!account.biometricLoginId.equals(accountNumber)) {
			DialogHelper.showMessageIfNotEmpty(UiUtils.getString(StringRes.LBL_BIOMETRIC_NOT_REG));
		} 
		else {
			// ApplyTask gets true before login starts, the same value p1 passes when there is no
			// biometric or OTP is awaited.
			UiUtils.runOnUiThread(new ApplyTask(this, true, 2));
			
			// Unlike the button path, this sends the account's stored login ID and password, no
			// auth code, and false for every flag.
			login(accountNumber, account.password, null, false, false, false, false);
		}
    }    
    
    /**
     * Same pattern as onRefreshTokenClick, but with the reset-password URL and
     * LoginTaskRunnable(this, 1) posted to the root view.
     */
    public final void onResetPwdClick(final View view) {
            if(biometricController != null) {
            	biometricController.setUrl(appConfig.urls.getResetPasswordUrl());
            	showFragment(biometricController);
            	((ViewGroup)rootHolder.rootView).post(new LoginTaskRunnable(this, 1));
            }
    }

	/**
	 * These empty overrides, and onCancel, reload and onRefresh below, do nothing.
	 */
	@Override
	public final void onVisibilityChanged(final boolean visible) {
	}

	@Override
	public final void onServiceEvent(final ChartPage tab, final LimitInfo eventInfo) {
	}

	@Override
	public final void onDateChanged(final Date date, final boolean yearChanged) {
	}

	@Override
	public final void onTabChanged(final ClientTab sourceTab, final FragmentState sourceState, final String value) {
	}

    /**
     * Reacts to the connection state: progress display, OTP and forced password change.
     * @param connsate
     */
	public final void handleLoginStatus(final ConnectionState connsate) 
	{
		// cases are ordinals of the connection state
		switch(connsate.ordinal()) {
		// Ordinals 1 and 6 call showProgress with empty text and false; 4 does the same and then
		// posts LoginStatusTask(12); 3 and 5 pass the processing-login text and true.
		case 1:
		case 6:
			showProgress("", false);
			break;
			
		case 4:
			showProgress("", false);
			UiUtils.runOnUiThread(new LoginStatusTask(12, this));
			
			break;
			
		case 3:
		case 5:
			showProgress(UiUtils.getString(StringRes.LBL_PROCESS_LOGIN), true);
			
			break;
			
		// Ordinal 7 sets started, so a following p1 skips its listener registration, then calls
		// showProgress with null and false and posts UiTask2(12).
		case 7:
			started = true;
			
			showProgress(null, false);
			
			UiUtils.runOnUiThread(new UiTask2(12, this));
		    
			break;
			
		// Ordinal 8 drops the pending code before posting RefreshTask2(13); every other ordinal
		// changes nothing.
		case 8:
	    	pendingAuthCode = null;
	    	UiUtils.runOnUiThread(new RefreshTask2(13, this));
			break;
		}
	}
	
	/**
	 * True only when biometric is available, e_2.n is false for the biometric ID and that ID
	 * equals loginId. Example: available, IDs both A1 gives true; IDs A1 and B2 give false.
	 * onBiometricLogin also requires isBiometricEnabled, so the two checks can disagree.
	 */
	public final void refreshBiometricState() 
	{
		Account account = this.account;		
		boolean needBiometric = account.biometricAvailable
				&& !e_2.n(account.biometricLoginId)
				&& account.biometricLoginId
						.equals(account.loginId);
    	UiUtils.runOnUiThread(new VisibilityUpdateTask(this, needBiometric, 1));	
    }
	
	@Override
	public final void onCancel() {		
	}
	
	@Override
	public final void reload() {		
	}
	
	@Override
	public final void onRefresh() {		
	}

	@Override
	public final void finalize() throws Throwable {
		// Runs only if and when the garbage collector finalizes this object, so the child links
		// below stay in place until then.
		super.finalize();
		
		// clear page controller
		if(biometricController != null) {
			biometricController.parent = null;
			biometricController = null;
		}
		
		// clear page controller
		if(changePwdDialog != null) {
			changePwdDialog.parent = null;
			changePwdDialog.viewCreator = null;
			changePwdDialog = null;
		}
		
		// clear page controller
		if(changePwdController != null){
			changePwdController.parent = null;
			changePwdController = null;
		}
		
		// clear page controller
		if(forgotPwdController != null) {
			forgotPwdController.parent = null;
			forgotPwdController = null;
		}
	}

}
