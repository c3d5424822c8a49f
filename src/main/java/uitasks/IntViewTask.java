package uitasks;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import dralatra.view.DralaTraFragment;

/**
 * UI task of the quote screen and the mini chart: kind 9 redraws an attached mini chart; any
 * other kind lays out the pages of the quote screen after its exchange changed.
 */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final Object target;

    public IntViewTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 9) {
            ((UCChartMiniView) target).refresh();
        } else {
            ((DralaTraFragment) target).updateViewMode();
        }
    }
}
