package chart.range;

/**
 * Small stand-in for the chart library the app was built with: a range of doubles.
 */
public final class DoubleRange extends Range {
    public double min;
    public double max;

    public DoubleRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public Comparable getMin() {
        return min;
    }

    @Override
    public Comparable getMax() {
        return max;
    }

    @Override
    public double getMinAsDouble() {
        return min;
    }

    @Override
    public double getMaxAsDouble() {
        return max;
    }

    @Override
    public void setDoubleValues(double min, double max) {
        this.min = min;
        this.max = max;
    }
}
