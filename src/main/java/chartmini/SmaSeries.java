package chartmini;

import java.util.ArrayList;
import java.util.Date;

import chartstyles.StrokeStyle;
import dataseries.DatedValueSet;
import model.PriceBar;
import renderseries.LineSeries;

/**
 * One simple moving average line of the mini chart: point i is the mean close of bars i-period+1
 * to i, so it lines up with the candles; the first period-1 points and every point of period 0 are
 * NaN and not drawn.
 */
public final class SmaSeries {
    public int period;
    public final DatedValueSet values = new DatedValueSet(Date.class);
    public final LineSeries series = new LineSeries();

    public SmaSeries() {
        series.setDataSeries(values);
    }

    public void setColor(int color) {
        StrokeStyle old = series.stroke.getValue();
        series.stroke.setValue(new StrokeStyle(color, old.thickness));
    }

    public void compute(ArrayList bars) {
        values.clear();
        if (bars == null) {
            return;
        }
        double sum = 0.0d;
        for (int i = 0; i < bars.size(); i++) {
            PriceBar bar = (PriceBar) bars.get(i);
            sum += bar.close;
            if (period > 0 && i >= period) {
                sum -= ((PriceBar) bars.get(i - period)).close;
            }
            double average = period > 0 && i >= period - 1 ? sum / period : Double.NaN;
            values.append(bar.date, average, null);
        }
    }
}
