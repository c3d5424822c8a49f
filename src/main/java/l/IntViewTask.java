package l;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/** UI task of the chart screen: the chart, set up for its periods, is marked ready and redrawn. */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final UCChartMiniView target;

    public IntViewTask(int kind, UCChartMiniView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.ready = true;
        target.refresh();
    }
}
