/*
 * Settings page that shows broker, user ID, account ID, service type and PIN period for the
 * account, plus switch and edit icons. Some rows are shown or collapsed depending on isLocalMode
 * and acc.pinEnabled. onCreateView inflates the layout into the views holder, and onViewCreated
 * gives each icon that exists its own listener object. loadUserInfo runs on resume and on some
 * account changes. It fills the labels, posts ImageUpdater tasks for three switch icons, and works
 * out visibility and heights, which a StockGroup runnable applies on the UI thread.
 * attachListeners subscribes to three account fields. onDataChanged reloads everything for
 * ordinals 143 and 144 and updates only the account ID label for ordinal 8.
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

import app.dialog.BrokerRepository;
import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.format.FormatType;
import app.infobar.ClickDispatcher;
import app.labels.ButtonLabelData;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.login.ClickRouter;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.newsstory.ClickListener;
import app.orderdetail.UserInfoViews;
import app.session.Account;
import app.config.AppConfig;
import app.trade.ui.ClearListener;
import app.ui.derivatives.ImageUpdater;
import app.ui.tasks.DataSource;
import watchlist.ClickHandler;

public class UserInfoFragment extends BaseFragment3 {
    public static final int TYPE_ID = 0;
	
	/**
	 * Shared instance taken from BrokerRepository.getInstance when the fragment is constructed.
	 */
	public final BrokerRepository session = BrokerRepository.getInstance();
	
	public final static int INITIAL_ID = 0;
	
	/**
	 * The holder receives this fragment; onCreateView fills its view fields, and any of them may
	 * be null when the layout lacks the id.
	 */
	public final UserInfoViews views = new UserInfoViews(this);
	

	@Override
	public final void attachListeners()
	{
		// Listeners are removed before being added, so repeated calls start from the same state
		// each time.
		detachListeners();
		
		Account acc = this.account;
		acc.addListener(this, OrderField.ClientGroups);
		acc.addListener(this, OrderField.ClientFuturesGroups);
		acc.addListener(this, OrderField.CurrClientID);
	}
	
	
	@Override
	public final void detachListeners()
	{
		Account acc = this.account;
		acc.removeListener(this, OrderField.ClientGroups);
		acc.removeListener(this, OrderField.ClientFuturesGroups);
		acc.removeListener(this, OrderField.CurrClientID);
	}
	
	
	public final void loadUserInfo()
	{
		Account acc = this.account;
		String szBroker = acc.broker;
		String szUserID = acc.userId;
		String szAccount = acc.accountId;
		
		AppConfig appConfig = this.appConfig;
		// In local mode the service type shown is appConfig.localServiceType; otherwise it is the
		// name ValueFormatter gives for acc.comboStrategy.
		String szServiceType = isLocalMode
				? appConfig.localServiceType
				: ValueFormatter.getComboStrategyName(acc.comboStrategy);
		// acc.tradePinPeriod is formatted as a time interval in seconds.
		String szTimeIntrv = ValueFormatter.formatDefaultValue(FormatType.TimeIntervalSec, acc.tradePinPeriod);
		
		setLabelText(views.valBroker, szBroker);
		setLabelText(views.valUserId, szUserID);
		setLabelText(views.valAccountId, szAccount);
		setLabelText(views.valServiceType, szServiceType);
		setLabelText(views.valPinPeriod, szTimeIntrv);
		
		// Only these three switches get their state here; auto login and remember password are not
		// set by this method.
		setToggleIcon((ImageView) views.imgRememberLoginId, acc.rememberLoginId);
		setToggleIcon((ImageView) views.imgScreenOn, appConfig.screenKeepOn);
		setToggleIcon((ImageView) views.imgClearPin, acc.clearPin);
		
		// Example: one group plus one futures group gives 2, so groups are enabled; one group and
		// no futures groups gives 1, so they are not.
		final int groupSize = acc.groups.size() + acc.futuresGroups.size();
		boolean isGroupEnabled = (groupSize > 1);
		int height = appConfig.dpToPx(45);
		
		// The old and new group separators exclude each other: local mode shows the new one and
		// collapses the old one to height 0, and other modes do the reverse.
		final int vsOldGroupSeparator = isLocalMode ? View.INVISIBLE : View.VISIBLE;
		final int heightOldGroupSeparator = isLocalMode ? 0 : height;
		
		final int vsNewGroupSeparator = isLocalMode ? View.VISIBLE : View.INVISIBLE;
		final int heightNewGroupSeparator = isLocalMode ? height : 0;
		
		// The selected group shows, with a 20 dp top margin, only in local mode with more than one
		// group. In every other case it is invisible and the margin is 0.
		final int vsSelectedGroup = isLocalMode 
				? (isGroupEnabled ? View.VISIBLE : View.INVISIBLE) 
				: View.INVISIBLE;
		final int marginTopOfGroupItems = isLocalMode
				? (isGroupEnabled ? UiUtils.dpToPx(20) : 0)
				: 0;
				
		final int vsPinInput = isLocalMode ? View.VISIBLE : View.INVISIBLE;
		final int heightPinInput = isLocalMode ? height : 0; 
		
		final int vsPinPeriod = isLocalMode ? View.VISIBLE : View.INVISIBLE;
		final int heightPinPeriod = isLocalMode ? height : 0; 
		
		// The clear PIN row depends on acc.pinEnabled, not on local mode. Hidden rows pair
		// INVISIBLE with height 0 so they take no space. Example: local mode with the PIN disabled
		// shows PIN input and period at 45 dp and collapses clear PIN to 0.
		final int vsClearPin = acc.pinEnabled ? View.VISIBLE : View.INVISIBLE;
		final int heightClearPin = acc.pinEnabled ? height : 0; 
		
		// Arguments go in the order the StockGroup constructor expects. After the fragment come
		// pairs of height then visibility, with the margin and the selected group's visibility
		// placed between the separator pairs and the PIN pairs.
		UiUtils.runOnUiThread( new StockGroup(this, heightOldGroupSeparator, vsOldGroupSeparator, heightNewGroupSeparator, vsNewGroupSeparator, marginTopOfGroupItems, vsSelectedGroup, heightPinInput, vsPinInput, heightPinPeriod, vsPinPeriod, heightClearPin, vsClearPin));
	}	
	
	
	@Override
	public final void onAttach(Context activity) {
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
		final View rootView = (View) inflater.inflate(LayoutIds.setting_trade_userinfo_view_ctrl, container, false);
		
		views.capBroker = (TextView) rootView.findViewById(ViewIds.lblCap_Broker);
		views.capUserId = (TextView) rootView.findViewById(ViewIds.lblCap_UserID);
		views.capAccountId = (TextView) rootView.findViewById(ViewIds.lblCap_AccountID);
		views.capServiceType = (TextView) rootView.findViewById(ViewIds.lblCap_ServiceType);
		views.capAutoLogin = (TextView) rootView.findViewById(ViewIds.lblCap_AutoLogin);
		views.capRememberLoginId = (TextView) rootView.findViewById(ViewIds.lblCap_RememberLoginID); 
		views.capRememberPassword = (TextView) rootView.findViewById(ViewIds.lblCap_RememberPassword); 
		views.capChangePassword = (TextView) rootView.findViewById(ViewIds.lblCap_ChangePassword); 
		views.capScreenOn = (TextView) rootView.findViewById(ViewIds.lblCap_ScreenOn); 
		views.capChangePin = (TextView) rootView.findViewById(ViewIds.lblCap_ChangePin); 
		views.capPinPeriod = (TextView) rootView.findViewById(ViewIds.lblCap_PinPeriod);
		views.capClearPin = (TextView) rootView.findViewById(ViewIds.lblCap_ClearPin); 
		
		views.valBroker = (TextView) rootView.findViewById(ViewIds.lblVal_Broker);
		views.valUserId = (TextView) rootView.findViewById(ViewIds.lblVal_UserID);
		views.valAccountId = (TextView) rootView.findViewById(ViewIds.lblVal_AccountID);
		views.valServiceType = (TextView) rootView.findViewById(ViewIds.lblVal_ServiceType);
		views.valPinPeriod = (TextView) rootView.findViewById(ViewIds.lblVal_PinPeriod);
		
		views.imgAccountId = (ImageView) rootView.findViewById(ViewIds.img_AccountID);
		views.imgAutoLogin = (ImageView) rootView.findViewById(ViewIds.img_AutoLogin);
		views.imgRememberLoginId = (ImageView) rootView.findViewById(ViewIds.img_RememberLoginID); 
		views.imgRememberPassword = (ImageView) rootView.findViewById(ViewIds.img_RememberPassword); 
		views.imgChangePassword = (ImageView) rootView.findViewById(ViewIds.img_ChangePassword); 
		views.imgScreenOn = (ImageView) rootView.findViewById(ViewIds.img_ScreenOn); 
		views.imgChangePin = (ImageView) rootView.findViewById(ViewIds.img_ChangePin); 
		views.imgPinPeriod = (ImageView) rootView.findViewById(ViewIds.img_PinPeriod); 
		views.imgClearPin = (ImageView) rootView.findViewById(ViewIds.img_ClearPin); 
		
		views.sepBroker = rootView.findViewById(ViewIds.view_Broker_Sep);
		views.sepUserId = rootView.findViewById(ViewIds.view_UserID_Sep);
		views.sepAccountId = rootView.findViewById(ViewIds.view_AccountID_Sep);
		views.sepServiceType = rootView.findViewById(ViewIds.view_ServiceType_Sep);
		views.sepAutoLogin = rootView.findViewById(ViewIds.view_AutoLogin_Sep);
		views.sepRememberLoginId = rootView.findViewById(ViewIds.view_RememberLoginID_Sep);
		views.sepRememberPassword = rootView.findViewById(ViewIds.view_RememberPassword_Sep);
		views.sepChangePassword = rootView.findViewById(ViewIds.view_ChangePassword_Sep);
		views.sepScreenOn = rootView.findViewById(ViewIds.view_ScreenOn_Sep);
		views.sepChangePin = rootView.findViewById(ViewIds.view_ChangePin_Sep);
		views.sepPinPeriod = rootView.findViewById(ViewIds.view_PinPeriod_Sep);
		views.sepClearPin = rootView.findViewById(ViewIds.view_ClearPin_Sep);
		
		return rootView;
	}
	
	
	public final void setToggleIcon(ImageView img, boolean activate)
	{
		// The icon is not changed in this call; an ImageUpdater built with the image, the state
		// and 2 is handed to UiUtils.post with the activity.
		Runnable r = new ImageUpdater(this, img, activate, 2);
		UiUtils.post(r, activity);
	}
	
	
	@Override
	public final void onViewCreated(View rootView, Bundle savedInstanceState) {		
		super.onViewCreated(rootView, savedInstanceState);

		// Several icons share a listener class and differ only in the number passed.
		// UserInfoClickListener gets 0 for account ID and 1 for PIN period; UserInfoToggleListener
		// gets 0 for auto login, 6 for remember login ID and 1 for clear PIN.
		if (views.imgAccountId != null) {
			views.imgAccountId.setOnClickListener(new UserInfoClickListener(this, 0));
		}
		
		if (views.imgAutoLogin != null) {
			views.imgAutoLogin.setOnClickListener(new UserInfoToggleListener(this, 0));
		}

		if (views.imgRememberLoginId != null) {
			views.imgRememberLoginId.setOnClickListener(new UserInfoToggleListener(this, 6));
		}
		
		if (views.imgRememberPassword != null) {
			views.imgRememberPassword.setOnClickListener(new ClickRouter(this, 3));
		}
		
		if (views.imgChangePassword != null) {
			views.imgChangePassword.setOnClickListener(new ClearListener(this, 9));
		}
		
		if (views.imgScreenOn != null) {
			views.imgScreenOn.setOnClickListener(new ClickListener(this, 10));
		}
		
		if (views.imgChangePin != null) 
		{
			// ClickHandler takes its number before the fragment, the reverse of the other listener
			// constructors here.
			views.imgChangePin.setOnClickListener(new ClickHandler(15, this));
		}
		
		if (views.imgPinPeriod != null) {
			views.imgPinPeriod.setOnClickListener(new UserInfoClickListener(this, 1));
		}
		
		if (views.imgClearPin != null) {
			views.imgClearPin.setOnClickListener(new UserInfoToggleListener(this, 1));
		}
	}


	@Override
	public final void onDataChanged(DataSource source, OrderField field)
	{
		super.onDataChanged(source, field);
		if( source instanceof Account )
		{
			Account acc = (Account)source;
			// Matches on enum ordinals, so these cases depend on the declaration order of
			// OrderField.
			switch( field.ordinal() )
			{
			case 143:
			case 144:
				{
					loadUserInfo();
				}
				break;				
			case 8:
				{
					// Only the account ID label is refreshed, without the full reload that
					// loadUserInfo does.
					String szAccount = acc.accountId;
					setLabelText(views.valAccountId, szAccount);
				}
				break;
			}
		}
	}	
	
	
	@Override
	public final void onResume() {
		super.onResume();
		// Everything is reloaded on each resume, so values changed while the page was hidden are
		// shown again.
		loadUserInfo();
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
		// The remember login ID and remember password captions get no text here, though
		// applyColors colours them.
		setLabel(views.capBroker, StringRes.LBL_BROKER);
		setLabel(views.capUserId, StringRes.LBL_USER_ID);
		setLabel(views.capAccountId, StringRes.LBL_ACCOUNT_ID);
		setLabel(views.capServiceType, StringRes.LBL_SERVICE_TYPE);
		setLabel(views.capAutoLogin, StringRes.LBL_AUTO_LOGIN);
		setLabel(views.capChangePassword, StringRes.LBL_CHG_PW);
		setLabel(views.capScreenOn, StringRes.LBL_SCREEN_KEEPON);
		setLabel(views.capChangePin, StringRes.LBL_CHG_PIN);
		setLabel(views.capPinPeriod, StringRes.LBL_PIN_EXPIRY);
		setLabel(views.capClearPin, StringRes.LBL_CLEAR_PIN); 
	}
	
	
	@Override
	public final void applyColors(ThemeConfig config)
	{
		// Captions, values and separators each use their own theme colour, the same split
		// LoginOptionsFragment uses.
		final int fgCapColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
		setTextColor(views.capBroker, fgCapColor);
		setTextColor(views.capUserId, fgCapColor);
		setTextColor(views.capAccountId, fgCapColor);
		setTextColor(views.capServiceType, fgCapColor);
		setTextColor(views.capAutoLogin, fgCapColor);
		setTextColor(views.capRememberLoginId, fgCapColor);
		setTextColor(views.capRememberPassword, fgCapColor);
		setTextColor(views.capChangePassword, fgCapColor); 
		setTextColor(views.capScreenOn, fgCapColor); 
		setTextColor(views.capChangePin, fgCapColor);
		setTextColor(views.capPinPeriod, fgCapColor); 
		setTextColor(views.capClearPin, fgCapColor);
		
		final int fgValColor = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT); 
		setTextColor(views.valBroker, fgValColor); 
		setTextColor(views.valUserId, fgValColor); 
		setTextColor(views.valAccountId, fgValColor); 
		setTextColor(views.valServiceType, fgValColor); 
		setTextColor(views.valPinPeriod, fgValColor); 
		
		// Five switch icons get the on/off drawable and the two change icons get the edit
		// drawable; the account ID and PIN period icons get no drawable here.
		setIconDrawable(views.imgAutoLogin, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		setIconDrawable((ImageView) views.imgRememberLoginId, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		setIconDrawable((ImageView) views.imgRememberPassword, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		setIconDrawable((ImageView) views.imgScreenOn, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		setIconDrawable((ImageView) views.imgClearPin, ColorIds.DRAW_BTN_SWITCH_ON_OFF);
		
		setIconDrawable((ImageView) views.imgChangePassword, ColorIds.DRAW_BTN_EDIT);
		setIconDrawable((ImageView) views.imgChangePin, ColorIds.DRAW_BTN_EDIT);
		
		final int bgColor = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
		applyBackgroundColor(views.sepBroker, bgColor);
		applyBackgroundColor(views.sepUserId, bgColor);
		applyBackgroundColor(views.sepAccountId, bgColor );
		applyBackgroundColor(views.sepServiceType, bgColor);
		applyBackgroundColor(views.sepAutoLogin, bgColor);
		applyBackgroundColor(views.sepRememberLoginId, bgColor);
		applyBackgroundColor(views.sepRememberPassword, bgColor);
		applyBackgroundColor(views.sepChangePassword, bgColor);
		applyBackgroundColor(views.sepScreenOn, bgColor);
		applyBackgroundColor(views.sepChangePin, bgColor);
		applyBackgroundColor(views.sepPinPeriod, bgColor);
		applyBackgroundColor(views.sepClearPin, bgColor);
	}		
}
