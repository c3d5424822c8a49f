package actions;

import app.chart3.ChartFragment;

/** Runs shortly after the chart's buttons are set up: the chart is drawn. */
public final class ActionTask implements Runnable {
    public final int kind;
    public final ChartFragment target;

    public ActionTask(int kind, ChartFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.refreshChart();
    }
}
