package app.landalix;

import chartmini.ChartMiniHost;

/** Host of a mini chart header: told when the chart is clicked and when its period changes. */
public interface ChartHeaderListener extends ChartMiniHost {
    void onChartClicked();
}
