/*
 * Shows a settings page with app and device facts: app version, OS version, device type, and
 * server name and address. It also holds the sync-order-book, diagnostic and report buttons.
 * onCreateView binds the views and onViewCreated wires the buttons. onStart subscribes to three
 * Account fields, starts a one-second Timer, posts visibility tasks for the sync and diagnostic
 * buttons and fills in the values. refreshSystemInfo writes the labels and ends in
 * refreshSyncButton, which Account changes to the trade connection state or the sync request and
 * wait times also reach through onDataChanged. onStop undoes onStart by cancelling the timer and
 * unsubscribing.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustButton;

import java.util.Locale;
import java.util.Timer;

import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.equity2.SyncClickListener;
import app.equity.hk.DiagnosticClickListener;
import app.ui.fragment.ClickDispatcher;
import app.ui.fragment.SyncVisibilityTask;
import app.ui.derivatives.VisibilityTask;
import app.derivatives.SyncButtonTask;
import app.timers.SecondTimerTask;
import app.tasks.DelayedTask;
import app.session.Account;
import app.types.ConnectionState;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.tasks.DataSource;
import app.labels.ButtonLabelData;

//============================================================================
// [Info]
//   Display system and app's information 
//============================================================================
public class SystemInfoFragment extends BaseFragment3 {
	
	public static final int      DEFAULT_INDEX  = 0;
	
	//-- Local variables
	public TextView appVersionKey  = null;
	public TextView osVersionKey   = null;
	public TextView deviceTypeKey  = null;
	public TextView serverNameKey  = null;
	
	public TextView appVersionValue  = null;
	public TextView osVersionValue   = null;
	public TextView deviceTypeValue  = null;
	public TextView serverNameValue  = null;
	
	public View appVersionSeparator  = null;
	public View osVersionSeparator   = null;
	public View deviceTypeSeparator  = null;
	public View serverNameSeparator  = null;
	public View syncOrderBookSeparator  = null;
	public View diagnosticSeparator  = null;
	public View reportSeparator  = null;
	
	public CustButton syncOrderBookButton  = null;
	public CustButton diagnosticButton     = null;
	public CustButton reportButton         = null;
	/**
	 * Non-null only between onStart and onStop. onStop cancels and clears it, so the next start
	 * builds a fresh Timer, because a cancelled java.util.Timer accepts no further tasks.
	 */
	public Timer  refreshTimer = null;
	
	public SystemInfoFragment() { 
		// Empty constructor required for fragment subclasses
	}
	
	/***
	 * OnAttach: 
	 * @param activity
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		boolean isActivity = activity instanceof Activity;
	}

	/***
	 * Create: 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/***
	 * Called when the fragment's view hierarchy has been instantiated. 
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Runs after onCreateView has bound the buttons, so the fields are set by now. Each check
		// skips a button the layout does not contain, because findViewById then returns null.
		super.onViewCreated(view, savedInstanceState);
		//-- Setup Events-Listener
		if ( syncOrderBookButton != null ) 
			syncOrderBookButton.setOnClickListener( new SyncClickListener(this, 6) );
		
		if ( diagnosticButton != null ) 
			diagnosticButton.setOnClickListener( new DiagnosticClickListener(this, 6) );
		
		if ( reportButton != null ) 
			reportButton.setOnClickListener( new ClickDispatcher(this, 7) );
		
		
	}

    /***
	 * Create View: 
	 * @param inflater
	 * @param container
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater  inflater, ViewGroup container) {
		// Inflated with attachToRoot false, so the container only supplies layout parameters and
		// the returned view is attached by the caller.
		View view = inflater.inflate(LayoutIds.setting_systeminfo_view_ctrl, container,false);
		
		
		appVersionKey    = (TextView)view.findViewById(ViewIds.textView_AppVersion_Key);
		appVersionValue  = (TextView)view.findViewById(ViewIds.textView_AppVersion_Value);
		appVersionSeparator  = view.findViewById(ViewIds.view_AppVersionSeperator);
        
        osVersionKey     = (TextView)view.findViewById(ViewIds.textView_OSVersion_Key);
        osVersionValue   = (TextView)view.findViewById(ViewIds.textView_OSVersion_Value);
        osVersionSeparator  = view.findViewById(ViewIds.view_OSVersionSeperator);
        
        deviceTypeKey    = (TextView)view.findViewById(ViewIds.textView_DeviceType_Key);
        deviceTypeValue  = (TextView)view.findViewById(ViewIds.textView_DeviceType_Value);
        deviceTypeSeparator  = view.findViewById(ViewIds.view_DeviceTypeSeperator);
        
        serverNameKey   = (TextView)view.findViewById(ViewIds.textView_ServerName_Key);
        serverNameValue = (TextView)view.findViewById(ViewIds.textView_ServerName_Value);
        serverNameSeparator = view.findViewById(ViewIds.view_ServerNameSeperator);
        
        syncOrderBookButton  = (CustButton)view.findViewById(ViewIds.btn_SyncOrderBook);
        syncOrderBookSeparator  = view.findViewById(ViewIds.view_SyncOrderBookSeperator);
        
        diagnosticButton  = (CustButton)view.findViewById(ViewIds.btn_Diagnostic);
        diagnosticSeparator  = view.findViewById(ViewIds.view_DiagnostictSeperator);
        
        reportButton  = (CustButton)view.findViewById(ViewIds.btn_Report);
        reportSeparator  = view.findViewById(ViewIds.view_ReportSeperator);
		
        
		return view;
	}
	
	/***
	 * On Start: 
	 */
	@Override
	public void onStart() { 
		super.onStart();
		
		// Subscribe this state when the activity start
		this.attachListeners();
		
		//-- Setup refresh-timer 
		//
		if ( this.refreshTimer == null ) {
			// The null guard stops a second start from adding a second timer. The task runs once
			// with no delay, then every 1000 ms on the Timer's own thread rather than the UI
			// thread.
			refreshTimer = new Timer("SyncOBTimer_Second");
			refreshTimer.schedule(new SecondTimerTask(this), 0L, 1000L);
		}
		
		
		//-- Check 'Sync order book' and 'Diagnostic' Button's visibility
		//
		boolean bShowSyncButton = true;
		// The sync button shows only when both conditions hold: platformType equals 3 and
		// syncOrderBookEnabled is true. If either fails, the button is set to GONE, which also
		// frees its space in the layout.
		if ( appConfig.platformType != 3 ) {
			bShowSyncButton = false;
		}
		if ( syncOrderBookEnabled == false ) {
			bShowSyncButton = false;
		}
		UiUtils.post( new SyncVisibilityTask(bShowSyncButton? View.VISIBLE: View.GONE, 2, this), activity);
		UiUtils.post( new DelayedTask(17,this), activity);
		
		// Diagnostic visibility follows diagnosticEnabled alone, with no platform check.
		boolean bShowDiagnostic = diagnosticEnabled;
		UiUtils.post( new VisibilityTask(this,bShowDiagnostic? View.VISIBLE: View.GONE,1),activity);
		
		//-- Refresh UI-Component
		this.refreshSystemInfo();
		
		
	}

	/***
	 * Resume: 
	 */
	@Override
	public void onResume() { 
		// Refreshes again on resume, so the values are rewritten even when onStart has just done
		// so on the same start.
		super.onResume();
		
		//-- Refresh UI-Component
		this.refreshSystemInfo();
		
	}
	
	/***
	 * Pause: 
	 */
	@Override
	public void onPause() { 
		super.onPause();
	}
	
	/***
	 * Stop: 
	 */
	@Override
	public void onStop() { 
		// The timer is cancelled and the listeners are removed before super.onStop. After this
		// point no new tick is scheduled and no Account change is delivered.
		if(refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		// Unsubscribe states when the activity stop
		this.detachListeners();
		
		super.onStop();
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/***
	 * Destroy: 
	 */
	@Override
	public void onDestroy() { 
		super.onDestroy();
	}
	
	/***
	 * Detach: 
	 */
	@Override
	public void onDetach() { 
		super.onDetach();
	}
	
	/***
	 * Re-assign the  state for this listener.
     * @param  c Object: Current state instance. 
     * @param  id      : Attribute id included refreshing from data source.
	 */
	@Override
	public void onDataChanged(DataSource c, OrderField id) {
		super.onDataChanged(c, id);
		
		// Only Account sources are handled. Any other source or field falls through with nothing
		// beyond the superclass call.
		if (c instanceof Account) {
			switch(id){ 
				case TradeConnStatus:
				case SyncOBReqTime:
				case SyncOBWaitTime:
					this.refreshSyncButton();
					break;
				default:
			} 
		}
	}
	
	/***
	 * A call-back function for language.
	 * @param us ButtonLabelData
	 */
	@Override
	public void applyLabels(ButtonLabelData us) {
		// Only the four key labels and the report button get resource text here. The sync button's
		// title is rebuilt by refreshSyncButton through the refreshSystemInfo call below, which
		// also re-reads the device-type strings.
		this.setLabelTextRes(appVersionKey, StringRes.LBL_APP_VERSION);
        this.setLabelTextRes(osVersionKey,  StringRes.LBL_OS_VERSION);
        this.setLabelTextRes(deviceTypeKey, StringRes.LBL_DEVICE_TYPE);
        this.setLabelTextRes(serverNameKey, StringRes.LBL_SERVER_NAME);

        this.setLabelTextRes(reportButton, StringRes.BTN_REPORT);
        this.refreshSystemInfo();
	}

	/**
	 * Refresh all components in dialog
	 * 
	 * @param us theme settings
	 * @return none
	 */
	@Override
	public void applyTheme(ThemeConfig us) {
		
        int nCaptionColor = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
        setTextColor(appVersionKey, nCaptionColor);
        setTextColor(osVersionKey,  nCaptionColor);
        setTextColor(deviceTypeKey, nCaptionColor);
        setTextColor(serverNameKey, nCaptionColor);
        
        int nContentColor = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
        setTextColor(appVersionValue,  nContentColor);
        setTextColor(osVersionValue,   nContentColor);
        setTextColor(deviceTypeValue,  nContentColor);
        setTextColor(serverNameValue,  nContentColor);
        setTextColor(syncOrderBookButton,  nContentColor);
        setTextColor(diagnosticButton,   nContentColor);
        setTextColor(reportButton,  nContentColor);
        
        int nSeparatorColor = UiUtils.getColor(ColorIds.BDCOLOR_SETTING_SEPERATOR);
        this.applyBackgroundColor(appVersionSeparator, nSeparatorColor);
        this.applyBackgroundColor(osVersionSeparator, nSeparatorColor);
        this.applyBackgroundColor(deviceTypeSeparator, nSeparatorColor);
        this.applyBackgroundColor(serverNameSeparator, nSeparatorColor);
        this.applyBackgroundColor(syncOrderBookSeparator, nSeparatorColor);
        this.applyBackgroundColor(diagnosticSeparator, nSeparatorColor);
        this.applyBackgroundColor(reportSeparator, nSeparatorColor);
        
        //-- Refresh order-button
        int nButtonColor      = UiUtils.getColor(ColorIds.FGCOLOR_SETTING_CONTENT);
        // The caption color doubles as each button's border color, set on state 0 after the text
        // color has been redrawn.
        int nButtonBDColor    = UiUtils.getColor(ColorIds.FGCOLOR_TEXT_CAP);
		// Every button is outlined on the page's own ground, so its text reads in either theme.
		for ( CustButton button : new CustButton[] { syncOrderBookButton, diagnosticButton, reportButton } ) {
			if ( button == null ) continue;
			button.styleType = 0;
			button.textColorNormal = nButtonColor;
			button.drawableStateChanged();
			button.setStateColor(0, nButtonBDColor);
		}	
        
        
	}
	
	/***
	 * Subscribe states for this listener to observe  
	 */
	@Override
	public void attachListeners() {
		// Paired with detachListeners in onStop; onStart calls this on every start.
		this.account.addListener(this,OrderField.TradeConnStatus);
		this.account.addListener(this,OrderField.SyncOBReqTime);
		this.account.addListener(this,OrderField.SyncOBWaitTime);
	}
	
	
	/***
	 * Unsubscribe states for this listener to observe 
	 */
	@Override
	public void detachListeners() {
		account.removeListener(this,OrderField.TradeConnStatus);
		account.removeListener(this,OrderField.SyncOBReqTime);
		account.removeListener(this,OrderField.SyncOBWaitTime);
	}
	
	/***
	 * Refresh the sync-order-book button's countdown and state.
	 * 
	 */
	public void refreshSyncButton() { 
		//-- update button state
		if ( syncOrderBookButton == null ) 
			return;
		
		// Integer.MIN_VALUE means no countdown. It stays that way unless the wait time exceeds
		// dSyncWaitTime, and SyncButtonTask receives it unchanged.
		int nCountDown = Integer.MIN_VALUE;
		double dSyncWaitTime = 0 ;
		// When f_2.K accepts syncOrderBookReqTime, dSyncWaitTime equals the wait time itself, so
		// the comparison below fails and no countdown is set. Otherwise f_2.V of the request time
		// is used.
		if (android.support.v4.media.f_2.K(account.syncOrderBookReqTime)) {
			dSyncWaitTime = account.syncOrderBookWaitTime;
		}
		else {
			dSyncWaitTime = android.support.v4.media.f_2.V(account.syncOrderBookReqTime);
		}
		if (account.syncOrderBookWaitTime > dSyncWaitTime) { 
			// The difference is truncated toward zero. A wait time of 30 against 12.4 gives 17,
			// and against 29.6 gives 0, which the title treats as no countdown.
			nCountDown = (int)(account.syncOrderBookWaitTime - dSyncWaitTime);
		}
		// Only the Send and Connecting trade states count as connected; every other state is
		// passed as false.
		boolean bIsConnected = ((account.tradeState == ConnectionState.Send )||(account.tradeState == ConnectionState.Connecting));
		
		//-- update button
		String sButtonDescription = UiUtils.getString(StringRes.BTN_SYNC_ORDERBOOK);
		// The format always inserts a space, so with no countdown the title ends in a trailing
		// space. With 17 it reads as the button text followed by " (17)".
		String sCountdownValue = (nCountDown > 0)? String.format(Locale.US, "(%d)", nCountDown ): "" ;
		String sButtonTitle = String.format(Locale.US, "%s %s", sButtonDescription, sCountdownValue); 
        // The task is posted to run later, while setLabelText below changes the text within this
        // call.
        UiUtils.post( new SyncButtonTask(this,nCountDown,bIsConnected), this.activity);
		
		//-- change button text.
		this.setLabelText(syncOrderBookButton, sButtonTitle );
		
	}
	
	/***
	 * RefreshSystemInfo() 
	 * 
	 */
	public void refreshSystemInfo() {
		
		String sAppVersion = appConfig.versionName;
		String sOSVersion  = appConfig.osVersion ;
        // Name and address are split over two lines, and each null is replaced by an empty string.
        // With both null the value is a lone newline.
        String sServerName = String.format(Locale.US, "%s\n%s",  
                                           (account.serverName == null )?"" : account.serverName, 
                                           (account.serverAddress == null )?"" : account.serverAddress );
        
        // Only deviceType 2 picks the tablet label; any other value shows the handset label.
        String sDeviceType = 
        (appConfig.deviceType == 2)? 
        		UiUtils.getString(StringRes.LBL_DEVICE_TYPE_TABLET): 
        		UiUtils.getString(StringRes.LBL_DEVICE_TYPE_HANDSET); 
 
        this.setLabelText(appVersionValue, sAppVersion);
        this.setLabelText(osVersionValue, sOSVersion);
        this.setLabelText(deviceTypeValue, sDeviceType);
        this.setLabelText(serverNameValue, sServerName);
		
		// Ending with the sync button means onStart, onResume and applyLabels, which all call this
		// method, also recompute the countdown.
		this.refreshSyncButton();
		
	}

}
