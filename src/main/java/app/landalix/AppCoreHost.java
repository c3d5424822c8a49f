package app.landalix;

import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

/**
 * UI-thread step of the chart quote screen after a quote is bound: gives the mini chart its height
 * and, for a restricted mainland code, hides the order queue, which has nothing to show for it.
 */
public final class AppCoreHost implements Runnable {
    public final LandaLixFragment fragment;
    public final boolean restricted;
    public final int chartHeight;

    public AppCoreHost(LandaLixFragment fragment, boolean restricted, int chartHeight) {
        this.fragment = fragment;
        this.restricted = restricted;
        this.chartHeight = chartHeight;
    }

    @Override
    public void run() {
        View chart = this.fragment.viewHolder.miniChart;
        if (chart != null) {
            ViewGroup.LayoutParams params = chart.getLayoutParams();
            if (params != null && params.height != this.chartHeight) {
                params.height = this.chartHeight;
                chart.setLayoutParams(params);
            }
        }
        View queue = this.fragment.viewHolder.orderQueue;
        if (queue != null) {
            queue.setVisibility(this.restricted ? View.GONE : View.VISIBLE);
        }
        View composite = this.fragment.viewHolder.compositeCtrl;
        if (composite instanceof CompositeCtrl) {
            ((CompositeCtrl) composite).relayout();
        }
    }
}
