/*
 * Runnable that shows or hides a mini chart's loading view.
 */
package chartmini;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/**
 * Shows or hides the loading view of a mini chart.
 */
public final class LoadingTask implements Runnable {
    public final UCChartMiniView chart;
    public final boolean loading;
    public final int kind;

    public LoadingTask(UCChartMiniView chart, boolean loading, int kind) {
        this.chart = chart;
        this.loading = loading;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = chart.views.loadingView;
        // The view may not be set, so a null view is skipped.
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
