/*
 * Holds two fixed Dates: EPOCH is the Unix epoch and MAX_DATE a fixed upper bound.
 */
package app.util;

import android.support.v4.media.f_2;

import java.util.Date;

public final class DateConstants {
    public static final Date EPOCH;
    public static final Date MAX_DATE;

    static {
        f_2.F(86400000, 365.2425);
        f_2.F(86400000, 182.62125);
        f_2.F(86400000, 91.310625);
        f_2.F(86400000, 30.436875);
        EPOCH = new Date(0L);
        MAX_DATE = new Date(315555177599999L);
    }
}
