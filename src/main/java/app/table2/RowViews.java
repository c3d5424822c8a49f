package app.table2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of a table row (its header, locked and scrolling columns) and of the search bar over
 * a table, under the names their users set and read.
 */
public final class RowViews {
    public View root;
    public View rootView;
    public View header;
    public View lockedCols;
    public ViewGroup dynamicCols;
    public View scrollView;
    public View indicator;
    public View hLine;
    public View vLine;
    public View frozenBackground;
    public View scrollBackground;
    public View frozenColumns;
    public ViewGroup scrollColumns;
    public View searchBar;
    public RelativeLayout searchOverlay;
    public View searchView;
    public View bodyView;
    public View separator;
    public View cancelButton;
    public TextView totalLabel;
    public TextView hintLabel;
    public View sideCell;

    public RowViews() {
    }

    public RowViews(int unused) {
    }
}
