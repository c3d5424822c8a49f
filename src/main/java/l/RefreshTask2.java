package l;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.chart2.ChartFragment;

/** UI task of the chart screen: after its fields are rewritten the chart is redrawn. */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final ChartFragment target;

    public RefreshTask2(int kind, ChartFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        UCChartMiniView chart = (UCChartMiniView) target.views.chart;
        if (chart != null) {
            chart.refresh();
        }
    }
}
