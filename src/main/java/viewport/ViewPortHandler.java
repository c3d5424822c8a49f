package viewport;

/**
 * Small stand-in for the chart library the app was built with: something whose shown range can be
 * moved.
 */
public interface ViewPortHandler {
    double getMinValue();

    double getMaxValue();

    void setRange(double min, double max);
}
