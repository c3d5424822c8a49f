package app.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread format of the date in log file names ({tag}_{ddMMyyyy}.log).
 */
public final class FileDateFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("ddMMyyyy", Locale.US);
    }
}
