package charts;

import java.util.ArrayList;

import model.ChartPeriod;

/**
 * Bars loaded for one chart period, handed to a chart screen through setData. dataSet and candles
 * name the period, dataInfo and ticks the bars.
 */
public final class ChartData {
    public final ChartPeriod dataSet;
    public final ArrayList dataInfo;
    public final ChartPeriod candles;
    public final ArrayList ticks;

    public ChartData(ChartPeriod period, ArrayList bars) {
        this.dataSet = period;
        this.dataInfo = bars;
        this.candles = period;
        this.ticks = bars;
    }
}
