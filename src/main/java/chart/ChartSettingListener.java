package chart;

import app.infobar.ChartType;

/** Told when the user picks another chart type in the chart settings. */
public interface ChartSettingListener {
    void onChartTypeChanged(ChartType type);
}
