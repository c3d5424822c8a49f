/*
 * Runnable that applies a batch of loaded bars to a mini chart for one period.
 */
package chartmini;

import java.util.ArrayList;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import model.ChartPeriod;

/**
 * Puts loaded bars into a mini chart for their period.
 */
public final class DelayedLoadTask implements Runnable {
    public final UCChartMiniView chart;
    public final ChartPeriod period;
    public final ArrayList bars;

    public DelayedLoadTask(UCChartMiniView chart, ChartPeriod period, ArrayList bars) {
        this.chart = chart;
        this.period = period;
        this.bars = bars;
    }

    @Override
    public void run() {
        // The chart, period and bars are those given at construction; the static applyBars does
        // all the work.
        UCChartMiniView.applyBars(chart, period, bars);
    }
}
