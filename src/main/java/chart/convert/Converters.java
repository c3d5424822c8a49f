package chart.convert;

/**
 * Small stand-in for the chart library the app was built with: the converters of the axis value
 * types; DEFAULT keeps doubles.
 */
public final class Converters implements ValueConverter {
    public static final Converters DEFAULT = new Converters();

    @Override
    public Object convert(double value) {
        return Double.valueOf(value);
    }
}
