package app.ui.tasks;

import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter whose rows fall in groups: it gives the group of a row and the header view of a
 * group, which a table pins above the list.
 */
public interface WrappedListAdapter {
    int getGroupPosition(int position);

    View getSectionView(int group, View convertView, ViewGroup parent);
}
