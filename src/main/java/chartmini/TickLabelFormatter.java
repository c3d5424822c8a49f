/*
 * Formats a tick axis value as a time: the value is rounded to an index into the chart's
 * tickBuffer and that entry's trade time is shown. A date passed in directly wins over the buffer
 * lookup. An empty string is returned when no date can be found.
 */
package chartmini;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.AppSettings;
import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

import app.model.TLogEntry;

/**
 * Labels the mini chart's tick axis with the trade time of the tick at each point, in the market's
 * time zone.
 */
public final class TickLabelFormatter implements labels.LabelFormatter {
    public final UCChartMiniView chart;

    public TickLabelFormatter(UCChartMiniView chart) {
        this.chart = chart;
    }

    @Override
    public String format(String textFormat, double value, Date date) {
        // Rounds to the nearest tick, so 3.6 reads entry 4 and 3.4 reads entry 3.
        int index = (int) Math.round(value);
        // The buffer is read only when no date was given and the index is inside it; a negative or
        // too large index leaves the date null.
        if (date == null && index >= 0 && index < chart.tickBuffer.size()) {
            date = ((TLogEntry) chart.tickBuffer.get(index)).tradeTime;
        }
        if (date == null) {
            return "";
        }
        // Without a pattern "HH:mm" is used; Locale.US keeps the text the same whatever the device
        // locale.
        SimpleDateFormat format = new SimpleDateFormat(textFormat != null ? textFormat : "HH:mm", Locale.US);
        // The time zone from AppSettings sets the clock the label shows, not the device's.
        format.setTimeZone(TimeZone.getTimeZone(AppSettings.getTimeZone()));
        return format.format(date);
    }
}
