package android.support.v4.media;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers. A date holding time 0 counts as unset. Time zones are whole-hour offsets from
 * GMT. Dates passed in are changed in place.
 */
public final class f_2 {
    public static final long DAY_MS = 86400000L;

    /** A new unset date. */
    public static Date a() {
        return new Date(0L);
    }

    /** The current time. */
    public static Date b() {
        return new Date();
    }

    /** Marks the date unset. */
    public static void c(Date date) {
        if (date != null) {
            date.setTime(0L);
        }
    }

    /** Midnight of the current day in the zone GMT+offsetHours. */
    public static Date d(int offsetHours) {
        Date date = b();
        f(offsetHours, date);
        return date;
    }

    /** Moves the date by whole days. */
    public static void e(int days, Date date) {
        date.setTime(date.getTime() + days * DAY_MS);
    }

    /** Moves the date back to midnight of its day in the zone GMT+offsetHours. */
    public static void f(int offsetHours, Date date) {
        if (K(date)) {
            return;
        }
        long offset = offsetHours * 3600000L;
        date.setTime(Math.floorDiv(date.getTime() + offset, DAY_MS) * DAY_MS - offset);
    }

    /** The number of milliseconds in count units of unitMs, e.g. days in a year. */
    public static long F(int unitMs, double count) {
        return (long) (unitMs * count);
    }

    /** True when the date is set and lies within from and to, both included. */
    public static boolean G(Date date, Date from, Date to) {
        return !K(date) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    /** True for a null or unset date. */
    public static boolean K(Date date) {
        return date == null || date.getTime() == 0L;
    }

    /** Seconds passed since the date; negative for a date still to come. */
    public static double V(Date date) {
        return (b().getTime() - date.getTime()) / 1000.0;
    }

    /**
     * Copies source into target, or marks target unset when source is unset. With endOfDay the
     * target is moved to the last millisecond of the day that starts at source.
     */
    public static void W(Date target, Date source, boolean endOfDay) {
        if (K(source)) {
            c(target);
            return;
        }
        target.setTime(source.getTime());
        if (endOfDay) {
            target.setTime(target.getTime() + DAY_MS - 1L);
        }
    }

    /**
     * A new date whose clock fields in the device's zone are those that date has in the zone with
     * that id (such as "GMT+8"), so that charts show the market's own times.
     */
    public static Date m(String zoneId, Date date) {
        if (date == null) {
            return null;
        }
        Calendar source = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        source.setTime(date);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH),
                source.get(Calendar.HOUR_OF_DAY), source.get(Calendar.MINUTE), source.get(Calendar.SECOND));
        local.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
        return local.getTime();
    }
}
