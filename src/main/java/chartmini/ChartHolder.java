package chartmini;

import com.scichart.charting.visuals.renderableSeries.b_2;

import dataseries.DatedOhlcSet;
import renderseries.CandleSeries;
import renderseries.PaletteProvider;
import renderseries.SeriesBase;

/**
 * Palette of the mini chart's candles and holder of their controller: a candle takes the rising
 * colour when it closes at or above the previous close and the falling colour otherwise; the first
 * candle keeps its own colour.
 */
public final class ChartHolder implements PaletteProvider {
    public final Object owner;
    public ChartController controller;

    public ChartHolder(Object owner) {
        this.owner = owner;
    }

    @Override
    public int colorAt(SeriesBase series, int index, int defaultColor) {
        if (index < 1 || !(series instanceof CandleSeries)) {
            return defaultColor;
        }
        CandleSeries candles = (CandleSeries) series;
        DatedOhlcSet ohlc = (DatedOhlcSet) candles.dataSeries;
        boolean rising = ohlc.closeAt(index) >= ohlc.closeAt(index - 1);
        return rising ? candles.upFill.getValue().color : candles.downFill.getValue().color;
    }
}
