/*
 * Screen for changing a login password. j1 inflates the layout and stores its views in the holder.
 * t1 attaches click listeners and text watchers, and p1 shows the login id for the current
 * fragment state and clears the three fields. Because t1 and p1 read the holder fields, they
 * depend on j1 having run first. updateSubmitState works out labels and passes them to an
 * IndexType runnable on the UI thread, and onEvent handles the change-password reply.
 */
package app.login2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import android.support.v4.media.e_2;
import app.trade.equities.OrderAction;
import app.session.Account;
import app.dock.BaseFragment;
import app.event.BaseEvent;
import app.event.OrderEvent;
import app.format.UiUtils;
import app.handlers.ClickListener;
import app.holders.PasswordViewHolder;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewClickListener;
import app.listeners.ViewIds;
import app.trade.derivatives.RangeType;
import app.types.ClientTab;
import types.FragmentState;
import app.ui.tasks.KeypadTextWatcher;

public class ChangePasswordFragment extends BaseFragment
{
	public static final int DEFAULT_FLAG = 0;
	
	/**
	 * Filled by j1; read by t1, p1 and the UI runnable.
	 */
	public final PasswordViewHolder views = new PasswordViewHolder(0);
	/**
	 * The three password strings tested by updateSubmitState with e_2.n.
	 */
	public String oldPassword = null;
	public String newPassword = null;
	public String confirmPassword = null;

	
	public ChangePasswordFragment()
	{
		clientTab = ClientTab.ChangePassword;
	}
	
    /** 
     * Refreshes the labels and backgrounds of the password fields, flagging empty fields as required.
     * @param toUpdate whether empty fields should be flagged as required.
     */
    public final void updateSubmitState(boolean toUpdate)
	{
    	int submitBtnBackgroundResId = DrawableRes.bg_edit_round;
    	int requiredFieldBackgroundResId = DrawableRes.bg_edit_round_red;
    	int requiredFieldTextColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB);
        // With toUpdate false all three flags are false, so every field gets its normal label
        // whatever its contents.
        boolean requiresOldPw = toUpdate && e_2.n(oldPassword);
        boolean requiresNewPw = toUpdate && e_2.n(newPassword);
        boolean requiresConfirmPw = toUpdate && e_2.n(confirmPassword);

    	String oldLabel = UiUtils.getString(requiresOldPw? StringRes.LBL_REQUIRED : StringRes.LBL_OLD_PW);
    	String newLabel = UiUtils.getString(requiresNewPw? StringRes.LBL_REQUIRED : StringRes.LBL_NEW_PW);
    	String confirmLabel = UiUtils.getString(requiresConfirmPw? StringRes.LBL_REQUIRED : StringRes.LBL_CONFIRM_PW);
		
    	// The values are computed here, but applying them to views is deferred to the UI thread.
    	// IndexType takes them by position, so the argument order must match its constructor.
    	Runnable r = new IndexType(this, requiresOldPw, requiredFieldTextColor, requiredFieldBackgroundResId, submitBtnBackgroundResId, oldLabel, requiresNewPw, newLabel, requiresConfirmPw, confirmLabel);
		UiUtils.runOnUiThread(r);
	}
	    
	@Override
	public final void onEvent(BaseEvent evt) 
	{
		// The cast assumes every delivered event is an OrderEvent; any other type throws
		// ClassCastException.
		OrderEvent it = (OrderEvent)evt;
		
		// A response with rangeType ChangePsw is handled as ChangeLoginPW whatever its action;
		// all other events switch on action.
		switch(it.rangeType == RangeType.ChangePsw? OrderAction.ChangeLoginPW : it.action)
		{
			case ChangeLoginPW:
				// Only a successful reply changes the screen, but loading is cleared either way.
				if (it.success)
					updateScreenType();
				setLoading(false);
				break;
			default: break;
		}
	}

	@Override
	public final void p1() 
	{
		super.p1();
		Account acct = account;
		String userId = acct.loginId;
		// Futures shows futuresLoginId, StockOpts shows stockOptsLoginId, and every other state
		// shows loginId.
		if (fragmentState.equals(FragmentState.Futures))
			userId = acct.futuresLoginId;
		else if (fragmentState.equals(FragmentState.StockOpts))
			userId = acct.stockOptsLoginId;

		TextView tv = (TextView)views.loginIdLabel;
		setLabelText(tv, userId);
		//Reset UI
		EditText editPwd;

		// All three fields are emptied each time p1 runs, with no null checks, so j1 must have
		// bound them.
		editPwd = (EditText)views.confirmPasswordEdit;
		editPwd.setText("");
		editPwd = (EditText)views.newPasswordEdit;
		editPwd.setText("");
		editPwd = (EditText)views.currentPasswordEdit;
		editPwd.setText("");
	}
	
	@Override
	public final View j1(LayoutInflater inf, ViewGroup parent)
	{
		//2.1 Inflate the layout
		View ll = inf.inflate(LayoutIds.chg_pwd_view_ctrl, parent, false);
		// The root is kept so that t1 can attach a click dispatcher to it.
		rootHolder.rootView = (ViewGroup)ll;
		//2.2 Instantiate the UI members
		View btnBack = ll.findViewById(ViewIds.btn_Back);
		views.backButton = (CustImageButton)btnBack;
		View userId = ll.findViewById(ViewIds.lbl_LoginID);
		views.loginIdLabel = (TextView)userId;
		View remarks = ll.findViewById(ViewIds.lbl_Remark);
		views.remarkLabel = (TextView)remarks;
		
		EditText editPwdCurrent = ll.findViewById(ViewIds.editPwdCurr);
		views.currentPasswordEdit = (EditText)editPwdCurrent;
		
		EditText editPwdNew = ll.findViewById(ViewIds.editPwdNew);
		views.newPasswordEdit = (EditText)editPwdNew;
		
		EditText editPwdConfirm = ll.findViewById(ViewIds.editPwdConfirm);
		views.confirmPasswordEdit = (EditText)editPwdConfirm;
		
		View buttonConfirm = ll.findViewById(ViewIds.btn_Confirm);
		views.confirmButton = (Button)buttonConfirm;
		
		return ll;
	}

	@Override
	public final void t1(View res, Bundle b) 
	{
		super.t1(res, b);
		View limg = (ViewGroup)rootHolder.rootView;
		// The root tap and the back button both use action code 11, through different listener
		// classes; confirm uses 10.
		limg.setOnClickListener(new ViewClickDispatcher(11, this));
		View btnBack = views.backButton;
		if (btnBack != null)
			((CustImageButton)btnBack).setOnClickListener(new ClickListener(11, this));
		
		View buttonConfirm = views.confirmButton;
		if (buttonConfirm != null)
			((Button)buttonConfirm).setOnClickListener(new ViewClickListener(10, this));
	    
		View editPwdCurrent = views.currentPasswordEdit;
	    if (editPwdCurrent != null) {
	        // Each field gets a different watcher: BankOptionsView for the current password,
	        // KeypadTextWatcher with code 2 for the new one, and PasswordTextWatcher with 0 for
	        // the confirmation.
	        TextWatcher textWatcher = new BankOptionsView(this);
	        ((EditText)editPwdCurrent).addTextChangedListener(textWatcher);
	    }

	    View editPwdNew = views.newPasswordEdit;
	    if (editPwdNew != null) {
	        TextWatcher textWatcher = new KeypadTextWatcher(2, this);
	        ((EditText)editPwdNew).addTextChangedListener(textWatcher);
	    }
	    
	    View editPwdConfirm = views.confirmPasswordEdit;
	    if (editPwdConfirm != null) {
	    	TextWatcher textWatcher = new PasswordTextWatcher(this, 0);
	        ((EditText)editPwdConfirm).addTextChangedListener(textWatcher);
	    }
	}
	
	@Override
	public final void h1(Context ctx)
	{
		super.h1(ctx);
	}

	@Override
	public final void i1(Bundle b) 
	{
		super.i1(b);
	}


	/**
	 * Unlike the neighbouring overrides, k1 and m1 do not call super; they only set E.
	 */
	@Override
	public final void k1() 
	{
		E = true;
	}

	@Override
	public final void l1()
	{
		super.l1();
	}
	
	@Override
	public final void m1()
	{
		E = true;
	}
	
	@Override
	public final void o1()
	{
		super.o1();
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
}
