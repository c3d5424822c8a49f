package j2;

import chartmini.ChartMiniHost;

/**
 * A chart screen that takes its quote, chart data or chart view through setTarget; a period picked
 * on its mini chart becomes the screen's period.
 */
public interface DataTarget extends ChartMiniHost {
    void setTarget(Object target, boolean reload);

    void onStopped();
}
