/*
 * Runs a forgot-password form with login ID, email and HKID fields, a confirm button and a back
 * button. onCreateView inflates the layout and fills viewHolder, and only after that can
 * applyLabels, applyTheme and onViewCreated reach the views; each of them skips any view the
 * layout lacks. p1 clears the three stored values, and onEvent reacts to one reply type by
 * clearing the loading state and then running a refresh task or showing the reply's message.
 * updateFieldErrors turns the stored values into per-field labels and passes them, with colors and
 * backgrounds, to a FieldErrorUpdater on the UI thread.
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
import android.widget.TextView;

import androidx.fragment.app.c2_2;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import actions.ActionClickListener;
import tasks.BalanceRefreshTask;
import actions.ClickListener;
import actions.FieldWatcher;
import actions.IntViewTask;

import app.actionmode.DateToClickListener;
import app.dialog.DialogHelper;
import app.dock.BaseFragment;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.DrawableRes;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;

import app.event.BaseEvent;
import app.event.OrderEvent;

import app.labels.ButtonLabelData;

import app.types.ClientTab;
import app.model.ThemeConfig;

public class ForgotPasswordFragment extends BaseFragment 
{
	public static final int NO_FLAGS = 0;
	
	/**
	 * Filled by assignViewHolder; every field is null until onCreateView runs and stays null for
	 * any ID the layout lacks, which is why each use is null-checked.
	 */
	public final ImageItemHolder viewHolder = new ImageItemHolder(0);

	/**
	 * Field values read by updateFieldErrors; within this class they are only ever reset to null,
	 * in p1.
	 */
	public String loginId = null, email = null, hkid = null;
	
	/*********************************************************************************************
	 * Common methods
	 * 
	 ********************************************************************************************/
	
	public ForgotPasswordFragment() {
		// LoginFragment2 obtains this class by asking the fragment factory for the ForgotPassword
		// tab.
		clientTab = ClientTab.ForgotPassword;		
	}
	
	@Override
	public final void applyLabels(final ButtonLabelData labels) 
	{
		updateTitle();
	    // Each text is set only when its view exists, so before onCreateView this method changes
	    // nothing beyond what updateTitle does.
	    final ImageItemHolder itemHolder = viewHolder;
	    if (itemHolder.titleLabel != null) {
        	itemHolder.titleLabel.setText(UiUtils.getString(StringRes.TT_FORGOT_PW));
        }
        
        if(itemHolder.remarkLabel != null){
        	itemHolder.remarkLabel.setText(UiUtils.getString(StringRes.LBL_FORGOT_PW_REMARK));
        }

        if(itemHolder.confirmButton != null){
        	((Button) itemHolder.confirmButton).setText(UiUtils.getString(StringRes.BTN_CONFIRM));
        }
	}
	
	@Override
	public final void applyTheme(final ThemeConfig tc) 
	{
		// The base theme goes first, so the background set below is applied after it.
		super.applyTheme(tc);
		
		if (rootHolder.contentView != null) {
			((ViewGroup) rootHolder.contentView).setBackgroundColor(UiUtils.getColor(ColorIds.BGCOLOR_APPLICATION));
        }

    	final ImageItemHolder itemHolder = viewHolder;
        if (itemHolder.titleTopImage != null) {        	
        	itemHolder.titleTopImage.setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_TITLE_TOP));
        }
        
        if (itemHolder.separatorView != null) {
        	itemHolder.separatorView.setBackgroundColor(UiUtils.getColor(ColorIds.BDCOLOR_SEP_DEF));
        }
        
        if (itemHolder.separatorImage != null) {
        	((ImageView) itemHolder.separatorImage).setImageResource(UiUtils.getDrawableId(ColorIds.IMG_BG_SEP_HEAD));
        }
        
        if (itemHolder.titleLabel != null) {
        	itemHolder.titleLabel.setTextColor(UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL));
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
    public final void i1(final Bundle savedInstanceState) {
    	super.i1(savedInstanceState);
    }

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container) {    
	    // attachToRoot is false: the container only supplies layout parameters, and the view is
	    // returned for the fragment framework to attach.
	    View view = inflater.inflate(LayoutIds.forgot_pwd_view_ctrl, container,
	            false);
	    
	    // The cast requires the layout root to be a ViewGroup; applyTheme and onViewCreated reach
	    // the root through this field.
	    rootHolder.contentView = (ViewGroup) view;
        assignViewHolder(view);
        return view;
    }
    
    private void assignViewHolder(View view) {
    	viewHolder.backButton = (CustImageButton) view.findViewById(ViewIds.btn_Back);
    	viewHolder.titleLabel = (TextView) view.findViewById(ViewIds.lbl_Title); 
    	viewHolder.titleTopImage = (ImageView) view.findViewById(ViewIds.imgTitleTop);
    	viewHolder.separatorView = (View) view.findViewById(ViewIds.viewSep);
    	viewHolder.separatorImage = (ImageView) view.findViewById(ViewIds.imgView_imgSep);
        viewHolder.remarkLabel = (TextView) view.findViewById(ViewIds.lbl_Remark);
        viewHolder.loginIdEdit = (EditText) view.findViewById(ViewIds.edit_LoginID);
        viewHolder.emailEdit = (EditText) view.findViewById(ViewIds.edit_Email);
        // The HKID value is edited in the view with ID edit_SSID.
        viewHolder.hkidEdit = (EditText) view.findViewById(ViewIds.edit_SSID);
        viewHolder.confirmButton = (Button) view.findViewById(ViewIds.btn_Confirm);
    }

    @Override
    public final void onViewCreated (final View view, Bundle savedInstanceState) {
        // The base runs first; the root listener is then attached through an unchecked cast, so
        // contentView must already be set by onCreateView.
        super.onViewCreated(view, savedInstanceState);
        
        ((ViewGroup)rootHolder.contentView).setOnClickListener(new DateToClickListener(7, this));
        
        final ImageItemHolder itemHolder = viewHolder;
        if(itemHolder.backButton != null)
        {
        	itemHolder.backButton.setOnClickListener(new ClickListener(7, this));
        }

        if(itemHolder.confirmButton != null){
        	itemHolder.confirmButton.setOnClickListener(new ActionClickListener(8, this));
        }
        
        // Each edit gets its own watcher: FieldWatcher(1, this) for the login ID, EmailWatcher for
        // the email and LoginIdWatcher for the HKID field, each given this fragment.
        if(itemHolder.loginIdEdit != null){
        	itemHolder.loginIdEdit.addTextChangedListener(new FieldWatcher(1, this));
        }
        
        if(itemHolder.emailEdit != null){
        	itemHolder.emailEdit.addTextChangedListener(new EmailWatcher(this, 0));
        }
        
        if(itemHolder.hkidEdit != null){
        	itemHolder.hkidEdit.addTextChangedListener(new LoginIdWatcher(this, 0));
        }
    }

    @Override
    public final void k1(){ E = true; }
    
    @Override
    public final void p1() {
        super.p1();
        
        // The values are cleared before the task is posted, so the task and any later
        // updateFieldErrors call see all three as null until they are set again.
        this.loginId = null;
        this.email = null;
        hkid = null;
        
        UiUtils.runOnUiThread(new IntViewTask(15, this));
    }

	@Override
    public final void m1 () {
		E = true;
    }
    
    @Override
    public final void o1() {
        super.o1();
    }
    
    @Override
    public final void r1(){ super.r1(); }
    
    @Override
    public final void l1(){ super.l1(); }

    @Override
    public final void s1() {
    	super.s1();
    }
    
    @Override
    public final void onEvent (BaseEvent data) {
    	// The cast makes OrderEvent a precondition; any other BaseEvent subtype throws
    	// ClassCastException here.
    	final OrderEvent event = (OrderEvent) data;
		// Only the event whose event type ordinal is 36 is handled. Busy is cleared whether it succeeded
		// or failed, so the form never stays locked after a reply.
		if(event.eventType.ordinal() == 36){
			showLoading(false);
			
			// Success posts BalanceRefreshTask to the UI thread; failure shows a dialog with the
			// forgot-password title and the event's two message lines.
			if(event.success){
				UiUtils.runOnUiThread(new BalanceRefreshTask(15, this));
			}
			else {
				DialogHelper.showMessageWithTitle(UiUtils.getString(StringRes.TT_FORGOT_PW), event.firstLine, event.secondLine, true);
			}
		}
    }
	
	/**
	 * A field is flagged only when isCheckRequired is true and e_2.n returns true for its value;
	 * with isCheckRequired false every label keeps its field name. Example: isCheckRequired true,
	 * e_2.n(email) true and false for the other two gives emailReq true and strEmail the
	 * LBL_REQUIRED text, while the other labels read login ID and HKID.
	 */
	public final void updateFieldErrors(final boolean isCheckRequired){

    	// Both backgrounds and the normal text color are passed to the updater together with each
    	// field's flag.
    	final int errorBackground = DrawableRes.bg_edit_round_red;
    	final int normalBackground = DrawableRes.bg_edit_round;
    	final int normalColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_VAL_SUB);
    	
    	final boolean loginIdReq = isCheckRequired && e_2.n(loginId);
    	final boolean emailReq = isCheckRequired && e_2.n(email);
    	final boolean hkidReq = isCheckRequired && e_2.n(hkid);
    	
    	final String strLoginId = UiUtils.getString(loginIdReq ? StringRes.LBL_REQUIRED : StringRes.LBL_LOGIN_ID);
    	final String strEmail = UiUtils.getString(emailReq? StringRes.LBL_REQUIRED : StringRes.LBL_EMAIL);
    	final String strHKId = UiUtils.getString(hkidReq ? StringRes.LBL_REQUIRED : StringRes.LBL_HKID);
    	
    	// Strings and colors are resolved here on the calling thread, and the updater holding all
    	// ten values is run through UiUtils.runOnUiThread.
    	UiUtils.runOnUiThread(new FieldErrorUpdater(this, loginIdReq, normalColor, errorBackground, normalBackground, strLoginId,
			emailReq, strEmail, hkidReq, strHKId));
	}
	
}
