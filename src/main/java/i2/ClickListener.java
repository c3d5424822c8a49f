package i2;

import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.chart2.ChartFragment;
import app.melvetec.QuoteDetailFragment;

/**
 * Click listener of the chart and quote detail screens: kind 4 leaves the full-size chart, and
 * any other kind shows or hides the broker queue of the quote detail.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                // Surface images stand in for the chart while the screen closes.
                ChartFragment fragment = (ChartFragment) target;
                UCChartMiniView chart = (UCChartMiniView) fragment.views.chart;
                if (chart != null) {
                    chart.updateSurfaceImages(true);
                }
                fragment.closeView();
                if (chart != null) {
                    chart.updateSurfaceImages(false);
                }
                return;
            }
            default: {
                View broker = ((QuoteDetailFragment) target).views.viewBroker;
                if (broker != null) {
                    boolean show = broker.getVisibility() != View.VISIBLE;
                    broker.setVisibility(show ? View.VISIBLE : View.GONE);
                    view.setSelected(show);
                }
                return;
            }
        }
    }
}
