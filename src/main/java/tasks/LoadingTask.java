/*
 * Enables or disables the chart screen's five range labels and three chart type images together,
 * all from one loading flag fixed at construction.
 */
package tasks;

import android.view.View;

import app.chart3.ChartFragment;
import app.chart3.ChartViews;

/**
 * UI task of the chart screen (kind 9): while the chart loads, its range and type buttons take no
 * clicks.
 */
public final class LoadingTask implements Runnable {
    public final ChartFragment target;
    public final boolean loading;
    public final int kind;

    public LoadingTask(ChartFragment target, boolean loading, int kind) {
        this.target = target;
        this.loading = loading;
        this.kind = kind;
    }

    /**
     * Views not inflated are skipped; a view is enabled exactly when loading is false.
     */
    private void enable(View view) {
        if (view != null) {
            view.setEnabled(!loading);
        }
    }

    @Override
    public final void run() {
        ChartViews views = target.viewHolder;
        // The views stay disabled until another task runs with loading false.
        enable(views.oneMonthLabel);
        enable(views.twoMonthLabel);
        enable(views.threeMonthLabel);
        enable(views.sixMonthLabel);
        enable(views.oneYearLabel);
        enable(views.barTypeImage);
        enable(views.lineTypeImage);
        enable(views.stickTypeImage);
    }
}
