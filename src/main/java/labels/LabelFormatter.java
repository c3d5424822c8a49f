package labels;

import java.util.Date;

/**
 * Small stand-in for the chart library the app was built with: turns an axis value into its label;
 * date is the date of the data point at that value, or null.
 */
public interface LabelFormatter {
    String format(String textFormat, double value, Date date);
}
