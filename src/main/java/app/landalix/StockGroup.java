package app.landalix;

import model.ChartPeriod;

/**
 * Told when the user picks a chart period on the stock group screen.
 */
public interface StockGroup {
    void selectPeriod(ChartPeriod period);
}
