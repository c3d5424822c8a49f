package chartpanel;

import android.view.View;

import app.actionmode.ViewCache;
import app.infobar.ChartType;
import chartview.ChartTypeListener;

/** A panel showing one chart: a change of chart type brings the view kept for the new type. */
public class ChartPanel implements ChartTypeListener {
    public ChartType chartType;
    public View chartView;

    @Override
    public void onChartTypeChanged(ChartType chartType, ViewCache viewCache) {
        this.chartType = chartType;
        this.chartView = viewCache != null ? viewCache.view : null;
    }
}
