package app.ui.tasks;

import android.widget.RelativeLayout;

/**
 * Pushes a table's pinned section header up by the part of it that the next group's first row
 * already covers: a row at top 10 under a 30 high header puts the header at -20.
 */
public final class PositionTask implements Runnable {
    public final TableScrollListener listener;
    public final float top;
    public final int headerHeight;

    public PositionTask(TableScrollListener listener, float top, int headerHeight) {
        this.listener = listener;
        this.top = top;
        this.headerHeight = headerHeight;
    }

    @Override
    public final void run() {
        RelativeLayout header = (RelativeLayout) listener.tableView.views.sectionHeader;
        if (header != null) {
            header.setY(top - headerHeight);
        }
    }
}
