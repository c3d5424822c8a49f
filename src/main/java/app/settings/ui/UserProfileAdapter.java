/*
 * Feeds a two-section list in this order: a header, section 0's account rows, a second header,
 * then section 1's setting rows, so getCount() is both child counts plus 2. getItemViewType tells
 * headers from rows by these positions. getSectionView builds headers and getRowView builds rows,
 * and both reuse holders kept in the view tag and rebind text and colours on every call. The three
 * show flags are fixed in the constructor from preferences, while the public sections list is not
 * filled here; its entries choose what each setting row shows.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import java.util.ArrayList;

import app.click.ClickListener;
import app.session.Account;
import app.config.AppConfig;
import app.format.TextStyle;
import app.format.UiUtils;
import app.format.ValueFormatter;
import app.listeners.LayoutIds;
import app.listeners.StringRes;
import app.listeners.ViewIds;
import app.model.BrokerType;
import app.types.ConnectionState;
import types.SettingItem;
import app.prefs.PreferenceUtils;
import app.table.HeaderViews;
import app.table.UiTask;
import app.text.ParseUtils;
import app.ui.fragment.StyleTextTask;
import app.ui.fragment.TableBaseAdapter;

/**
 * Two-section profile table. Section 0 lists up to three accounts chosen by the show flags, and
 * section 1 lists the SettingItem entries in sections.
 */
public final class UserProfileAdapter extends TableBaseAdapter {
	public final ArrayList<SettingItem> sections = new ArrayList<SettingItem>( );

	/**
	 * Set in the constructor; together these flags decide how many account rows section 0 has and
	 * which account each row shows.
	 */
	public Boolean showTradeAccount = true;
	public Boolean showLinkAccount = false;
	public Boolean showDemoAccount = false;

	public UserProfileAdapter( final Activity context, final TCCustListView view )
	{
		super( context, view );

		PreferenceUtils pfuils = appDelegate.preferences;
		// There is a trading row for equity or securities access, a link row for derivatives
		// access, and a demo row when the broker type is AFEDEMO.
		showTradeAccount = pfuils.hasEquityAccess( ) || pfuils.hasSecuritiesAccess( );
		showLinkAccount = pfuils.hasDerivativesAccess( );
		showDemoAccount = pfuils.loginInfo.brokerType == BrokerType.AFEDEMO;
	}

	@Override
	public final int getViewTypeCount( ) {

		int totaltypes = 2;

		return totaltypes;
	}

	@Override
	public final int getItemViewType( int position )
	{

		int section = 0;

		// The two section header positions map to type 0; every other position maps to type 1.
		if ( position != 0 && position != getChildCount( 0 ) + 1 )
			section = 1;

		return section;
	}

	@Override
	public final int getSectionCount( ) {

		return 2;
	}

	@Override
	public final int getChildCount( int section )
	{
		// The account count is always computed but only returned for section 0; any other section
		// returns sections.size().
		int nChildCount = 0;

		if ( showTradeAccount )
			nChildCount += 1;

		if ( showLinkAccount )
			nChildCount += 1;

		if ( showDemoAccount )
			nChildCount += 1;

		if ( section != 0 )
			nChildCount = sections.size( );

		return nChildCount;
	}

	@Override
	public final int getCount( )
	{
		int count = 0;
		int sectionCount = getSectionCount( );

		// getSectionCount always returns 2 here, so this sums both sections.
		for ( int section = 0; section < Math.max( 1, sectionCount ); section++ )
			count += getChildCount( section );

		// The extra 2 are the two header positions. For example, 2 accounts and 5 settings give 9.
		return count + 2;
	}

	@Override
	public final Object getItem( int i )
	{
		return null;
	}

	@Override
	public final View getSectionView( int section, View convertView, ViewGroup parent )
	{
		// Reuses the holder stored in the recycled view's tag; a new holder and layout are made
		// only when there is none.
		ProfileHeaderHolder headview = convertView != null ? (ProfileHeaderHolder) convertView.getTag( ) : null;

		if ( headview == null ) {
			headview = new ProfileHeaderHolder( context, parent );
			final ViewGroup view = (ViewGroup) headview.context.getLayoutInflater( ).inflate( LayoutIds.user_profile_header_ctrl, headview.parent, false );
			headview.cellHolder.view = view;
			view.setTag( headview );

			HeaderViews hviews = headview.views;
			hviews.titleLabel = (TextView) view.findViewById( ViewIds.lblTitle );
			hviews.separator = view.findViewById( ViewIds.viewSep );
			hviews.separatorImage = (ImageView) view.findViewById( ViewIds.imgView_imgSep );

			convertView = headview.getCellView( );
		}

		String title = null;

		switch ( section ) {
			case 0:
				title = UiUtils.getString( StringRes.LBL_TRADE_ACCOUNT );
				break;
			case 1:
				title = UiUtils.getString( StringRes.LBL_SETTINGS );
				break;
		}

		// Rebinding also runs on reuse, so a recycled header takes the new section's title (empty
		// for any section but 0 and 1) and the current colours.
		headview.lastIndex = section;
		headview.onBind( appConfig.theme );
		headview.setText( (TextView) headview.views.titleLabel, title == null ? "" : title );

		return convertView;
	}

	@Override
	public final View getRowView( final ViewGroup parent, View convertView, final int section, final int row )
	{

		ProfileRowHolder holder = convertView != null ? (ProfileRowHolder) convertView.getTag( ) : null;

		if ( holder == null ) {
			holder = new ProfileRowHolder( context, parent );
			final ViewGroup view = (ViewGroup) holder.context.getLayoutInflater( ).inflate( LayoutIds.user_profile_row_ctrl, holder.parent, false );
			holder.cellRef.view = view;
			view.setTag( holder );

			EquityHeaderViews rowviews = holder.views;
			rowviews.captionLabel = (TextView) view.findViewById( ViewIds.lbl_Cap );
			rowviews.valueLabel = (TextView) view.findViewById( ViewIds.lbl_Value );
			rowviews.value1Label = (TextView) view.findViewById( ViewIds.lbl_Val1 );
			rowviews.value2Label = (TextView) view.findViewById( ViewIds.lbl_Val2 );
			rowviews.separator = view.findViewById( ViewIds.viewSep );

			( (ViewGroup) holder.cellRef.view ).setOnClickListener( new ClickListener( 12, holder ) );

			convertView = holder.getCellView( );
		}

		String title = "";
		String value = null;
		String valuedown = null;
		AppConfig cfg = appConfig;
		Account acc = appSettings;

		if ( section == 0 ) {
			// This caption stays when the matching account is missing or not connected.
			title = UiUtils.getString( StringRes.LBL_LINK_ACCOUNT );

			int account = 0;

			if ( row >= 0 ) {
				ArrayList<Boolean> sections = new ArrayList<Boolean>( );
				sections.add( showTradeAccount );
				sections.add( showLinkAccount );
				sections.add( showDemoAccount );

				// Walks the three flags in order. Shown flags are counted in index and hidden ones
				// in account until index reaches row, and then row is added. For example, with
				// flags true, false, true and row 1: the first flag makes index 0, the hidden
				// second makes account 1, and the third makes index 1 and stops, so account
				// becomes 2 and the stock options case runs. With row 0, account stays 0.
				int index = -1;

				// skip the hidden accounts in front of the requested row
				for ( boolean show : sections ) {
					if ( show )
						index++;
					else
						account++;

					if ( index == row )
						break;
				}

				account += row;
			}

			// Case 0 is equity, 1 derivatives and 2 stock options. Each uses the account string as
			// caption only when that account exists and is Connected, and always uses the account
			// kind label as value.
			switch ( account ) {
				case 0:

					if ( acc.hasEquityAccount( ) && acc.equityState == ConnectionState.Connected )
						title = acc.equityAccount;

					value = UiUtils.getString( StringRes.LBL_ACCOUNT_EQUITY );

					break;
				case 1:

					if ( acc.hasDerivativesAccount( ) && acc.derivativesState == ConnectionState.Connected )
						title = ParseUtils.appendSuffix( acc.derivativesAccount, "(F)" );

					value = UiUtils.getString( StringRes.LBL_ACCOUNT_DERIVATIVES );

					break;
				case 2:

					if ( acc.hasStockOptionsAccount( ) && acc.stockOptionsState == ConnectionState.Connected )
						title = ParseUtils.appendSuffix( acc.stockOptionsAccount, "(SO)" );

					value = UiUtils.getString( StringRes.LBL_ACCOUNT_STOCKOPTS );

					break;
			}

		} else {
			// Out-of-range rows fall back to SettingItem.None.
			SettingItem res = row < this.sections.size( ) ? this.sections.get( row ) : SettingItem.None;
			title = ValueFormatter.getSettingLabel( res );

			// The cases follow SettingItem ordinals, so reordering that enum changes which rows get a
			// value.
			switch ( res.ordinal( ) ) {
				case 1:
					value = ValueFormatter.getLanguageName( cfg.language );
					break;
				case 2:
					value = ValueFormatter.getThemeName( cfg.theme );
					break;
				case 3:
					String market = acc.marketCode;
					value = acc.getMarketText( cfg.language, market );
					break;
				case 15:
					value = UiUtils.getString( cfg.upGreen ? StringRes.LBL_UP_GREEN : StringRes.LBL_UP_RED );
					break;
				case 16:
					value = UiUtils.getString( acc.needConfirmOrder ? StringRes.LBL_TURN_ON : StringRes.LBL_TURN_OFF );
					break;
				case 20:
					value = UiUtils.getString( acc.biometricEnabled ? StringRes.LBL_TURN_ON : StringRes.LBL_TURN_OFF );
					break;
			}

			// Settings without a case get an empty value instead of null.
			if ( value == null )
				value = "";

			// Only case 15 has a second line, using the label opposite to its value: upGreen gives
			// LBL_UP_GREEN above and LBL_DOWN_RED below.
			final int resid = res.ordinal( );
			switch ( resid ) {
				case 15:
					valuedown = UiUtils.getString( cfg.upGreen ? StringRes.LBL_DOWN_RED : StringRes.LBL_DOWN_GREEN );
					break;
			}

			if ( valuedown == null )
				valuedown = "";

			// Only the ThemeUpDown setting gets PctChg; all others get None, and the holder keeps
			// the result in valueStyle.
			TextStyle style = res.equals( SettingItem.ThemeUpDown ) ? TextStyle.PctChg : TextStyle.None;

			holder.valueStyle = style;

			EquityHeaderViews telem = holder.views;

			if ( ! style.equals( TextStyle.StyleVal ) ) {
				holder.setTextWithNumber( telem.value1Label, holder.valueStyle, 1.0 );
				holder.setTextWithNumber( telem.value2Label, holder.valueStyle, -1.0 );
			} else {
				TextView textView = telem.value1Label;
				Runnable runner = new StyleTextTask( holder, textView, false );
				UiUtils.runOnUiThread( runner );

				TextView textView2 = telem.value2Label;
				runner = new StyleTextTask( holder, textView2, false );
				UiUtils.runOnUiThread( runner );
			}

		}

		// These steps run for recycled rows too, so section, row, colours and all four texts are
		// reset on each call.
		holder.selectedIndex = section;
		holder.rowIndex = row;
		holder.highlightRow( appConfig.theme );

		EquityHeaderViews telem = holder.views;
		holder.setText( telem.captionLabel, title );
		holder.setText( telem.valueLabel, value );
		// value1Label repeats value. value2Label gets valuedown, which stays null for account rows
		// and is empty for settings other than case 15.
		holder.setText( telem.value1Label, value );
		holder.setText( telem.value2Label, valuedown );

		boolean hasvalue = ! android.support.v4.media.e_2.n( valuedown );

		{ // Update Up / Down field
			UiTask ccog = new UiTask( holder, hasvalue, 1 );
			UiUtils.runOnUiThread( ccog );
		}

		return convertView;
	}

}
