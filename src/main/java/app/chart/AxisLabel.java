package app.chart;

/**
 * A label under the x axis of a chart: the data point index it stands at and its text.
 */
public final class AxisLabel {
    public final int index;
    public final String text;

    public AxisLabel(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
