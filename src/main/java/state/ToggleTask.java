package state;

import android.view.View;

import app.chart3.ChartFragment;

/**
 * UI task of the chart screen (kind 4): the web chart shows when its address could be built,
 * otherwise the service unavailable label.
 */
public final class ToggleTask implements Runnable {
    public final ChartFragment target;
    public final boolean available;
    public final int kind;

    public ToggleTask(ChartFragment target, boolean available, int kind) {
        this.target = target;
        this.available = available;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (target.viewHolder.chartWebView != null) {
            target.viewHolder.chartWebView.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
        }
        if (target.viewHolder.unavailableLabel != null) {
            target.viewHolder.unavailableLabel.setVisibility(available ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
