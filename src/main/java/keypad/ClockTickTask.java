package keypad;

import java.util.TimerTask;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/** One-second tick of the mini chart (kind 1): pending trade log entries are loaded into it. */
public final class ClockTickTask extends TimerTask {
    public final UCChartMiniView chart;
    public final int kind;

    public ClockTickTask(UCChartMiniView chart, int kind) {
        this.chart = chart;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UCChartMiniView.loadTicks(chart);
    }
}
