/*
 * Pins the ParseUtils rules with plain JUnit. The number parsers return the given default on any
 * text they cannot read, accept thousands separators only when their flag allows, and trim spaces.
 * The string helpers clean and join symbol text, and dates are parsed and formatted at a given
 * hour offset from GMT.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * The parsing rules that typed prices and quantities, server JSON fields, version checks and
 * symbol input rest on.
 */
public class ParseUtilsTest {

    @Test
    public void thousandsSeparatorsCountOnlyWhenAllowed() {
        // parseLong, parseDouble and parseInt take the default first, then the text and the
        // separator flag, while parseShort takes the text first and the default last.
        assertEquals(1234567L, ParseUtils.parseLong(0L, "1,234,567", true));
        assertEquals(1234.5, ParseUtils.parseDouble(0.0, "1,234.5", true), 0.0);
        assertEquals(2500, ParseUtils.parseInt(0, "2,500", true));
        // With the flag false, 1,234 is unreadable and the default -1 comes back; parseValue has
        // no flag and accepts the comma.
        assertEquals(-1L, ParseUtils.parseLong(-1L, "1,234", false));
        assertEquals(1234.5, ParseUtils.parseValue("1,234.5"), 0.0);
    }

    @Test
    public void badInputGivesTheDefault() {
        assertEquals(-1, ParseUtils.parseInt(-1, "abc", false));
        assertEquals(-1, ParseUtils.parseInt(-1, null, false));
        assertEquals(-1, ParseUtils.parseInt(-1, "   ", true));
        assertEquals(7L, ParseUtils.parseLong(7L, "12.5", false));
        assertEquals(Integer.MIN_VALUE, ParseUtils.parseInt(Integer.MIN_VALUE, "2147483648", false));
        // 70000 is above the short maximum of 32767, so the default 3 is returned.
        assertEquals((short) 3, ParseUtils.parseShort("70000", (short) 3));
        assertEquals((short) 0, ParseUtils.parseShort("1a", (short) 0));
        assertEquals(0.0, ParseUtils.parseDouble(0.0, "1.2.3", true), 0.0);
        assertTrue(Double.isNaN(ParseUtils.parseValue("")));
    }

    @Test
    public void numbersAreTrimmedAndKeepTheirSignAndRange() {
        assertEquals(42, ParseUtils.parseInt(0, " 42 ", false));
        assertEquals((short) 10, ParseUtils.parseShort(" 10", (short) 0));
        // The full long range is accepted, down to Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, ParseUtils.parseLong(0L, "-9223372036854775808", false));
        assertEquals(-0.25, ParseUtils.parseDouble(0.0, "-0.25", false), 0.0);
    }

    @Test
    public void booleansAcceptTrueAndOne() {
        // Any case of true and the digit 1 count as true; other words and null count as false.
        assertTrue(ParseUtils.parseBoolean("TRUE"));
        assertTrue(ParseUtils.parseBoolean("1"));
        assertFalse(ParseUtils.parseBoolean("yes"));
        assertFalse(ParseUtils.parseBoolean(null));
    }

    @Test
    public void symbolInputIsCleanedAndJoined() {
        assertEquals("AB12", ParseUtils.removeAll(" AB 12", " "));
        // Every leading 0 is stripped, and trim removes the given character from both ends while
        // keeping the inner space.
        assertEquals("700", ParseUtils.stripLeading("00700", "0"));
        assertEquals("A B", ParseUtils.trim("  A B  ", " "));
        // join with a list puts the separator between items and gives an empty string for no
        // items; join with two strings puts nothing between them.
        assertEquals("304(2),22(1)", ParseUtils.join(",", new ArrayList<>(Arrays.asList("304(2)", "22(1)"))));
        assertEquals("", ParseUtils.join(",", new ArrayList<>()));
        assertEquals("1234(F)", ParseUtils.join("1234", "(F)"));
        assertEquals("", ParseUtils.appendSuffix("", "(SO)"));
    }

    @Test
    public void datesUseTheGivenHourOffset() {
        Date date = ParseUtils.parseDate(8, "20240102", "yyyyMMdd");
        // Midnight of 2 January in GMT+8 is 16:00 on 1 January in GMT.
        assertEquals(1704124800000L, date.getTime());
        // Formatting at offset 8 gives back the parsed day, while at offset 0 the same instant is
        // still on 1 January.
        assertEquals("20240102", ParseUtils.formatDate(8, "yyyyMMdd", date));
        assertEquals("20240101", ParseUtils.formatDate(0, "yyyyMMdd", date));
        assertTrue(f_2.K(ParseUtils.parseDate(8, "2024-01-02", "yyyyMMdd")));
        assertTrue(f_2.K(ParseUtils.parseDate(8, "20241302", "yyyyMMdd")));
    }
}
