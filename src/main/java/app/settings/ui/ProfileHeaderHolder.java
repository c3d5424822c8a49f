/*
 * Themes one section header cell of the profile table. UserProfileAdapter inflates the header
 * layout, fills `views` and then calls onBind each time the header is shown, so a reused header is
 * recoloured on every bind.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import app.labels.ButtonLabelData;
import app.model.ThemeConfig;
import app.table.HeaderViews;
import app.ui.fragment.TableController;

public final class ProfileHeaderHolder extends TableController {
	/**
	 * Filled by UserProfileAdapter.getSectionView after inflation. A view stays null if the layout
	 * lacks its id, which is why onBind checks each one.
	 */
	public final HeaderViews views = new HeaderViews( 1 );

	public ProfileHeaderHolder(final Activity context,
							   final ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public final void onBind( final ThemeConfig theme ) {
		// The theme argument is not read here. Every colour and drawable comes from a UiUtils
		// lookup by a ColorIds key.
		if ( this.cellHolder.view != null )
			( (ViewGroup) this.cellHolder.view ).setBackgroundColor( UiUtils
					.getColor( ColorIds.BGCOLOR_APPLICATION ) );

		if ( this.views.titleLabel != null )
			( (TextView) this.views.titleLabel ).setTextColor( UiUtils.getColor( ColorIds.FGCOLOR_TEXT_VAL ) );

		if ( this.views.separator != null )
			( (View) this.views.separator ).setBackgroundColor( UiUtils.getColor( ColorIds.BDCOLOR_SEP_DEF ) );

		if ( this.views.separatorImage != null )
			( (ImageView) this.views.separatorImage )
					.setImageResource( UiUtils.getDrawableId( ColorIds.IMG_BG_SEP_HEAD ) );

	}

	/**
	 * Nothing to lay out here; the adapter sets the header text through setText after onBind.
	 */
	@Override
	public final void onLayout(final ButtonLabelData labels) {
	}

}
