/*
 * Lists the available themes and applies the one the user taps. The constructor copies the theme
 * list from preferences into themeNames, and j1 inflates and binds the views. t1 creates a
 * BankOptionsView adapter over the table's list view, using the activity saved in h1, and p1 hands
 * themeNames to that adapter. A row tap looks the row up in themeNames, switches the theme through
 * UiUtils and calls refreshAll on the screen manager. applyLabels and applyTheme call
 * tableView.refreshAdapter without a check, so j1 must have bound tableView first.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustImageButton;
import com.taltelin.mobilecore.tccustomctrl.TCCustListView;
import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import java.util.ArrayList;

import app.click.ClickListener;
import app.dock.BaseFragment3;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.labels.ButtonLabelData;
import app.model.OrderField;
import app.model.ThemeConfig;
import app.ui.fragment.ContractSelectionListener;

public class ThemeFragment extends BaseFragment3 implements ContractSelectionListener {
	public final ThemeViews views = new ThemeViews( null );

	/**
	 * The table's row order follows this list; onRowClick uses the row number as an index into it.
	 */
	public final ArrayList<ThemeConfig> themeNames = new ArrayList<>( );

	public BankOptionsView adapter = null;

	public static final int DEFAULT_INDEX = 0;

	public ThemeFragment( )
	{
		// The list is filled only here, so it reflects the preferences as they were when this
		// fragment was constructed.
		synchronized ( themeNames ) {
			if ( themeNames.size( ) > 0 )
				themeNames.clear( );

			themeNames.addAll( appDelegate.preferences.getThemes( ) );
		}

	}

	@Override
	public final void applyLabels( ButtonLabelData labels )
	{
		if ( this.views.titleLabel != null )
			views.titleLabel.setText( UiUtils.getString( StringRes.LBL_THEME ) );

		this.views.tableView.refreshAdapter( );
	}

	@Override
	public final void applyTheme( final ThemeConfig theme )
	{
		if ( this.rootHolder.view != null )
			( (ViewGroup) this.rootHolder.view ).setBackgroundColor( UiUtils.getColor( ColorIds.BGCOLOR_APPLICATION ) );

		if ( views.titleView != null )
			views.titleView.setBackgroundResource( UiUtils.getDrawableId( ColorIds.IMG_BG_TITLE ) );

		if ( views.titleTopImage != null )
			views.titleTopImage.setImageResource( UiUtils.getDrawableId( ColorIds.IMG_BG_TITLE_TOP ) );

		if ( views.titleLabel != null )
			views.titleLabel.setTextColor( UiUtils.getColor( ColorIds.FGCOLOR_TEXT_TOP ) );

		if ( views.backButton != null )
			views.backButton.setImageResource( UiUtils.getDrawableId( ColorIds.IMG_BTN_BACK ) );

		views.tableView.refreshAdapter( );
	}

	@Override
	public final View j1( final LayoutInflater inflater, final ViewGroup container )
	{

		final View view = inflater.inflate( LayoutIds.tc_setting_theme_view_ctrl, container, false );

		this.rootHolder.view = (ViewGroup) view;

		//
		// title view
		//
		this.views.titleLabel = (TextView) view.findViewById( ViewIds.lbl_Title );
		this.views.titleTopImage = (ImageView) view.findViewById( ViewIds.imgTitleTop );
		this.views.titleView = (RelativeLayout) view.findViewById( ViewIds.viewTitle );

		//
		// body list view
		//
		this.views.tableView = (TCTableBaseView) view.findViewById( ViewIds.view_TableContent );

		//
		// back button
		//
		this.views.backButton = (CustImageButton) view.findViewById( ViewIds.btn_Back );

		return view;
	}

	@Override
	public final void t1( final View view, final Bundle savedInstanceState )
	{
		// The back button is optional in the layout; when present, its ClickListener gets this
		// fragment as target.
		if ( this.views.backButton != null )
			this.views.backButton.setOnClickListener( new ClickListener( 11, this ) );

		if ( this.views.tableView != null ) {
			// Makes this fragment the receiver of the table's callbacks, including onRowClick.
			this.views.tableView.listener = this;

			// this.activity is set in h1 only when the context there is an Activity.
			this.adapter = new BankOptionsView( this.activity, (TCCustListView) this.views.tableView.holder.listView, 1 );

			this.views.tableView.setAdapter( this.adapter );
		}

	}

	@Override
	public final void refreshData( ) {
	}

	@Override
	public final void onRowClick( final TCTableBaseView view, final int section, final int row ) {

		// Any row past the end of the list resolves to ThemeConfig.None and is ignored. For
		// example, with three themes row 2 applies the third theme and row 3 changes nothing. The
		// section number is not used.
		ThemeConfig theme = ThemeConfig.None;
		theme = row < themeNames.size( ) ? themeNames.get( row ) : theme;

		if ( theme != ThemeConfig.None ) {
			// After the switch, refreshAll runs on the screen manager, so the change is not
			// limited to this page.
			UiUtils.changeTheme( theme, false );

			appDelegate.screenManager.refreshAll( );
		}

	}

	/**
	 * The empty overrides in this class leave these table events unhandled on this page.
	 */
	@Override
	public final void resetData( ) {
	}

	@Override
	public final void onRefresh( ) {
	}

	@Override
	public final void onFooterCreated( FrameLayout layout, int index ) {
	}

	@Override
	public final void onSortChanged( int column, OrderField field ) {
	}

	@Override
	public final void onLoadMore( ) {
	}

	@Override
	public final void onTableReloaded( ) {
	}

	@Override
	public final void h1( final Context context ) {
		super.h1( context );

		if ( context instanceof Activity )
			this.activity = (Activity) context;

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
	public final void onTabChanged( int tabIndex, int total ) {
	}

	@Override
	public final void p1( )
	{
		super.p1( );

		// Skipped until t1 has created the adapter; each call passes the whole themeNames list
		// again.
		if ( adapter != null )
			adapter.setItems( themeNames );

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
