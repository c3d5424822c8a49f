package dataseries;

import java.util.ArrayList;
import java.util.Date;

import metadata.ItemMetadata;
import renderseries.SeriesBase;

/**
 * Small stand-in for the chart library the app was built with: the points of a series in X order,
 * each with its date and metadata. The series that draw it are redrawn on every change.
 */
public abstract class DataSeriesBase {
    public final ArrayList<Date> dates = new ArrayList<Date>();
    public final ArrayList<ItemMetadata> metadata = new ArrayList<ItemMetadata>();
    public final ArrayList<SeriesBase> renderers = new ArrayList<SeriesBase>();

    public final int count() {
        return dates.size();
    }

    public final Date dateAt(int index) {
        return index >= 0 && index < dates.size() ? dates.get(index) : null;
    }

    /** Lowest value of point index, NaN when it has none. */
    public abstract double lowAt(int index);

    /** Highest value of point index, NaN when it has none. */
    public abstract double highAt(int index);

    public void clear() {
        dates.clear();
        metadata.clear();
        changed();
    }

    public final void changed() {
        for (SeriesBase series : renderers) {
            series.invalidate();
        }
    }
}
