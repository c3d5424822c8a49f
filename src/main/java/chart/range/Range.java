package chart.range;

/**
 * Small stand-in for the chart library the app was built with: a min/max range that can be unset
 * (NaN), widened and grown by fractions of its span.
 */
public abstract class Range {
    public abstract Comparable getMin();

    public abstract Comparable getMax();

    public abstract double getMinAsDouble();

    public abstract double getMaxAsDouble();

    public abstract void setDoubleValues(double min, double max);

    public final void setMinMax(Comparable min, Comparable max) {
        setDoubleValues(((Number) min).doubleValue(), ((Number) max).doubleValue());
    }

    public final boolean isDefined() {
        double min = getMinAsDouble();
        double max = getMaxAsDouble();
        return !Double.isNaN(min) && !Double.isNaN(max) && max >= min;
    }

    public final boolean isZero() {
        return isDefined() && getMinAsDouble() == getMaxAsDouble();
    }

    /** Widens the range to take in min..max. */
    public final void union(Comparable min, Comparable max) {
        setDoubleValues(Math.min(getMinAsDouble(), ((Number) min).doubleValue()),
                Math.max(getMaxAsDouble(), ((Number) max).doubleValue()));
    }

    /** Grows each end by a fraction of the span; a zero span grows by the fraction of the value. */
    public final void growBy(double minFraction, double maxFraction) {
        double min = getMinAsDouble();
        double max = getMaxAsDouble();
        double span = max - min;
        if (span == 0) {
            span = Math.abs(min) > 0 ? Math.abs(min) : 1.0d;
        }
        setDoubleValues(min - span * minFraction, max + span * maxFraction);
    }

    public final void setTo(Range other) {
        setDoubleValues(other.getMinAsDouble(), other.getMaxAsDouble());
    }
}
