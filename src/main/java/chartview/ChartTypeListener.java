package chartview;

import app.actionmode.ViewCache;
import app.infobar.ChartType;

/** Hears that a chart was switched to another chart type, with the view kept for that type. */
public interface ChartTypeListener {
    void onChartTypeChanged(ChartType chartType, ViewCache viewCache);
}
