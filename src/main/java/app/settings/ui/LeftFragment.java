/*
 * Wraps a UserProfileAdapter built on the same activity and list view, and passes every section,
 * row, count and view-type call through to it, so this adapter shows exactly the profile adapter's
 * list. The two view-building calls first copy the current table view and header controller into
 * the wrapped adapter, because it builds its views from its own copies of them.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tccustomctrl.TCCustListView;

import app.ui.fragment.TableBaseAdapter;

/**
 * The adapter of the user profile list: the rows and section headers are those of the profile
 * adapter it wraps.
 */
public final class LeftFragment extends TableBaseAdapter {
    public final UserProfileAdapter profile;

    public LeftFragment(Activity context, TCCustListView listView) {
        super(context, listView);
        // The inner adapter lives as long as this one and is the only source of rows and sections.
        profile = new UserProfileAdapter(context, listView);
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // Copied on each call rather than once, so the wrapped adapter picks up a table view or
        // header controller that changed after construction.
        profile.tableView = tableView;
        profile.headerController = headerController;
        return profile.getSectionView(section, convertView, parent);
    }

    @Override
    public View getRowView(ViewGroup parent, View convertView, int section, int index) {
        profile.tableView = tableView;
        profile.headerController = headerController;
        return profile.getRowView(parent, convertView, section, index);
    }

    /**
     * The view-type count and each position's type come from the same wrapped adapter that builds
     * the rows, so recycled views match what it expects.
     */
    @Override
    public int getViewTypeCount() {
        return profile.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return profile.getItemViewType(position);
    }

    @Override
    public int getCount() {
        return profile.getCount();
    }

    @Override
    public Object getItem(int position) {
        return profile.getItem(position);
    }

    @Override
    public int getSectionCount() {
        return profile.getSectionCount();
    }

    @Override
    public int getChildCount(int section) {
        return profile.getChildCount(section);
    }
}
