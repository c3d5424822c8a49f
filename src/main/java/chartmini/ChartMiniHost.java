package chartmini;

import model.ChartPeriod;

/**
 * The screen holding a mini chart; told when the user picks another period.
 */
public interface ChartMiniHost {
    void onPeriodChanged(ChartPeriod period);
}
