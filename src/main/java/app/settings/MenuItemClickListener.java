/*
 * Maps a tap on a settings menu row to the fragment's selectItem call.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import app.dock.SettingsOption;

/** A tap on a row of the settings menu opens that row's option. */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingsFragment fragment;

    public MenuItemClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view's tag is checked first; a SettingsOption tag is opened directly.
        Object tag = view != null ? view.getTag() : null;
        if (tag instanceof SettingsOption) {
            fragment.selectItem((SettingsOption) tag);
        } else if (position >= 0 && position < fragment.menuItems.size()) {
            fragment.selectItem((SettingsOption) fragment.menuItems.get(position));
        }
    }
}
