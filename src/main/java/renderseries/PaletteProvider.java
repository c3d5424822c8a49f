package renderseries;

/**
 * Small stand-in for the chart library the app was built with: picks the colour of one point of a
 * series; defaultColor is the colour the series would use.
 */
public interface PaletteProvider {
    int colorAt(SeriesBase series, int index, int defaultColor);
}
