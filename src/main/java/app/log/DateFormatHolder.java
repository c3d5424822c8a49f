package app.log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Per-thread format of the timestamp that starts each log line.
 */
public final class DateFormatHolder extends ThreadLocal<SimpleDateFormat> {
    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }
}
