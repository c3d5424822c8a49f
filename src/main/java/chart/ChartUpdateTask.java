package chart;

import com.taltelin.mobilecore.uicomponent.wsview.UCChartTLogView;

import app.tlog.TLogFragment;

/**
 * Redraws a trade log chart (kind 4, target the chart), or points the trade log screen's shown
 * chart at its current trade log source (kind 6, target the screen).
 */
public final class ChartUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public ChartUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((UCChartTLogView) target).invalidate();
                break;
            case 6: {
                TLogFragment fragment = (TLogFragment) target;
                UCChartTLogView chart = fragment.viewHolder.activeChart;
                if (chart != null) chart.setDataContext(fragment.tlogQuote);
                break;
            }
        }
    }
}
