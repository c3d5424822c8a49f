package renderers;

import renderseries.SeriesBase;

/**
 * Small stand-in for the chart library the app was built with: the series a chart controller draws
 * its indicators against.
 */
public final class SeriesRenderer {
    public final SeriesBase series;

    public SeriesRenderer(SeriesBase series) {
        this.series = series;
    }
}
