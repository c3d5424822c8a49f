package chartmini;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;

import app.format.UiUtils;
import app.listeners.ColorIds;
import dataseries.DatedValueSet;
import renderseries.PaletteProvider;
import renderseries.SeriesBase;

/**
 * Palette of the tick line: a segment that rises takes the up colour, one that falls the down
 * colour (positive and negative, swapped when AppSettings.upIsPositive is false); a flat one keeps
 * the line's colour.
 */
public final class TickSeriesFormatter implements PaletteProvider {
    @Override
    public int colorAt(SeriesBase series, int index, int defaultColor) {
        if (index < 1) {
            return defaultColor;
        }
        DatedValueSet values = (DatedValueSet) series.dataSeries;
        double change = values.valueAt(index) - values.valueAt(index - 1);
        if (change == 0 || Double.isNaN(change)) {
            return defaultColor;
        }
        boolean up = change > 0;
        boolean positive = AppSettings.upIsPositive ? up : !up;
        return UiUtils.getColor(positive ? ColorIds.BGCOLOR_POSITIVE : ColorIds.BGCOLOR_NEGATIVE);
    }
}
