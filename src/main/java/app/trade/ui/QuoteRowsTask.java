package app.trade.ui;

import com.taltelin.mobilecore.uicomponent.wsview.UCTLogMiniView;

/**
 * UI task of the quote page: the trade log mini view shows rows rows out of a grid sized for
 * totalRows, rebuilt and refilled only when either count changed.
 */
public final class QuoteRowsTask implements Runnable {
    public final QuoteHKFragment fragment;
    public final int rows;
    public final int totalRows;

    public QuoteRowsTask(QuoteHKFragment fragment, int rows, int totalRows) {
        this.fragment = fragment;
        this.rows = rows;
        this.totalRows = totalRows;
    }

    @Override
    public final void run() {
        UCTLogMiniView view = fragment.views.tlogMiniView;
        if (view == null || (view.rowCount == rows && view.totalCount == totalRows)) {
            return;
        }
        view.rowCount = rows;
        view.totalCount = totalRows;
        view.buildRows();
        view.refreshRows();
    }
}
