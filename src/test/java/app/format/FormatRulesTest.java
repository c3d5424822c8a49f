/*
 * Feeds values through ValueFormatter.formatDefaultValue for each FormatType and compares exact
 * strings. The cases cover decimals chosen by size, thousands separators, blanks for missing
 * values, signs and the compact K and M suffixes. text is a one-line wrapper, so each assertion
 * reads as expected string, type and value.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The text that quote, ticket and portfolio screens show for prices, quantities and changes
 * (Hong Kong market, the default).
 */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    private static String text(FormatType type, Number value) {
        return ValueFormatter.formatDefaultValue(type, value);
    }

    @Test
    public void pricesKeepDecimalsByMagnitudeAndBlankZero() {
        assertEquals("12.345", text(FormatType.Nominal, 12.345));
        assertEquals("0.58", text(FormatType.Nominal, 0.58));
        assertEquals("1234.57", text(FormatType.Nominal, 1234.567));
        // A five-digit nominal keeps no decimals, so 12345.67 rounds up to 12346, while 1234.567
        // keeps two, as 1234.57, and 12.345 keeps three.
        assertEquals("12346", text(FormatType.Nominal, 12345.67));
        // Zero and NaN both give an empty nominal price.
        assertEquals("", text(FormatType.Nominal, 0.0));
        assertEquals("", text(FormatType.Nominal, Double.NaN));
        // 1.5 comes out as 1.50 followed by two spaces, while 1234.505 keeps three decimals and a
        // comma, so the padding depends on the value.
        assertEquals("1.50  ", text(FormatType.BidAskPrice, 1.5));
        assertEquals("1,234.505", text(FormatType.BidAskPrice, 1234.505));
        assertEquals("0.1255", text(FormatType.TicketPrice, 0.1255));
        assertEquals("", text(FormatType.TicketPrice, 0.0));
        assertEquals("17,234.56", text(FormatType.FormatIndexNominal, 17234.56));
        // Unlike Nominal, an index nominal of NaN shows 0.00 rather than blank.
        assertEquals("0.00", text(FormatType.FormatIndexNominal, Double.NaN));
    }

    @Test
    public void quantitiesAreWholeAndVolumesCompact() {
        assertEquals("12,345", text(FormatType.FormatQty, 12345L));
        assertEquals("0", text(FormatType.FormatQty, 0L));
        // Long.MIN_VALUE gives an empty quantity while zero shows 0; a lot size of zero is blank
        // instead.
        assertEquals("", text(FormatType.FormatQty, Long.MIN_VALUE));
        assertEquals("1000", text(FormatType.FormatLotsize, 1000L));
        assertEquals("", text(FormatType.FormatLotsize, 0L));
        assertEquals("9999", text(FormatType.Volume, 9999L));
        // Volumes up to 9999 stay whole; 12367 becomes 12.37K and 1234567 becomes 1.235M, both
        // kept to four significant digits.
        assertEquals("12.37K", text(FormatType.Volume, 12367L));
        assertEquals("1.235M", text(FormatType.Volume, 1234567L));
        // Turnover keeps the sign and drops trailing zeros, so -2500000.0 becomes -2.5M.
        assertEquals("-2.5M", text(FormatType.Turnover, -2500000.0));
    }

    @Test
    public void changesAreSignedAndMissingOnesShowZero() {
        assertEquals("+0.50", text(FormatType.NetChg, 0.5));
        assertEquals("-1.234", text(FormatType.NetChg, -1.234));
        assertEquals("0.00", text(FormatType.NetChg, Double.NaN));
        assertEquals("+1.23%", text(FormatType.PctChg, 1.234));
        // -0.004 rounds to zero at two decimals and shows 0.00% without a sign, the same as NaN.
        assertEquals("0.00%", text(FormatType.PctChg, -0.004));
        assertEquals("0.00%", text(FormatType.PctChg, Double.NaN));
        // 12.3456 rounds to two decimals, +12.35, while a NetChg of -1.234 keeps three.
        assertEquals("+12.35", text(FormatType.FormatIndexNChg, 12.3456));
    }

    @Test
    public void amountsHaveTwoDecimalsAndMissingOnesShowZero() {
        assertEquals("1,234,567.89", text(FormatType.TicketAmount, 1234567.891));
        assertEquals("-12.50", text(FormatType.TotalUnrealizedPL, -12.5));
        // A NaN buying power shows 0.00 rather than a blank.
        assertEquals("0.00", text(FormatType.FormatBuyPower, Double.NaN));
    }
}
