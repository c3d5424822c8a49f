/*
 * Builds a read-only system information page. j1 inflates the layout and binds every label and
 * separator into views, and t1 attaches the back handler. applyLabels and applyTheme set captions
 * and colours, and p1 writes the values from the account and app configuration. applyLabels and
 * applyTheme tolerate missing views, but p1 calls setVisibility on the CCOG caption, value and
 * separator5 without a check, so j1 must have bound them first.
 */
package app.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;

import java.util.Locale;

import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewClickDispatcher;
import app.listeners.ViewIds;
import app.labels.ButtonLabelData;
import app.types.ConnectionState;
import app.model.OrderField;
import app.model.ThemeConfig;
import types.SettingItem;
import app.ui.tasks.DataSource;

/**
 * Read-only settings page listing the service type, server name, optional CCOG server, OS version
 * and device type. Captions are set in applyLabels and values in p1.
 */
public class SystemInfoFragment extends BaseFragment3 {
	/**
	 * Holds the views bound in j1; every other method reads them from here.
	 */
	public final SystemInfoViews views = new SystemInfoViews( );

	public static final int DEFAULT_INDEX = 0;

	@Override
	public final void applyLabels( final ButtonLabelData labels )
	{

		// Each caption is null-checked, so a layout without one of these ids still gets its other
		// captions.
		if ( views.titleLabel != null )
			views.titleLabel.setText( ValueFormatter.getSettingLabel( SettingItem.SystemInfo ) );

		if ( views.serviceCaption != null )
			views.serviceCaption.setText( UiUtils.getString( StringRes.LBL_SERVICE_TYPE ) );

		if ( views.serverNameCaption != null )
			views.serverNameCaption.setText( UiUtils.getString( StringRes.LBL_SERVER_NAME ) );

		// There is no separate string for this caption; it reuses the server name label with a
		// fixed "(CCOG)" suffix, formatted under Locale.US so the pattern does not depend on the
		// device locale.
		if ( views.ccogCaption != null ) {
			String ccog = String.format( Locale.US, "%s (CCOG)", UiUtils.getString( StringRes.LBL_SERVER_NAME ) );
			views.ccogCaption.setText( ccog );
		}

		if ( views.osCaption != null )
			views.osCaption.setText( UiUtils.getString( StringRes.LBL_OS_VERSION ) );

		if ( views.deviceCaption != null )
			views.deviceCaption.setText( UiUtils.getString( StringRes.LBL_DEVICE_TYPE ) );

	}

	@Override
	public final void applyTheme( final ThemeConfig theme ) {
		// rootHolder.view is the layout stored by j1; until j1 has run this step is skipped.
		if ( this.rootHolder.view != null )
			( (ViewGroup) this.rootHolder.view ).setBackgroundColor( UiUtils.getColor( ColorIds.BGCOLOR_APPLICATION ) );

		if ( views.titleView != null )
			views.titleView.setBackgroundResource( UiUtils.getDrawableId( ColorIds.IMG_BG_TITLE ) );

		if ( views.titleTopImage != null )
			views.titleTopImage.setImageResource( UiUtils.getDrawableId( ColorIds.IMG_BG_TITLE_TOP ) );

		if ( views.backButton != null )
			views.backButton.setImageResource( UiUtils.getDrawableId( ColorIds.IMG_BTN_BACK ) );

		if ( views.titleLabel != null )
			views.titleLabel.setTextColor( UiUtils.getColor( ColorIds.FGCOLOR_TEXT_TOP ) );

		// Captions and values use different colour keys. The null check sits inside the loop, so a
		// missing label is skipped without affecting the rest.
		for ( TextView label : new TextView[] { views.serviceCaption, views.serverNameCaption, views.ccogCaption, views.osCaption, views.deviceCaption } )
			if ( label != null )
				label.setTextColor( UiUtils.getColor( ColorIds.FGCOLOR_TEXT_CAP ) );

		for ( TextView label : new TextView[] { views.serviceValue, views.serverNameValue, views.ccogValue, views.osValue, views.deviceValue } )
			if ( label != null )
				label.setTextColor( UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL ) );

		// All five separators share one colour; separator5 is also the one p1 hides together with
		// the CCOG row.
		if ( views.separator1 != null )
			views.separator1.setBackgroundColor( UiUtils.getColor( ColorIds.BDCOLOR_SEP_DEF ) );

		if ( views.separator2 != null )
			views.separator2.setBackgroundColor( UiUtils.getColor( ColorIds.BDCOLOR_SEP_DEF ) );

		if ( views.separator3 != null )
			views.separator3.setBackgroundColor( UiUtils.getColor( ColorIds.BDCOLOR_SEP_DEF ) );

		if ( views.separator4 != null )
			views.separator4.setBackgroundColor( UiUtils.getColor( ColorIds.BDCOLOR_SEP_DEF ) );

		if ( views.separator5 != null )
			views.separator5.setBackgroundColor( UiUtils.getColor( ColorIds.BDCOLOR_SEP_DEF ) );

	}

	@Override
	public final View j1( final LayoutInflater inflater, final ViewGroup container )
	{

		// The view is inflated unattached and returned; this method only inflates and binds.
		final View view = inflater.inflate( LayoutIds.tc_setting_sys_info_view_ctrl, container, false );

		// Stored so applyTheme can colour the page background.
		this.rootHolder.view = (ViewGroup) view;

		//
		// title view
		//
		views.titleLabel = (TextView) view.findViewById( ViewIds.lbl_Title );
		views.titleTopImage = (ImageView) view.findViewById( ViewIds.imgTitleTop );
		views.titleView = (RelativeLayout) view.findViewById( ViewIds.viewTitle );
		views.backButton = (CustImageButton) view.findViewById( ViewIds.btn_Back );

		//
		// primary fields
		//
		views.serviceCaption = (TextView) view.findViewById( ViewIds.lblCap_Service );
		views.serviceValue = (TextView) view.findViewById( ViewIds.lblVal_Service );
		views.serverNameCaption = (TextView) view.findViewById( ViewIds.lblCap_ServerName );
		views.serverNameValue = (TextView) view.findViewById( ViewIds.lblVal_ServerName );
		views.ccogCaption = (TextView) view.findViewById( ViewIds.lblCap_ServerNameCCOG );
		views.ccogValue = (TextView) view.findViewById( ViewIds.lblVal_ServerNameCCOG );
		views.osCaption = (TextView) view.findViewById( ViewIds.lblCap_OS );
		views.osValue = (TextView) view.findViewById( ViewIds.lblVal_OS );
		views.deviceCaption = (TextView) view.findViewById( ViewIds.lblCap_Device );
		views.deviceValue = (TextView) view.findViewById( ViewIds.lblVal_Device );

		// Separators are kept as plain Views because only their background and, for separator5,
		// visibility change.
		views.separator1 = view.findViewById( ViewIds.viewSepH1 );
		views.separator2 = view.findViewById( ViewIds.viewSepH2 );
		views.separator3 = view.findViewById( ViewIds.viewSepH3 );
		views.separator4 = view.findViewById( ViewIds.viewSepH4 );
		views.separator5 = view.findViewById( ViewIds.viewSepH5 );

		return view;

	}

	@Override
	public final void p1( )
	{
		super.p1( );

		// Only Connected counts as logged in. Connected gives serverName and the service type text
		// for serviceType; any other state gives freeServerName and the LBL_FREE_MODE label.
		boolean isloggedin = this.account.connectionState == ConnectionState.Connected;

		String svrname = isloggedin ? this.account.serverName : this.account.freeServerName;
		// The CCOG name is read whatever the connection state is.
		String ccogname = this.account.ccogServerName;

		String svrtyp = isloggedin ? ValueFormatter.getServiceTypeText( this.account.serviceType ) : UiUtils.getString( StringRes.LBL_FREE_MODE );

		// device type 2 is a tablet
		int dvctyp = ( appConfig.deviceType == 2 ? StringRes.LBL_DEVICE_TYPE_TABLET : StringRes.LBL_DEVICE_TYPE_HANDSET );
		String dvcname = UiUtils.getString( dvctyp );

		setLabelText( this.views.serviceValue, svrtyp );
		setLabelText( this.views.serverNameValue, svrname );
		setLabelText( this.views.osValue, appConfig.osVersion );
		setLabelText( this.views.deviceValue, dvcname );
		// The CCOG value is written even when the row is hidden just below.
		setLabelText( this.views.ccogValue, ccogname );

		// The CCOG caption, value and separator5 are shown or hidden together from this one
		// result, so the row and its divider always match; GONE also removes their space from the
		// layout.
		boolean hasccog = ! android.support.v4.media.e_2.n( ccogname );

		this.views.ccogCaption.setVisibility( hasccog ? View.VISIBLE : View.GONE );

		this.views.ccogValue.setVisibility( hasccog ? View.VISIBLE : View.GONE );

		this.views.separator5.setVisibility( hasccog ? View.VISIBLE : View.GONE );

	}

	@Override
	public final void t1( final View view, final Bundle savedInstanceState )
	{

		// A layout without a back button simply gets no listener.
		if ( this.views.backButton != null )
			this.views.backButton.setOnClickListener( new ViewClickDispatcher( 12, this ) );

	}

	@Override
	public final void h1( final Context context )
	{
		// This and the lifecycle overrides below only delegate to the base fragment and add no
		// behaviour of their own.
		super.h1( context );
	}

	@Override
	public final void i1( final Bundle savedInstanceState )
	{
		super.i1( savedInstanceState );
	}

	@Override
	public final void k1( )
	{
		super.k1( );
	}

	@Override
	public final void l1( )
	{
		super.l1( );
	}

	@Override
	public final void m1( )
	{
		super.m1( );
	}

	@Override
	public final void o1( )
	{
		super.o1( );
	}

	@Override
	public final void onDataChanged( final DataSource source, final OrderField field )
	{
		// No field-specific handling here; the values on this page are written only in p1.
		super.onDataChanged( source, field );
	}

	@Override
	public final void r1( )
	{
		super.r1( );
	}

	@Override
	public final void s1( )
	{
		super.s1( );
	}

}
