package j2;

import chartmini.ChartMiniHost;

import app.labels.ButtonLabelData;

import model.ChartPeriod;

/**
 * A chart screen that takes its quote, chart data or chart view through setTarget; a period picked
 * on its mini chart becomes the screen's period.
 */
public interface DataTarget extends ChartMiniHost {
    void setTarget(Object target, boolean reload);

    void setPeriod(ChartPeriod period);

    void onDataReset(ButtonLabelData labelData);

    void onStopped();

    @Override
    default void onPeriodChanged(ChartPeriod period) {
        setPeriod(period);
    }
}
