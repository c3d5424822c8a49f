/*
 * Shows the account's user name and service type, with three on/off switches for auto login,
 * remember login ID and remember password. onCreateView inflates the layout, stores its views in
 * the views holder and makes this fragment the click listener of each switch image that exists.
 * onResume fills the labels through loadLoginOptions. Each click changes the linked flags on the
 * shared account object and then calls helper.PreferenceStore.save. The flags are coupled: auto
 * login on also sets both remember flags; remember login ID off clears remember password; remember
 * password on sets remember login ID.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DelayedTask;
import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.model.ThemeConfig;
import app.session.Account;

public class LoginOptionsFragment extends BaseFragment3 implements View.OnClickListener
{
	/**
	 * Filled in onCreateView; a field stays null when the layout has no view with that id, which
	 * is why onClick checks the images before using them.
	 */
	public final LoginViews views = new LoginViews();
	
	@Override
	public final void onAttach(Context activity) 
	{
		super.onAttach(activity);
		if (activity instanceof Activity) {
		}
	}
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		// attachToRoot is false, so the inflated view is returned without being added to
		// container.
		final View rootView = (View) inflater.inflate(LayoutIds.setting_userinfo_view_ctrl, container, false);
		
		views.capUserId = (TextView) rootView.findViewById(ViewIds.lblCap_UserID);
		views.capServiceType = (TextView) rootView.findViewById(ViewIds.lblCap_ServiceType);
		views.capAutoLogin = (TextView) rootView.findViewById(ViewIds.lblCap_AutoLogin);
		views.capRememberLoginId = (TextView) rootView.findViewById(ViewIds.lblCap_RememberLoginID); 
		views.capRememberPassword = (TextView) rootView.findViewById(ViewIds.lblCap_RememberPassword); 
		
		views.valBroker = (TextView) rootView.findViewById(ViewIds.lblVal_Broker);
		views.valUserId = (TextView) rootView.findViewById(ViewIds.lblVal_UserID);
		views.valServiceType = (TextView) rootView.findViewById(ViewIds.lblVal_ServiceType);
		
		views.imgAutoLogin = (ImageView) rootView.findViewById(ViewIds.img_AutoLogin);
		views.imgRememberLoginId = (ImageView) rootView.findViewById(ViewIds.img_RememberLoginID); 
		views.imgRememberPassword = (ImageView) rootView.findViewById(ViewIds.img_RememberPassword);
		
		views.sepBroker = rootView.findViewById(ViewIds.view_Broker_Sep);
		views.sepUserId = rootView.findViewById(ViewIds.view_UserID_Sep);
		views.sepServiceType = rootView.findViewById(ViewIds.view_ServiceType_Sep);
		views.sepAutoLogin = rootView.findViewById(ViewIds.view_AutoLogin_Sep);
		views.sepRememberLoginId = rootView.findViewById(ViewIds.view_RememberLoginID_Sep);
		views.sepRememberPassword = rootView.findViewById(ViewIds.view_RememberPassword_Sep);
		
		// All three switches share this fragment as listener, so onClick tells them apart by view
		// id.
		if( views.imgAutoLogin != null )
		{
			views.imgAutoLogin.setOnClickListener(this);
		}
		
		if (views.imgRememberLoginId != null) 
		{
			views.imgRememberLoginId.setOnClickListener(this);
		}
		
		if (views.imgRememberPassword != null)
		{
			views.imgRememberPassword.setOnClickListener(this);
		}
		
		return rootView;
	}
	

	@Override
	public final void onResume() {
		super.onResume();
		// Labels are reloaded on every resume, so account values changed while the page was hidden
		// show again.
		loadLoginOptions();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}


	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}
	
	
	@Override
	public final void applyLabels(ButtonLabelData labels)
	{
		// Only these three captions get text here; the two remember captions are coloured in
		// applyColors but keep the text the layout gives them.
		setLabel(views.capUserId, StringRes.LBL_USER_ID);
		setLabel(views.capServiceType, StringRes.LBL_SERVICE_TYPE);
		setLabel(views.capAutoLogin, StringRes.LBL_AUTO_LOGIN);
	}
	
	
	@Override
	public final void applyColors(ThemeConfig config)
	{
		// Captions and values use two different theme colours.
		final int fgCapColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
		setTextColor(views.capUserId, fgCapColor);
		setTextColor(views.capServiceType, fgCapColor);
		setTextColor(views.capAutoLogin, fgCapColor);
		setTextColor(views.capRememberLoginId, fgCapColor);
		setTextColor(views.capRememberPassword, fgCapColor);
		
		final int fgValColor = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT); 
		setTextColor(views.valBroker, fgValColor);
		setTextColor(views.valUserId, fgValColor);
		setTextColor(views.valServiceType, fgValColor);
		
		// onClick reads and flips each image's activated flag, so that flag holds the switch state
		// shown on screen.
		setIconDrawable(views.imgAutoLogin, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		setIconDrawable(views.imgRememberLoginId, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		setIconDrawable(views.imgRememberPassword, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		
		final int bgColor = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
		
		applyBackgroundColor(views.sepBroker, bgColor);
		applyBackgroundColor(views.sepUserId, bgColor);
		applyBackgroundColor(views.sepServiceType, bgColor);
		applyBackgroundColor(views.sepAutoLogin, bgColor);
		applyBackgroundColor(views.sepRememberLoginId, bgColor);
		applyBackgroundColor(views.sepRememberPassword, bgColor);
	}		

	
	@Override
	public final void onClick(View v) 
	{
		// account comes from the base fragment and is used without a null check, so it must be set
		// before any click arrives.
		Account acc = this.account;
		int id = v.getId();
		if( id == ViewIds.img_AutoLogin )
		{
			if( views.imgAutoLogin != null )
			{
				// The new state is the inverse of the image's activated flag, not of
				// acc.autoLogin, so the image and the account must stay in step.
				boolean activate = !views.imgAutoLogin.isActivated();
				// Turning on sets autoLogin, rememberPassword and rememberLoginId to true. Turning
				// off clears autoLogin and rememberPassword but leaves rememberLoginId as it was.
				acc.autoLogin = activate;
				acc.rememberPassword = activate;
				if( activate )
				{
					acc.rememberLoginId = true;
				}
				// This branch does not call setActivated on any image; instead it calls
				// loadLoginOptions.
				loadLoginOptions();
			}
		}
		else if( id == ViewIds.img_RememberLoginID )
		{
			if( views.imgRememberLoginId != null )
			{
				boolean activate = !views.imgRememberLoginId.isActivated();
				acc.rememberLoginId = activate;
				views.imgRememberLoginId.setActivated(activate);				
				
				// Clearing remember login ID also clears remember password, both the flag and its
				// image; autoLogin is left alone.
				if( !activate )
				{
					acc.rememberPassword = false;
					if (views.imgRememberPassword != null)
					{
						views.imgRememberPassword.setActivated(false);
					}
				}
			}
		}
		else if( id == ViewIds.img_RememberPassword )
		{
			if (views.imgRememberPassword != null)
			{
				boolean activate = !views.imgRememberPassword.isActivated();
				acc.rememberPassword = activate;
				views.imgRememberPassword.setActivated(activate);
			
				// Setting remember password also forces remember login ID on, the mirror of the
				// rule in the branch above.
				if( activate )
				{
					acc.rememberLoginId = true;
					if (views.imgRememberLoginId != null) {
						views.imgRememberLoginId.setActivated(true);
					}
				}
			}
		}
		// Runs after every click, including one whose id matches none of the three switches, in
		// which case no flag has changed.
		helper.PreferenceStore.save();
	}
	
	/**
	 * Shows acc.userName, not acc.userId, as the user ID. The service type is the name
	 * ValueFormatter gives for acc.comboStrategy.
	 */
	public final void loadLoginOptions()
	{
		Account acc = this.account;
		String szUserID = acc.userName;
		String szServiceType = ValueFormatter.getComboStrategyName(acc.comboStrategy);

		setLabelText(views.valUserId, szUserID);
		setLabelText(views.valServiceType, szServiceType);

		// The DelayedTask is built with 18 and this fragment and handed to UiUtils.post together
		// with the activity.
		Runnable r = new DelayedTask(18, this);
		UiUtils.post(r, activity);
	}
}
