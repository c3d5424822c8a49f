package app.ui.tasks;

import android.view.View;

/**
 * The list view of a table.
 */
public final class TableHolder {
    public View listView;
}
