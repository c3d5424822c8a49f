/*
 * Holds one Double per point in values, parallel by index to dates and metadata. A point's low and
 * its high are both its value.
 */
package dataseries;

import java.util.ArrayList;
import java.util.Date;

import metadata.ItemMetadata;

/**
 * Small stand-in for the chart library the app was built with: one value per dated point.
 */
public final class DatedValueSet extends DataSeriesBase {
    public final Class xType;
    public final ArrayList<Double> values = new ArrayList<Double>();

    public DatedValueSet(Class xType) {
        this.xType = xType;
    }

    public void append(Date date, double value, ItemMetadata meta) {
        dates.add(date);
        values.add(value);
        metadata.add(meta);
        changed();
    }

    /**
     * Index may range from 0 to count; dates, values and metadata shift together, so every point
     * keeps its own date and metadata.
     */
    public void insert(int index, Date date, double value, ItemMetadata meta) {
        dates.add(index, date);
        values.add(index, value);
        metadata.add(index, meta);
        changed();
    }

    /**
     * Replaces only the value; the date and metadata at index stay as they were.
     */
    public void update(int index, double value) {
        values.set(index, value);
        changed();
    }

    public double valueAt(int index) {
        return values.get(index);
    }

    @Override
    public double lowAt(int index) {
        return values.get(index);
    }

    @Override
    public double highAt(int index) {
        return values.get(index);
    }

    @Override
    public void clear() {
        // Values are emptied before super.clear calls changed, so the redraw sees no points.
        values.clear();
        super.clear();
    }
}
