/*
 * Formats volume axis values in short form with one decimal and a K, M or B suffix, and as a whole
 * number below a thousand.
 */
package chartmini;

import java.util.Date;
import java.util.Locale;

import com.taltelin.mobilecore.tcuicomponent.ucchartmini.UCChartMiniView;

/**
 * Labels the mini chart's volume axis shortly: 1.5K, 2.3M, 4.1B.
 */
public final class VolumeLabelFormatter implements labels.LabelFormatter {
    public final UCChartMiniView chart;

    public VolumeLabelFormatter(UCChartMiniView chart) {
        this.chart = chart;
    }

    @Override
    public String format(String textFormat, double value, Date date) {
        // The size test uses the absolute value, so a negative value scales like its positive:
        // -2500 gives "-2.5K".
        double size = Math.abs(value);
        if (size >= 1.0e9d) {
            return String.format(Locale.US, "%.1fB", value / 1.0e9d);
        }
        if (size >= 1.0e6d) {
            return String.format(Locale.US, "%.1fM", value / 1.0e6d);
        }
        if (size >= 1.0e3d) {
            return String.format(Locale.US, "%.1fK", value / 1.0e3d);
        }
        // Values under 1000 are rounded to whole numbers: 42.4 gives "42".
        return String.format(Locale.US, "%.0f", value);
    }
}
