package labels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small stand-in for the chart library the app was built with: labels a date axis with the dates
 * of its points in the axis' text format.
 */
public final class DateAxisFormatter implements LabelFormatter {
    @Override
    public String format(String textFormat, double value, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(textFormat != null ? textFormat : "dd/MM", Locale.US).format(date);
    }
}
