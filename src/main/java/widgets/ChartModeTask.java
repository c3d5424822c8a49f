package widgets;

import android.view.View;

import app.infobar.ChartMode;
import app.tlog.DetailViews;
import app.tlog.TLogFragment;

/**
 * Shows the trade log chart of the given layout: its scroll view is shown and the other one
 * hidden, and the shown chart draws in that mode.
 */
public final class ChartModeTask implements Runnable {
    public final TLogFragment fragment;
    public final ChartMode mode;
    public final int kind;

    public ChartModeTask(TLogFragment fragment, ChartMode mode, int kind) {
        this.fragment = fragment;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        DetailViews views = fragment.viewHolder;
        boolean horizontal = mode == ChartMode.TLogChartModeHorizontal;
        if (views.chartScrollH != null) views.chartScrollH.setVisibility(horizontal ? View.VISIBLE : View.GONE);
        if (views.chartScrollV != null) views.chartScrollV.setVisibility(horizontal ? View.GONE : View.VISIBLE);
        if (views.activeChart != null) {
            views.activeChart.setChartMode(mode);
            views.activeChart.setDataContext(fragment.tlogQuote);
        }
    }
}
