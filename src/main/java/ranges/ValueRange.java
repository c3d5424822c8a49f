package ranges;

/**
 * Small stand-in for the chart library the app was built with: a min/max pair, used for an
 * axis' visible range and for its grow-by fractions.
 */
public final class ValueRange {
    public double min;
    public double max;

    public ValueRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public boolean isDefined() {
        return !Double.isNaN(min) && !Double.isNaN(max) && max >= min;
    }
}
