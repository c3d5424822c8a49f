package app.landalix;

import model.ChartPeriod;

/**
 * Told when a chart screen moves to another period.
 */
public interface PeriodListener {
    void onPeriodChanged(ChartPeriod period);
}
