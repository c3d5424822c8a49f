/*
 * Adapter for the settings menu list. It decorates each row that ArrayAdapter builds: the row is
 * tagged with the matching SettingsOption from the owner's menuItems, and the logout icon is shown
 * only on the Logout row. When the Logout row is the checked item of the list, the adapter moves
 * the owner's selection to the first menu item.
 */
package app.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import app.dock.SettingsOption;
import app.format.UiUtils;
import app.listeners.ColorIds;
import app.listeners.ViewIds;

public final class OptionsAdapter extends ArrayAdapter<SettingsOption> {
	
	/**
	 * Supplies menuItems and receives the selectedItem and selectItem changes made in getView.
	 */
	public final SettingsFragment owner;

	
	public OptionsAdapter(SettingsFragment owner, Activity context, int resource, int textViewResourceId, ArrayList<SettingsOption> objects)
	{
		super(context, resource, textViewResourceId, objects);
		this.owner = owner;
	}
	
	
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// super may hand back a recycled row. Both branches below therefore set the icon's
		// visibility again rather than trusting its old state.
		View v = super.getView(position, convertView, parent);
		
		SettingsFragment parentOfOption = this.owner;
		ArrayList<SettingsOption> settingsOptions = parentOfOption.menuItems;
		// If position is past the end of menuItems, the tag is left alone, so a recycled row keeps
		// the option it showed before.
		if (settingsOptions.size() > position) {
			v.setTag(settingsOptions.get(position));
		}
		
		Object tag = v.getTag();
		if ( tag != null && tag.equals(SettingsOption.Logout) ) {
			ViewGroup vgChild = (ViewGroup) v;
			ImageView imgLogout = (ImageView) vgChild.findViewById(ViewIds.imgView_SettingsOptionsIcon);
			if( imgLogout != null )
			{
				int drawId = UiUtils.getDrawableId(ColorIds.DRAW_LOGOUT);
				imgLogout.setImageResource(drawId);
				imgLogout.setVisibility(View.VISIBLE);
			}

			// parent is cast to ListView, so this adapter may only back a ListView.
			ListView lsvMarketMaster = (ListView) parent;
			// This runs inside getView, so every redraw of a checked Logout row resets the
			// selection. Example: Logout checked at position 4 selects menuItems[0]; an empty
			// menuItems selects None.
			if (lsvMarketMaster.isItemChecked(position)) {
				SettingsOption defalutOption = settingsOptions.size() > 0 ? settingsOptions.get(0) : SettingsOption.None;
				parentOfOption.selectedItem = defalutOption;
				parentOfOption.selectItem(defalutOption);
			}
		}
		else 
		{
			// GONE rather than INVISIBLE, so rows other than Logout leave no gap where the icon
			// would be.
			ViewGroup vgChild = (ViewGroup) v;
			ImageView imgLogout = (ImageView) vgChild.findViewById(ViewIds.imgView_SettingsOptionsIcon);
			if( imgLogout != null )
			{
				imgLogout.setVisibility(View.GONE);
			}			
		}
		
		return v;
		
	}
	
}
