/*
 * Keeps one open/high/low/close array per point in bars, parallel by index to the base's dates and
 * metadata lists. Every change keeps the three lists the same length and then calls changed so the
 * drawing series redraw.
 */
package dataseries;

import java.util.ArrayList;
import java.util.Date;

import metadata.ItemMetadata;

/**
 * Small stand-in for the chart library the app was built with: open, high, low and close per dated
 * point.
 */
public final class DatedOhlcSet extends DataSeriesBase {
    public final ArrayList<double[]> bars = new ArrayList<double[]>();

    public void append(Date date, double open, double high, double low, double close, ItemMetadata meta) {
        dates.add(date);
        // Slots are 0 open, 1 high, 2 low and 3 close, which the accessors below rely on.
        bars.add(new double[] {open, high, low, close});
        metadata.add(meta);
        changed();
    }

    public void prepend(Date date, double open, double high, double low, double close, ItemMetadata meta) {
        dates.add(0, date);
        bars.add(0, new double[] {open, high, low, close});
        metadata.add(0, meta);
        changed();
    }

    /**
     * Unboxes its Double arguments into the array, so a null argument throws NullPointerException;
     * the date at index is left unchanged.
     */
    public void update(int index, Double open, Double high, Double low, Double close, ItemMetadata meta) {
        bars.set(index, new double[] {open, high, low, close});
        metadata.set(index, meta);
        changed();
    }

    public double openAt(int index) {
        return bars.get(index)[0];
    }

    public double closeAt(int index) {
        return bars.get(index)[3];
    }

    @Override
    public double lowAt(int index) {
        return bars.get(index)[2];
    }

    @Override
    public double highAt(int index) {
        return bars.get(index)[1];
    }

    @Override
    public void clear() {
        // Bars are cleared before super.clear, so when changed runs there, every list is already
        // empty.
        bars.clear();
        super.clear();
    }
}
