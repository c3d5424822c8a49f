/*
 * Row cell of the profile table. UserProfileAdapter fills its views, sets valueStyle and then
 * calls highlightRow to recolour the row for the current theme.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.ViewGroup;

import app.format.TextStyle;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.labels.ButtonLabelData;
import app.model.ThemeConfig;
import app.ui.fragment.TableRowController;

public final class ProfileRowHolder extends TableRowController
{
	public final EquityHeaderViews views = new EquityHeaderViews( 0 );

	/**
	 * Only the default; getRowView overwrites it for each row in section 1.
	 */
	public TextStyle valueStyle = TextStyle.StyleVal;

	public ProfileRowHolder( final Activity context,
									final ViewGroup parent )
	{
		super(context, parent);
	}

	@Override
	public final void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public final void onLayout(final ButtonLabelData labels) {
	}

	@Override
	public final void highlightRow(final ThemeConfig theme) {
		// The base highlighting runs first, so the colours below are applied last to these labels.
		super.highlightRow( theme );

		int valuecolor = UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL );

		EquityHeaderViews telem = this.views;

		// Caption and value share the value colour; value1Label and value2Label are not recoloured
		// here.
		if ( telem.valueLabel != null )
			telem.valueLabel.setTextColor( valuecolor );

		if ( telem.captionLabel != null )
			telem.captionLabel.setTextColor( valuecolor );

		if ( telem.separator != null )
			telem.separator.setBackgroundColor( UiUtils.getColor( ColorIds.BDCOLOR_SEP_DEF ) );
	}

}
