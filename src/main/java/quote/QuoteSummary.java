package quote;

import java.util.Date;

/**
 * The open, high, low, close and volume of the last bar of a chart, with its date.
 */
public final class QuoteSummary {
    public double open = Double.NaN;
    public double high = Double.NaN;
    public double low = Double.NaN;
    public double close = Double.NaN;
    public double volume = Double.NaN;
    public Date date;
}
