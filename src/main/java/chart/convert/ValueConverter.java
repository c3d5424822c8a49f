package chart.convert;

/**
 * Small stand-in for the chart library the app was built with: turns a double back into the value
 * type of an axis.
 */
public interface ValueConverter {
    Object convert(double value);
}
