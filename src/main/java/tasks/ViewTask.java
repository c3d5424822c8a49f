package tasks;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/** Runs once the derivatives ticket's mini chart is laid out: marks it ready and redraws it. */
public final class ViewTask implements Runnable {
    public final int kind;
    public final UCChartMiniView chart;

    public ViewTask(int kind, UCChartMiniView chart) {
        this.kind = kind;
        this.chart = chart;
    }

    @Override
    public final void run() {
        chart.ready = true;
        chart.refresh();
    }
}
