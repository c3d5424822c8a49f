package android.support.v4.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/**
 * The date rules of f_2 that the order-history, trade-history and calendar ranges rest on: time
 * 0 is unset, days are cut at midnight of a GMT offset, and range ends take in their whole day.
 */
public class DateRulesTest {
    private static final long DAY = 86400000L;
    // 2024-01-02 03:00 in GMT+8 (2024-01-01 19:00 GMT).
    private static final long JAN2_0300_HK = 1704135600000L;
    private static final long JAN2_0000_HK = 1704124800000L;

    @Test
    public void timeZeroIsUnset() {
        assertTrue(f_2.K(f_2.a()));
        assertTrue(f_2.K(null));
        Date date = new Date(JAN2_0300_HK);
        assertFalse(f_2.K(date));
        f_2.c(date);
        assertTrue(f_2.K(date));
    }

    @Test
    public void daysAreCutAtMidnightOfTheOffset() {
        Date date = new Date(JAN2_0300_HK);
        f_2.f(8, date);
        assertEquals(JAN2_0000_HK, date.getTime());
        // The same instant is still 1 January in GMT.
        Date gmt = new Date(JAN2_0300_HK);
        f_2.f(0, gmt);
        assertEquals(JAN2_0000_HK - 16 * 3600000L, gmt.getTime());
        f_2.e(-7, date);
        assertEquals(JAN2_0000_HK - 7 * DAY, date.getTime());
    }

    @Test
    public void copiesAndRangesTakeInTheWholeLastDay() {
        Date end = f_2.a();
        f_2.W(end, new Date(JAN2_0000_HK), true);
        assertEquals(JAN2_0000_HK + DAY - 1, end.getTime());
        Date from = new Date(JAN2_0000_HK - DAY);
        assertTrue(f_2.G(new Date(JAN2_0000_HK + 23 * 3600000L), from, end));
        assertTrue(f_2.G(from, from, end));
        assertFalse(f_2.G(new Date(JAN2_0000_HK + DAY), from, end));
        assertFalse(f_2.G(f_2.a(), f_2.a(), end));
        f_2.W(end, null, false);
        assertTrue(f_2.K(end));
    }

    @Test
    public void elapsedSecondsCountFromThePast() {
        Date past = new Date(System.currentTimeMillis() - 30000L);
        double elapsed = f_2.V(past);
        assertTrue(elapsed >= 30.0 && elapsed < 40.0);
    }
}
