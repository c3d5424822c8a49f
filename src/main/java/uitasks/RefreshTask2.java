package uitasks;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import java.util.Collections;

import chartaxis.ChartAxis;
import dralatra.view.DralaTraFragment;

/**
 * Task posted by the quote screen and the mini chart: kind 8 gives the mini chart's volume
 * surface its time and volume axes and its volume columns once the surface exists; any other
 * kind lays out the pages of the quote screen for its new quote.
 */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 8) {
            UCChartMiniView chart = (UCChartMiniView) target;
            Collections.addAll(chart.volumeSurface.getXAxes(), new ChartAxis[]{chart.tickTimeAxis});
            Collections.addAll(chart.volumeSurface.getYAxes(), new ChartAxis[]{chart.volumeAxis});
            chart.volumeSurface.getRenderableSeries().add(chart.volumeRenderer);
        } else {
            ((DralaTraFragment) target).updateViewMode();
        }
    }
}
