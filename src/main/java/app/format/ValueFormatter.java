/*
 * Turns raw numbers, dates, codes and enum constants into display strings for market, order and
 * account screens. formatValue picks a rule by the ordinal of a FormatType and hands the number to
 * one of the shared helpers: formatNumber and formatWithPattern for DecimalFormat patterns, and
 * formatCompact for K/M/B style abbreviations, which reaches formatWithPattern through
 * formatDecimal. The isVietnam and isHongKong flags are set once from the configured market when
 * the class loads, and they switch patterns, suffixes and blank-value rules throughout. The label
 * methods map enum ordinals or code strings to Labels ids and resolve them with UiUtils.getString.
 * Missing or sentinel input gives an empty string rather than null in nearly every method.
 */
package app.format;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;
import app.broker.BrokerInfo;
import app.session.Account;
import app.config.AppConfig;
import app.labels.ButtonLabelData;
import market.MarketInfo;
import app.listeners.Labels;
import app.text.ParseUtils;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import app.model.BrokerType;
import app.model.BsType;
import app.types.CurrencyKind;
import types.LinkUpType;
import app.types.MarketType;
import app.model.OrderStatus;
import types.ScreenSubType;
import model.ScreenType;
import types.SettingItem;
import app.model.ThemeConfig;

/**
 * Every member is static and reads process-wide state: the two singletons, the market flags and
 * isSimpleMode. A call with the same arguments can therefore give a different string after any of
 * these change.
 */
@SuppressWarnings({"unused", "ExtractMethodRecommender"})
public final class ValueFormatter {
    // Starts false and is never assigned in this class. It switches symbol short codes and
    // five-digit padding in formatDisplayText, and the order type label in getSettingLabel.
    public static boolean isSimpleMode;
    // Both singletons are captured once at class load. Their fields, such as layoutType,
    // productLine, language, shortCodeEnabled, market, timeZone and brokerInfoMap, are still read
    // on each call, so later changes to those fields do show up.
    public static final AppConfig settings = AppConfig.getInstance();
    public static final Account session = Account.getInstance();
    // Shared by every DecimalFormat built in formatWithPattern. Because the separators are pinned
    // to '.' and ',', output does not follow the device locale.
    public static final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
    // These defaults are overwritten by the static block below as soon as the class loads. For any
    // market other than HK or VN, both flags end up false.
    public static boolean isHongKong = true;
    public static boolean isVietnam = false;

    static {
        // The market is read only here. Changing settings.market later does not move the flags, so
        // every isVietnam/isHongKong branch keeps the market that was in force at class load,
        // unless code assigns the public flags directly.
        MarketType mkt = settings.market;
        isHongKong = (mkt == MarketType.HK);
        isVietnam = (mkt == MarketType.VN);

        // These are set before any formatter can use the symbols, because static initialisation
        // finishes before the first static method call.
        decimalSymbols.setDecimalSeparator('.');
        decimalSymbols.setGroupingSeparator(',');
    }

    // Chooses a rule by valueType.ordinal(), so the case numbers are tied to the declaration order
    // of FormatType, and reordering its constants remaps every case. NaN, Long.MIN_VALUE and
    // Integer.MIN_VALUE, and in many cases zero, mean "no value" and give "". digits only matters
    // to the cases that call buildDecimalPattern; the two-argument overloads pass
    // Integer.MIN_VALUE, which gives no decimals.
    public static String formatValue(FormatType valueType, Number value, int digits) {
        final String defValue = "";
        if (value == null) {
            return defValue;
        }
        // A case that breaks before assigning result leaves it null, and the check after the
        // switch turns that into "".
        String result = null;
        String pattern;
        double decimal;
        long llong;
        int integer;

        switch (valueType.ordinal()) {
            // NaN gives "", while zero still prints. For example, 1234.5 gives "1,234.50", or
            // "1,234.5" under the VN pattern.
            case 1:
            case 176: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "#,##0.#" : "#,##0.00#";
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 2:
            case 25:
            case 39:
            case 40:
            case 41:
            case 48:
            case 49:
            case 50:
            case 51:
            case 53:
            case 54:
            case 80:
            case 98:
            case 178:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
            // Zero and NaN give "". Outside VN the pattern follows the size of the value: 15000.4
            // gives "15000", 1234.567 gives "1234.57", and 12.3456 gives "12.346".
            case 187: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                pattern = isVietnam ? "#,##0.###" : patternForMagnitude(decimal);
                result = formatNumber(decimal, pattern, false);
                break;
            }

            // Under VN a zero becomes NaN and prints as blank. Elsewhere, padDecimal adds two
            // spaces to two-decimal results so they line up with three-decimal ones: 12.5 gives
            // "12.50  ", while 12.505 stays "12.505".
            case 3:
            case 10: {
                decimal = value.doubleValue();
                if (isVietnam && decimal == 0.0D) {
                    decimal = Double.NaN;
                }

                pattern = isVietnam ? "#,##0.###" : "#,##0.00#";
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = padDecimal(formatNumber(decimal, pattern, false));
                break;
            }

            case 5:
            case 188:
            case 189: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                // Outside VN there is no grouping and there are up to four optional decimals, so
                // 12345.67891 gives "12345.6789".
                pattern = isVietnam ? "#,##0.###" : "0.####";
                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 6: {
                decimal = value.doubleValue();
                // This uses the same rule as the large group above. The pattern is chosen before
                // the NaN/zero test, and either of those still ends in "".
                pattern = isVietnam ? "#,##0.###" : patternForMagnitude(decimal);
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 15:
            case 161:
            case 162:
            case 163:
            case 164: {
                // longValue truncates any fraction, so 12.9 shows as "12". Long.MIN_VALUE is the
                // "no value" marker, and 1234567 gives "1,234,567".
                llong = value.longValue();
                if (llong == Long.MIN_VALUE) {
                    break;
                }

                result = formatNumber((double) llong, "#,##0", false);
                break;
            }

            case 11:
            case 18:
            case 21:
            case 141:
            case 142:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 20:
            case 140:
            case 158:
            case 159: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "#,##0" : "#,##0.00";
                // NaN is shown as zero rather than blank, so these fields always print, for
                // example "0.00" outside VN.
                decimal = Double.isNaN(decimal) ? 0.0D : decimal;

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 14: {
                decimal = value.doubleValue();
                // The value is compared with Double.MIN_VALUE, the smallest positive double, used
                // here as a marker. NaN passes this test, but formatWithPattern still returns ""
                // for it.
                if (decimal == Double.MIN_VALUE) {
                    break;
                }

                result = formatNumber(decimal, "#,##0.###", false);
                break;
            }

            case 16: {
                llong = value.longValue();
                pattern = isVietnam ? "#,##0" : "0";
                // Values below 1 give "". Outside VN there is no grouping, so 12345 prints as
                // "12345".
                if (llong == Long.MIN_VALUE || llong < 1L) {
                    break;
                }

                result = formatNumber((double) llong, pattern, false);
                break;
            }

            case 19: {
                decimal = value.doubleValue();
                // Zero prints "0". With six digits, formatCompact adds no K, so 123456 gives
                // "123,456", and 1234567 gives "1.2346M".
                result = decimal != 0.0D
                        ? formatCompact(decimal, 6, false, true)
                        : "0";
                break;
            }

            case 24: {
                decimal = value.doubleValue();
                // NaN becomes zero. At least two decimals and up to six are shown, so 1.5 gives
                // "1.50".
                decimal = Double.isNaN(decimal) ? 0.0D : decimal;
                result = formatNumber(decimal, "#,##0.00####", false);
                break;
            }

            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 32:
            case 33:
            case 34:
            case 36: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "#,##0.##" : "0.00";
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 38: {
                decimal = value.doubleValue();
                if (isVietnam) {
                    pattern = "#,##0.##";
                } else {
                    // When layoutType is 2, up to four optional decimals are shown; otherwise the
                    // value is rounded half-up to a whole number.
                    pattern = settings.layoutType == 2 ? "0.####" : "0";
                }

                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 42:
            case 43:
            case 133:
            case 134: {
                decimal = value.doubleValue();
                // Under VN a zero is turned into NaN so that it prints blank; elsewhere zero
                // prints through formatCompact.
                if (isVietnam && decimal == 0.0D) {
                    decimal = Double.NaN;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                // With five digits outside VN, 123456 becomes "123.5K": it is divided to 123.456,
                // four fraction digits lose two for the integer part and one for the suffix, and
                // the pattern "0.#" is applied.
                result = formatCompact(decimal, 5, false, isVietnam);
                break;
            }

            case 44:
            case 90:
            case 122:
            case 123: {
                decimal = value.doubleValue();
                if (isVietnam && decimal == 0.0D) {
                    decimal = Double.NaN;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                // With four digits, the fraction budget is one less than in the five-digit case,
                // so 123456 gives "123K" and 1234 gives "1234".
                result = formatCompact(decimal, 4, false, isVietnam);
                break;
            }

            case 45: {
                decimal = value.doubleValue();
                // On the HK market a missing value shows as zero. Zero gets no "+" because
                // formatWithPattern adds the sign only for values above zero.
                if (isHongKong && Double.isNaN(decimal)) {
                    decimal = 0.0D;
                }

                pattern = !isVietnam ? patternForMagnitude(decimal) : "#,##0.###";
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, pattern, true);
                break;
            }

            case 46: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "#,##0.##" : "0.00";
                if (isHongKong && Double.isNaN(decimal)) {
                    decimal = 0.0D;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, pattern, true);
                break;
            }

            case 47:
            case 82: {
                decimal = value.doubleValue();
                if (isHongKong && Double.isNaN(decimal)) {
                    decimal = 0.0D;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                // The sign is shown and the percent is appended after rounding, so 1.234 gives
                // "+1.23%" and a negative value keeps its "-".
                result = formatNumber(decimal, "0.00", true) + "%";
                break;
            }

            case 52: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                // This is the same five-digit abbreviation as case 42, but positive values get a
                // leading "+".
                result = formatCompact(decimal, 5, true, isVietnam);
                break;
            }

            case 56:
            case 62: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                // The value is rounded half-up to a whole number: 2.5 gives "3" and 2.4 gives "2".
                result = formatNumber(decimal, "0", false);
                break;
            }

            case 57: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, "0", true);
                break;
            }

            case 58:
            case 120: {
                llong = value.longValue();
                // Under VN a zero is mapped to the Long.MIN_VALUE marker so that it prints blank.
                if (isVietnam && llong == 0L) {
                    llong = Long.MIN_VALUE;
                }

                if (llong == Long.MIN_VALUE) {
                    break;
                }

                if (isVietnam) {
                    // VN uses the six-digit abbreviation with grouping. Other markets print the
                    // plain integer with no grouping.
                    result = formatCompactDouble((double) llong, 6);
                    break;
                }

                result = formatNumber(llong, "0", false);
                break;
            }

            case 59: {
                llong = value.longValue();
                if (llong == Long.MIN_VALUE) {
                    break;
                }

                result = formatNumber(llong, "0", true);
                break;
            }

            case 60: {
                integer = value.intValue();
                if (integer == Integer.MIN_VALUE) {
                    break;
                }

                // The integer is printed plainly, without grouping, and negative values keep their
                // "-".
                result = String.format(Locale.US, "%d", integer);
                break;
            }

            case 61:
            case 165: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, "0.00", false);
                break;
            }

            case 63: {
                decimal = value.doubleValue();
                // For example, with digits = 2 the pattern is "###0.00", so 3.14159 gives "+3.14".
                // Under VN the digit count is ignored.
                pattern = buildDecimalPattern(digits);
                if (isHongKong && Double.isNaN(decimal)) {
                    decimal = 0.0D;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, pattern, true);
                break;
            }

            case 64: {
                decimal = value.doubleValue();
                pattern = buildDecimalPattern(digits);
                decimal = Double.isNaN(decimal) ? 0.0D : decimal;

                // CEILING rounds toward positive infinity. With digits = 2, 1.231 gives "+1.24"
                // and -1.239 gives "-1.23". NaN is shown as zero.
                result = formatWithPattern(decimal, pattern, true, RoundingMode.CEILING);
                break;
            }

            case 65: {
                decimal = value.doubleValue();
                pattern = buildDecimalPattern(digits);
                if (isVietnam && Double.isNaN(decimal)) {
                    decimal = 0.0D;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                // The number is printed without its sign, and the label carries the direction.
                // With digits = 2, -1.5 gives "<discount label>: 1.50". Zero and positive values
                // take the premium label.
                result = formatNumber(Math.abs(decimal), pattern, false);
                result = String.format(
                        Locale.US,
                        "%s: %s", UiUtils.getString(decimal < 0.0D
                                ? Labels.LBL_INFOBAR_DISCOUNT
                                : Labels.LBL_INFOBAR_PREMIUM),
                        result
                );
                break;
            }

            case 66: {
                integer = value.intValue();
                if (integer == Integer.MIN_VALUE || integer == 0) {
                    break;
                }

                // formatDecimal with no fraction digits builds the pattern "0", so 12 gives "12%".
                // Zero and the marker give "".
                result = formatDecimal((double) integer, -1, 0, false, false, RoundingMode.HALF_UP) + "%";
                break;
            }

            case 67: {
                decimal = value.doubleValue();
                decimal = Double.isNaN(decimal) ? 0.0D : decimal;

                result = formatCompact(decimal, 5, false, isVietnam);
                break;
            }

            case 68:
            case 69:
            case 70:
            case 127:
            case 128:
            case 206: {
                integer = value.intValue();
                // Negative values and the marker give "", while zero prints "0".
                if (integer == Integer.MIN_VALUE || integer < 0) {
                    break;
                }

                result = String.format(Locale.US, "%d", integer);
                break;
            }

            case 71: {
                decimal = value.doubleValue();
                // There is no grouping here. Zero and NaN give "".
                pattern = isVietnam ? "0.###" : "0.####";
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 72:
            case 75:
            case 77:
            case 78: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                // Three fixed decimals are used outside VN and two under VN, so 1.5 gives "1.500".
                pattern = isVietnam ? "#,##0.00" : "#,##0.000";
                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 73:
            case 74: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                // Values above 1000 get one decimal outside VN, so 1500.26 gives "1500.3". Values
                // up to 1000 use patternForMagnitude, so 500.123 gives "500.123".
                if (isVietnam) {
                    pattern = "#,##0.0";
                } else if (decimal > 1000.0D) {
                    pattern = "0.0";
                } else {
                    pattern = patternForMagnitude(decimal);
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 76:
            case 86: {
                decimal = value.doubleValue();
                if (isVietnam && decimal == 0.0D) {
                    decimal = Double.NaN;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                pattern = isVietnam ? "#,##0.00" : "#,##0.000";
                // Every result gets an "x" suffix except FormatPE under VN. For example, 12.3456
                // gives "12.346x" outside VN.
                result = formatNumber(decimal, pattern, false).concat(
                        isVietnam
                                && valueType == FormatType.FormatPE
                                ? ""
                                : "x"
                );
                break;
            }

            case 79:
            case 84:
            case 89: {
                decimal = value.doubleValue();
                if (isVietnam && decimal == 0.0D) {
                    decimal = Double.NaN;
                }

                pattern = isVietnam ? "0.00" : "0.000";
                if (Double.isNaN(decimal)) {
                    break;
                }

                // Under VN a zero prints blank. Elsewhere 1.5 gives "1.500%".
                result = formatNumber(decimal, pattern, false) + "%";
                break;
            }

            case 83:
            case 126: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                if (isVietnam) {
                    pattern = "#,##0.####";
                } else if (decimal > 1000.0D) {
                    pattern = "0.###";
                } else {
                    pattern = patternForMagnitude(decimal);
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 85: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "0.00" : "0.000";
                if (Double.isNaN(decimal)) {
                    break;
                }

                // This is like the percent case above, with a "+" for positive values. Zero is not
                // blanked here.
                result = formatNumber(decimal, pattern, true) + "%";
                break;
            }

            case 87: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                // The sign picks the suffix and the absolute value is printed. For example, -5.256
                // gives "5.26% OTM", 3 gives "3% ITM", and zero gives "0%".
                String ext = "%";
                if (decimal < 0.0D) {
                    ext = "% OTM";
                } else if (decimal > 0.0D) {
                    ext = "% ITM";
                }

                result = formatNumber(Math.abs(decimal), "0.##", false);
                result += ext;
                break;
            }

            case 88: {
                decimal = value.doubleValue();
                // This uses the digit-driven pattern with a sign, as in case 63, but without the
                // HK rule, so NaN is blank on every market.
                pattern = buildDecimalPattern(digits);
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, pattern, true);
                break;
            }

            case 92: {
                decimal = value.doubleValue();
                // Only positive values print. For example, 2.5 gives "2.5" here and "1/2.5" in the
                // next case.
                if (Double.isNaN(decimal) || decimal <= 0.0D) {
                    break;
                }

                result = String.format(Locale.US, "%s", formatNumber(decimal, "#.####", false));
                break;
            }

            case 93: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal <= 0.0D) {
                    break;
                }

                result = String.format(Locale.US, "1/%s", formatNumber(decimal, "#.##", false));
                break;
            }

            case 94: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal <= 0.0D) {
                    break;
                }

                result = String.format(Locale.US, "%s", formatNumber(decimal, "#.#", false));
                break;
            }

            case 105: {
                llong = value.longValue();
                // Under VN a zero becomes the marker and prints blank. Other values use the
                // four-digit abbreviation.
                if (isVietnam
                        && llong != Long.MIN_VALUE
                        && llong == 0L) {
                    llong = Long.MIN_VALUE;
                }

                if (llong == Long.MIN_VALUE) {
                    break;
                }

                result = formatCompact((double) llong, 4, false, isVietnam);
                break;
            }

            case 106: {
                integer = value.intValue();
                if (isVietnam
                        && integer != Integer.MIN_VALUE
                        && integer == 0) {
                    integer = Integer.MIN_VALUE;
                }

                if (integer == Integer.MIN_VALUE) {
                    break;
                }

                // formatShortNumber abbreviates to hundreds with an "H" suffix, so 12345 gives
                // "123H".
                result = formatShortNumber(integer);
                break;
            }

            case 107: {
                llong = value.longValue();
                if (isVietnam
                        && llong != Long.MIN_VALUE
                        && llong == 0L) {
                    llong = Long.MIN_VALUE;
                }

                if (llong == Long.MIN_VALUE) {
                    break;
                }

                // This uses the five-digit abbreviation, with a VN zero printing blank.
                result = formatCompact((double) llong, 5, false, isVietnam);
                break;
            }

            case 108: {
                integer = value.intValue();
                // Values below 1 give "". For example, 5 gives "-5s", and the next case gives
                // "+5s".
                if (integer == Integer.MIN_VALUE || integer < 1) {
                    break;
                }

                result = String.format(Locale.US, "-%ds", integer);
                break;
            }

            case 109: {
                integer = value.intValue();
                if (integer == Integer.MIN_VALUE || integer < 1) {
                    break;
                }

                result = String.format(Locale.US, "+%ds", integer);
                break;
            }

            case 110: {
                integer = value.intValue();
                if (integer == Integer.MIN_VALUE || integer < 1) {
                    break;
                }

                // The value is zero-padded to four digits, so 42 gives "0042" and 12345 gives
                // "12345".
                result = String.format(Locale.US, "%04d", integer);
                break;
            }

            case 114:
            case 115: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                // Grouping and the "+" sign are always on, whatever the market, so 123456 gives
                // "+123K".
                result = formatCompact(decimal, 4, true, true);
                break;
            }

            case 116: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                // There is no grouping, three fixed decimals and an "x" suffix. Zero and NaN give
                // "".
                result = formatNumber(decimal, "0.000", false).concat("x");
                break;
            }

            case 117: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, "0.00", true);
                break;
            }

            case 119: {
                decimal = value.doubleValue();
                pattern = buildDecimalPattern(digits);
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                // DOWN truncates toward zero. With digits = 2, 1.239 gives "1.23" and -1.239 gives
                // "-1.23".
                result = formatWithPattern(decimal, pattern, false, RoundingMode.DOWN);
                break;
            }

            case 121:
            case 137:
            case 138:
            case 139: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                // This uses the five-digit abbreviation, and zero prints.
                result = formatCompact(decimal, 5, false, isVietnam);
                break;
            }

            case 124: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatNumber(decimal, "#,##0.000", false).concat("x");
                break;
            }

            case 125: {
                decimal = value.doubleValue();
                // The value is treated as a fraction and scaled to percent, so 0.256 becomes 25.6,
                // which prints as "26%".
                decimal = Double.isNaN(decimal) ? decimal : decimal * 100.0D;

                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, "0", false) + "%";
                break;
            }

            case 129:
            case 130:
            case 131:
            case 132: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                // formatCompactDouble always uses grouping, whatever the market.
                result = formatCompactDouble(decimal, 4);
                break;
            }

            case 135:
            case 136: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatCompactDouble(decimal, 5);
                break;
            }

            case 143: {
                pattern = isVietnam ? "#,##0" : "#,##0.00";
                // No NaN check is needed here, because formatWithPattern already returns "" for
                // NaN.
                result = formatNumber(value, pattern, true);
                break;
            }

            case 144: {
                // This gives a six-digit abbreviation with grouping and a sign; NaN gives ""
                // inside formatCompact.
                result = formatCompact(value.doubleValue(), 6, true, true);
                break;
            }

            case 160: {
                llong = value.longValue();
                // Zero and the marker give "". Other values are rounded to a grouped whole number.
                if (llong == Long.MIN_VALUE || llong == 0L) {
                    break;
                }

                result = formatNumber(llong, "#,##0", false);
                break;
            }

            case 166:
            case 167:
            case 168:
            case 205: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                // Up to two optional decimals are shown, so 1.5 gives "1.5%" and 2 gives "2%".
                result = formatNumber(decimal, "0.##", false) + "%";
                break;
            }

            case 169:
            case 170: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, "0.00", false) + "%";
                break;
            }

            case 171:
            case 172:
            case 173: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "#,##0.###" : "#,##0.00#";
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 174: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "#,##0.#" : "#,##0.00#";
                // On the HK market NaN shows as zero. Other markets blank it, and zero always
                // prints.
                if (isHongKong && Double.isNaN(decimal)) {
                    decimal = 0.0D;
                }

                if (Double.isNaN(decimal)) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 175: {
                decimal = value.doubleValue();
                pattern = isVietnam ? "#,##0.#" : "#,##0.00#";
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                result = formatNumber(decimal, pattern, false);
                break;
            }

            case 177: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal)) {
                    break;
                }

                // Up to eight optional decimals are kept, with grouping, so 1234.5 gives
                // "1,234.5".
                result = formatNumber(decimal, "#,##0.########", false);
                break;
            }

            case 192: {
                integer = value.intValue();
                if (integer == Integer.MIN_VALUE) {
                    break;
                }

                // Integer.MIN_VALUE is the marker; any other int is grouped, so 1234567 gives
                // "1,234,567".
                result = formatNumber((double) integer, "#,##0", false);
                break;
            }

            case 204: {
                llong = value.longValue();
                // Negative values and the marker show the infinity label, and zero shows the never
                // label.
                if (llong == Long.MIN_VALUE
                        || llong < 0) {
                    result = UiUtils.getString(Labels.LBL_INFINITY);
                    break;
                }

                if (llong == 0L) {
                    result = UiUtils.getString(Labels.LBL_NEVER);
                    break;
                }

                final long mod = 60L;
                // Long division truncates before floor is applied, so 150 becomes 2 and shows as
                // "2 <minutes label>".
                llong = (long) Math.floor(llong / mod);
                result = String.format(
                        Locale.US,
                        "%d %s",
                        llong,
                        UiUtils.getString(Labels.LBL_MINUTES));
                break;
            }

            case 207: {
                decimal = value.doubleValue();
                if (Double.isNaN(decimal) || decimal == 0.0D) {
                    break;
                }

                // Grouping is always off, but the Q/T suffixes still depend on isVietnam inside
                // formatCompact.
                result = formatCompact(decimal, 5, false, false);
                break;
            }

            case 208: {
                // There is no sentinel check, so Integer.MIN_VALUE prints as a number.
                result = String.format(Locale.US, "%d", value.intValue());
                break;
            }

            default: {
                // Any ordinal without a case falls back to three decimals using Formatter
                // rounding, so 1.23456 gives "1.235".
                result = String.format(Locale.US, "%.3f", value.doubleValue());
                break;
            }
        }

        if (result == null) {
            result = defValue;
        }

        return result;
    }

    // Every pattern-based path in the class ends here. The method builds a fresh DecimalFormat per
    // call with the shared separators and the caller's rounding mode. A null number is treated as
    // NaN, so both null and NaN give "".
    public static String formatWithPattern(
            Number number,
            String pattern,
            boolean isPositiveSign,
            RoundingMode roundingMode) {
        final String defValue = "";
        // If e_2.n accepts the pattern, the method gives "" before any formatting.
        if (e_2.n(pattern)) {
            return defValue;
        }

        String result = null;
        double decimal;

        if (number == null) {
            decimal = Double.NaN;
        } else {
            decimal = number.doubleValue();
        }

        if (Double.isNaN(decimal)) {
            return defValue;
        }

        // The only state shared between calls is decimalSymbols, since a new formatter is made
        // each time.
        DecimalFormat formatter = new DecimalFormat();
        formatter.setCurrency(Currency.getInstance(Locale.US));
        formatter.setDecimalFormatSymbols(decimalSymbols);
        formatter.setRoundingMode(roundingMode);

        pattern = e_2.n(pattern) ? "0.#" : pattern;
        formatter.applyPattern(pattern);

        // The "+" is added only for values strictly above zero, so zero and negative values keep
        // the default prefixes.
        if (isPositiveSign && decimal > 0D) {
            formatter.setPositivePrefix("+");
        }

        // The original Number is formatted, not the double copy. For example, -0.004 with "0.00"
        // first formats as "-0.00", which the next step turns into "0.00", while -0.01 keeps its
        // sign.
        result = formatter.format(number);
        // drop the minus sign of values that round to zero
        result = result.replaceAll("^-(?=0(.0*)?$)", "");
        return result;
    }

    public static String formatDefaultValue(FormatType valueType, Number value) {
        // The Integer.MIN_VALUE digit count makes buildDecimalPattern return "###0", so
        // digit-driven cases show no decimals.
        return formatValue(valueType, value, Integer.MIN_VALUE);
    }

    public static String formatValue(FormatType valueType, Number value) {
        return formatValue(valueType, value, Integer.MIN_VALUE);
    }

    // A price given as text: a number is formatted as a table price, an order type code reads as
    // its abbreviation for the exchange, any other text is shown as it is.
    public static String formatPrice(String text, short exchangeCode) {
        if (e_2.n(text)) {
            return "";
        }
        // The text is trimmed before parsing. Anything Double.parseDouble accepts goes through the
        // table-price rule instead of the code lookup.
        try {
            return formatDefaultValue(FormatType.FormatTablePrice, Double.valueOf(Double.parseDouble(text.trim())));
        } catch (NumberFormatException e) {
            String code = toOrderTypeCode(text.trim(), exchangeCode);
            // When the lookup returns null, the original text, not the trimmed one, is returned.
            return code != null ? code : text;
        }
    }

    // Returns null for a code it does not know, and "" when e_2.n accepts the input. The starting
    // "MTL" is replaced on every path through the switch.
    public static String toOrderTypeCode(String param, short exchangeCode) {
        if (e_2.n(param)) {
            return "";
        }
        String result = "MTL";
        switch (param) {
            case "01":
                // The same code reads as "AO" on the HK market and "ATO" elsewhere.
                result = settings.market == MarketType.HK ? "AO" : "ATO";
                break;
            case "02":
                result = "ELO";
                break;
            case "03":
                result = "ALO";
                break;
            case "04":
                result = "LO";
                break;
            case "05":
                result = "SLO";
                break;
            case "06":
                result = "ATC";
                break;
            case "08":
                // Exchange code 2 shows "MTL"; every other exchange shows "MP".
                result = exchangeCode == 2 ? "MTL" : "MP";
                break;
            case "07":
                result = "PT";
                break;
            case "09":
                result = "PLO";
                break;
            case "010":
                result = "MOK";
                break;
            case "011":
                result = "MAK";
                break;
            case "012":
                result = "GM";
                break;
            case "MTL":
                result = "MTL";
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    // The pattern is chosen by the FormatType ordinal, so it shares formatValue's dependence on
    // enum order. Unlisted ordinals use "dd/MM/yyyy", and the VN case 55 adds the year.
    public static String formatDate(FormatType formatType, Date value) {
        String dateTimeFormat;

        switch (formatType.ordinal()) {
            case 22:
            case 197:
            case 198:
            case 199:
                dateTimeFormat = "dd/MM/yyyy HH:mm:ss";
                break;
            case 23:
            case 101:
                dateTimeFormat = "yyyy/MM/dd";
                break;
            case 31:
            case 35:
            case 37:
                dateTimeFormat = "(dd/MM/yyyy)";
                break;
            case 55:
                dateTimeFormat = isVietnam ? "dd/MM/yyyy" : "dd/MM";
                break;
            case 118:
            case 200:
                dateTimeFormat = "dd/MM/yyyy HH:mm";
                break;
            case 100:
            case 195:
            case 196:
                dateTimeFormat = "HH:mm:ss";
                break;
            case 102:
                dateTimeFormat = "HH:mm   dd/MM/yyyy";
                break;
            case 194:
                dateTimeFormat = "HH:mm";
                break;
            case 201:
                dateTimeFormat = "MM/dd";
                break;
            case 202:
                dateTimeFormat = "dd/MM";
                break;
            case 203:
                dateTimeFormat = "yyyy-MM";
                break;
            default:
                dateTimeFormat = "dd/MM/yyyy";
                break;
        }

        String t = null;

        // Formatting happens only when f_2.K(value) is false, and uses the session's time zone. A
        // null result from ParseUtils becomes "".
        if (f_2.K(value) == false) {
            t = ParseUtils.formatDate(session.timeZone, dateTimeFormat, value);
        }

        return t == null ? "" : t;
    }

    // Maps a numeric product code to a fixed label. Codes not listed give "".
    public static String getComboStrategyName(int intCode) {
        String result = null;
        switch (intCode) {
            case 430:
                result = "Basic (ST)";
                break;
            case 431:
                result = "Trade (ST)";
                break;
            case 432:
                result = "HD (ST)";
                break;
            case 433:
                result = "Trade HD (ST)";
                break;
            case 434:
                result = "Trade (SS)";
                break;
            case 440:
                result = "Basic Combo (ST)";
                break;
            case 441:
                result = "Basic Combo (SS)";
                break;
            case 442:
                result = "Trade Combo (ST)";
                break;
            case 443:
                result = "Trade Combo (SS)";
                break;
            case 444:
                // When productLine is 3, the trade variant name is shown instead of the basic one.
                result = settings.productLine == 3 ? "Tr. HD Combo (ST)" : "HD Combo (ST)";
                break;
            case 611:
            case 618:
                result = "Channel Combo (ST)";
                break;
            case 445:
                result = "Tr. HD Combo (ST)";
                break;
            case 446:
                result = "HD Combo (ST+SSE L1)";
                break;
            case 447:
                result = "HD Combo (ST+SZ)";
                break;
            case 448:
                result = "HD Combo (ST+SSE L1+SZ)";
                break;
            case 449:
                result = "Com (ST+SSE L1+SZ+US)";
                break;
            case 450:
                result = "Channel Combo (ST)";
                break;
            case 451:
                result = "Channel Combo (SS)";
                break;
            case 452:
                result = "Quam Combo (ST)";
                break;
            case 453:
                result = "Quam Combo (SS)";
                break;
            case 455:
                result = "Tr. Combo (ST+US)";
                break;
            case 436:
                result = "HKSMN (ST)";
                break;
        }
        return result == null ? "" : result;
    }

    public static String getAuctionLabel(short market) {
        MarketInfo marketInfo = session.getMarketInfo(market);
        // When no MarketInfo exists, state 8 is assumed. Markets 1 and 2 then show "ATC" and
        // market 4 shows "".
        final int type = marketInfo != null ? marketInfo.sessionState : 8;
        String result = null;

        switch (market) {
            case 1:
                // Market 1 maps states 2 and 4 to ATO and states 3, 5 and 8 to ATC. Market 2 only
                // has ATC, and market 4 only reacts to states 4 and 5. Any other market gives "".
                if (type == 4 || type == 2) {
                    result = "ATO";
                } else if (type == 5 || type == 3 || type == 8) {
                    result = "ATC";
                }
                break;
            case 2:
                if (type == 5 || type == 3 || type == 8) {
                    result = "ATC";
                }
                break;
            case 4:
                if (type == 4) {
                    result = "ATO";
                } else if (type == 5) {
                    result = "ATC";
                }
                break;
        }

        return result == null ? "" : result;
    }

    public static String getExchangeName(short market) {
        String result;
        // Codes 1 to 4 have names; any other code gives "".
        switch (market) {
            case 1:
                result = "HOSE";
                break;
            case 2:
                result = "HNX";
                break;
            case 3:
                result = "UPCOM";
                break;
            case 4:
                result = "FUTURES";
                break;
            default:
                result = null;
                break;
        }
        return result == null ? "" : result;
    }

    // Ordinals 190, 191 and 193 are handled by the if-chain and 111 to 113 by the switch; every
    // other ordinal gives "". The method turns raw text into month labels, broker names, link-up
    // labels and symbol labels.
    public static String formatDisplayText(FormatType valueType, String text) {
        String result = null;
        int ordinal = valueType.ordinal();

        if (ordinal == 190) {
            ButtonLabelData language = settings.language;
            boolean isChinese = language == ButtonLabelData.SimplifiedChinese
                    || language == ButtonLabelData.TraditionalChinese;
            String month;

            // Only the first three letters are kept, upper-cased, so "apr" gives "APR". Text
            // shorter than three characters, or text that e_2.n accepts, gives "".
            if (!e_2.n(text) && text.length() >= 3) {
                month = text.substring(0, 3).toUpperCase(Locale.US);
                if (isChinese) {
                    switch (month) {
                        case "APR":
                            month = "04";
                            break;
                        case "AUG":
                            month = "08";
                            break;
                        case "DEC":
                            month = "12";
                            break;
                        case "FEB":
                            month = "02";
                            break;
                        case "JAN":
                            month = "01";
                            break;
                        case "JUL":
                            month = "07";
                            break;
                        case "JUN":
                            month = "06";
                            break;
                        case "MAR":
                            month = "03";
                            break;
                        case "MAY":
                            month = "05";
                            break;
                        case "NOV":
                            month = "11";
                            break;
                        case "OCT":
                            month = "10";
                            break;
                        case "SEP":
                            month = "09";
                            break;
                        default:
                            break;
                    }
                }
            } else {
                month = "";
            }

            // For Chinese languages the month gets a suffix character. The months listed become
            // two digits first, so "APR" gives "04" plus the suffix, while an unlisted
            // abbreviation keeps its letters and still gets the suffix.
            if (isChinese && !e_2.n(month)) {
                month = String.format(Locale.US, "%s\u6708", month);
            }
            result = month;
        } else if (ordinal == 191) {
            if (!e_2.n(text)) {
                // The lookup locks the map object itself. Other code that changes brokerInfoMap
                // must lock the same object for this check-then-get to see a consistent entry.
                synchronized (session.brokerInfoMap) {
                    if (session.brokerInfoMap.containsKey(text)) {
                        result = ((BrokerInfo) session.brokerInfoMap.get(text))
                                .getName(ButtonLabelData.English, ButtonLabelData.None);
                    }
                }
            }

            // A broker that is not in the map, or whose name e_2.n accepts, gives "".
            if (e_2.n(result)) {
                result = "";
            }
        } else if (ordinal == 193) {
            if (!e_2.n(text)) {
                int labelId;

                // Any text other than the four codes maps to the "all" label rather than to "".
                switch (text) {
                    case "OCT":
                        labelId = Labels.LBL_LINKUP_ONLINE_CASH_TRANSFER;
                        break;
                    case "ORS":
                        labelId = Labels.LBL_LINKUP_RIGHT_SUB;
                        break;
                    case "OST":
                        labelId = Labels.LBL_LINKUP_STOCK_TRANSFER;
                        break;
                    case "OCIA":
                        labelId = Labels.LBL_LINKUP_ONLINE_CIA;
                        break;
                    default:
                        labelId = Labels.LBL_ALL;
                        break;
                }

                result = labelId != Integer.MIN_VALUE ? UiUtils.getString(labelId) : "";
            } else {
                result = "";
            }
        } else {
            switch (ordinal) {
                case 111: {
                    // Without simple mode or short codes enabled, the result stays null and the
                    // method returns "".
                    if (!isSimpleMode && !settings.shortCodeEnabled) {
                        break;
                    }

                    result = UiUtils.formatSymbol(text, 2);
                    if (isSimpleMode) {
                        // In simple mode a numeric code above zero is zero-padded to five digits,
                        // so "700" gives "00700". Non-numeric symbols are left as formatted.
                        int code = ParseUtils.parseInt(Integer.MIN_VALUE, result, false);
                        if (code != Integer.MIN_VALUE && code > 0) {
                            result = String.format(Locale.US, "%05d", code);
                        }
                    }

                    // When e_2.n accepts the formatted result, the raw text is shown instead.
                    if (e_2.n(result)) {
                        result = text;
                    }
                    break;
                }
                case 112: {
                    String code = UiUtils.formatSymbol(text, 2);
                    // Only a symbol that UiUtils.isValidSymbol accepts is shown; anything else
                    // gives "".
                    if (UiUtils.isValidSymbol(code)) {
                        result = code;
                    }
                    break;
                }
                case 113: {
                    // A marked index is prefixed with "*". Keys not in the table give "" even when
                    // marked, with no raw-text fallback.
                    boolean markedIndex = UiUtils.isMarked(text);
                    String key = UiUtils.formatSymbol(text, CurrencyKind.None, 4);
                    int labelId;

                    switch (key) {
                        case "CCOG-SZDQBAL":
                        case "NBSZDQBAL":
                            labelId = Labels.LBL_SZSE_NB;
                            break;
                        case "WRT.HKG":
                        case "MAIN.HKG":
                            labelId = Labels.LBL_TOVER_WNT;
                            break;
                        case "NBDQBAL":
                        case "CCOG-NBDQBAL":
                            labelId = Labels.LBL_SSE_NB;
                            break;
                        case ".SQUOTA.HS":
                            labelId = Labels.LBL_SSE_SB;
                            break;
                        case ".SQUOTA.HZ":
                            labelId = Labels.LBL_SZSE_SB;
                            break;
                        case ".HSI":
                            labelId = Labels.LBL_IDX_HSI;
                            break;
                        case ".HSTECH":
                            labelId = Labels.LBL_IDX_HSTECH;
                            break;
                        case ".HSCC":
                            labelId = Labels.LBL_IDX_HSCCI;
                            break;
                        case ".HSCE":
                            labelId = Labels.LBL_IDX_CEI;
                            break;
                        case "DIA.N":
                            labelId = Labels.LBL_IDX_DIA;
                            break;
                        case "HSIc1":
                            labelId = Labels.LBL_IDX_HSIF_SPOT;
                            break;
                        case "SPY.N":
                            labelId = Labels.LBL_IDX_SPY;
                            break;
                        case ".SZS100":
                            labelId = Labels.LBL_IDX_SZS100;
                            break;
                        case ".CHINEXTP":
                            labelId = Labels.LBL_IDX_CHINEXTP;
                            break;
                        case ".SZSC1":
                            labelId = Labels.LBL_IDX_SZSC1;
                            break;
                        case "HCEIc1":
                            labelId = Labels.LBL_IDX_CEIF_SPOT;
                            break;
                        default:
                            labelId = Integer.MIN_VALUE;
                            break;
                    }

                    String flag = markedIndex ? "*" : "";

                    if (labelId != Integer.MIN_VALUE) {
                        result = String.format(Locale.US, "%s%s", flag, UiUtils.getString(labelId));
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return result == null ? "" : result;
    }

    // value is unboxed at once, so it must not be null. Mode 2 (bid) or 3 (ask) with a positive
    // value gives "<label> > <five-digit abbreviation>", so 123456 gives "... > 123.5K". Mode 4
    // with zero gives the balance label, and anything else gives "".
    public static String formatQuoteHint(int mode, Double value) {
        double data = value.doubleValue();
        if (data != Double.NaN) {
            if (mode != 2 && mode != 3) {
                if (mode == 4 && data == 0.0) {
                    return UiUtils.getString(Labels.LBL_BALANCE);
                }
            } else if (data > 0.0) {
                String message = UiUtils.getString(mode == 2 ? Labels.LBL_BID : Labels.LBL_ASK);
                String amount = formatCompactDouble(value, 5);
                return String.format(Locale.US, "%s > %s", message, amount);
            }
        }
        return "";
    }

    public static String getLanguageName(ButtonLabelData language) {
        int labelId;
        // The mapping uses language ordinals 0 to 9. Any later constant gives "".
        switch (language.ordinal()) {
            case 0:
                labelId = Labels.LANG_ENGLISH;
                break;
            case 1:
                labelId = Labels.LANG_T_CHINESE;
                break;
            case 2:
                labelId = Labels.LANG_S_CHINESE;
                break;
            case 3:
                labelId = Labels.LANG_THAI;
                break;
            case 4:
                labelId = Labels.LANG_VIETNAMESE;
                break;
            case 5:
                labelId = Labels.LANG_BAHASA;
                break;
            case 6:
                labelId = Labels.LANG_JAPANESE;
                break;
            case 7:
                labelId = Labels.LANG_KOREAN;
                break;
            case 8:
                labelId = Labels.LANG_FRENCH;
                break;
            case 9:
                labelId = Labels.LANG_SPANISH;
                break;
            default:
                labelId = Integer.MIN_VALUE;
                break;
        }
        return labelId == Integer.MIN_VALUE ? "" : UiUtils.getString(labelId);
    }

    public static String getLinkUpTypeLabel(LinkUpType type) {
        int labelId;
        // Ordinal 0 and ordinals above 12 have no label and give "".
        switch (type.ordinal()) {
            case 1:
                labelId = Labels.LBL_ALL;
                break;
            case 2:
                labelId = Labels.LBL_LINKUP_CASH_MOVEMENT;
                break;
            case 3:
                labelId = Labels.LBL_LINKUP_INTEREST;
                break;
            case 4:
                labelId = Labels.LBL_LINKUP_STOCK_MOVEMENT;
                break;
            case 5:
                labelId = Labels.LBL_LINKUP_TRADING;
                break;
            case 6:
                labelId = Labels.LBL_LINKUP_MORTGAGE;
                break;
            case 7:
                labelId = Labels.LBL_LINKUP_STOCK_BORROW_AND_LENDING;
                break;
            case 8:
                labelId = Labels.LBL_LINKUP_PERIODICAL_FEE;
                break;
            case 9:
                labelId = Labels.LBL_LINKUP_CASH_IN_ADVANCE;
                break;
            case 10:
                labelId = Labels.LBL_LINKUP_ENTITLEMENT;
                break;
            case 11:
                labelId = Labels.LBL_LINKUP_ONLINE_CASH_TRANSFER;
                break;
            case 12:
                labelId = Labels.LBL_LINKUP_RIGHT_SUB;
                break;
            default:
                labelId = Integer.MIN_VALUE;
                break;
        }
        return labelId == Integer.MIN_VALUE ? "" : UiUtils.getString(labelId);
    }

    public static String getMarketButtonLabel(CurrencyKind market, boolean isShortForm) {
        String result = null;
        int labelId;
        // Ordinals 4 to 6 share the US label. Ordinals 7 to 11 collapse to one short label when
        // isShortForm is set, and otherwise each gets its own long label.
        switch (market.ordinal()) {
            case 1:
                labelId = Labels.BTN_MKT_HK;
                break;
            case 2:
                labelId = Labels.BTN_MKT_SH;
                break;
            case 3:
                labelId = Labels.BTN_MKT_SZ;
                break;
            case 4:
            case 5:
            case 6:
                labelId = Labels.BTN_MKT_US;
                break;
            case 7:
                labelId = isShortForm ? Labels.BTN_MKT_GM : Labels.BTN_MKT_GM_FUTU;
                break;
            case 8:
                labelId = isShortForm ? Labels.BTN_MKT_GM : Labels.BTN_MKT_GM_PM;
                break;
            case 9:
                labelId = isShortForm ? Labels.BTN_MKT_GM : Labels.BTN_MKT_GM_PT;
                break;
            case 10:
                labelId = isShortForm ? Labels.BTN_MKT_GM : Labels.BTN_MKT_GM_AFE;
                break;
            case 11:
                if (isShortForm) {
                    labelId = Labels.BTN_MKT_GM;
                    break;
                }
                // the session's own label is shown; falls through to leave no label id
                result = session.marketLabel;
            default:
                labelId = Integer.MIN_VALUE;
                break;
        }
        // Only a found label id overwrites result, so the session label set for ordinal 11
        // survives to the return.
        if (labelId != Integer.MIN_VALUE) {
            result = UiUtils.getString(labelId);
        }
        return result == null ? "" : result;
    }

    public static String getOrderSideLabel(BsType side, boolean isShortForm) {
        int mid;
        // Ordinals 0, 3, 4 and any above 11 give "". Every listed side except ordinal 11 has a
        // short and a long label.
        switch (side.ordinal()) {
            case 1:
                mid = isShortForm ? Labels.LBL_BUY_S : Labels.LBL_BUY;
                break;
            case 2:
                mid = isShortForm ? Labels.LBL_SELL_S : Labels.LBL_SELL;
                break;
            case 5:
                mid = isShortForm ? Labels.LBL_FORCE_BUY_S : Labels.LBL_FORCE_BUY;
                break;
            case 6:
                mid = isShortForm ? Labels.LBL_FORCE_SELL_S : Labels.LBL_FORCE_SELL;
                break;
            case 7:
                mid = isShortForm ? Labels.LBL_SHORT_SELL_BUY_S : Labels.LBL_SHORT_SELL_BUY;
                break;
            case 8:
                mid = isShortForm ? Labels.LBL_SHORT_SELL_SELL_S : Labels.LBL_SHORT_SELL_SELL;
                break;
            case 9:
                mid = isShortForm ? Labels.LBL_MORTGAGE_BUY_S : Labels.LBL_MORTGAGE_BUY;
                break;
            case 10:
                mid = isShortForm ? Labels.LBL_MORTGAGE_SELL_S : Labels.LBL_MORTGAGE_SELL;
                break;
            case 11:
                mid = Labels.LBL_ALL;
                break;
            default:
                mid = Integer.MIN_VALUE;
                break;
        }
        return mid == Integer.MIN_VALUE ? "" : UiUtils.getString(mid);
    }

    public static String getOrderStatusLabel(OrderStatus format, boolean dflt) {
        // The process label is the fallback. Ordinals 7, 11, 17 and 18 keep it, as do ordinals 14
        // to 16 outside VN and, in most cases, the default branch.
        int fieldId = Labels.LBL_STATUS_PROCESS;
        switch (format.ordinal()) {
            case 1:
                fieldId = Labels.LBL_STATUS_PFILLED;
                break;
            case 2:
            case 3:
            case 4:
                fieldId = Labels.LBL_STATUS_COMPLETED;
                break;
            case 5:
                fieldId = Labels.LBL_STATUS_CANCELLED;
                break;
            case 6:
                fieldId = Labels.LBL_STATUS_EXPIRED;
                break;
            case 7:
            case 11:
            case 17:
            case 18:
                break;
            case 8:
                fieldId = Labels.LBL_STATUS_APPROVED;
                break;
            case 9:
                fieldId = Labels.LBL_STATUS_APPROVAL_SUCCESS;
                break;
            case 10:
                fieldId = Labels.LBL_STATUS_APPROVAL_FAIL;
                break;
            case 12:
                fieldId = Labels.LBL_STATUS_NEW_REQUEST;
                break;
            case 13:
                fieldId = Labels.LBL_STATUS_QUEUED;
                break;
            case 14:
                // These three statuses get their own labels only under VN.
                if (isVietnam) {
                    fieldId = Labels.LBL_STATUS_QUEUING_SUBMISSION;
                }
                break;
            case 15:
                if (isVietnam) {
                    fieldId = Labels.LBL_STATUS_PENDING_SUBMISSION;
                }
                break;
            case 16:
                if (isVietnam) {
                    fieldId = Labels.LBL_STATUS_TRANSMITTING;
                }
                break;
            case 19:
            case 20:
            case 21:
            case 22:
                fieldId = Labels.LBL_STATUS_REJECTED;
                break;
            case 23:
                // Ordinal 23 maps to the approval-rejected label under VN and to the plain
                // rejected label elsewhere.
                if (isVietnam) {
                    fieldId = Labels.LBL_STATUS_APPROVAL_REJECTED;
                } else {
                    fieldId = Labels.LBL_STATUS_REJECTED;
                }

                break;
            case 24:
                fieldId = Labels.LBL_STATUS_SUBMITTED;
                break;
            case 25:
                fieldId = (Labels.LBL_STATUS_GROUP_ORDER);
                break;
            case 26:
                fieldId = (Labels.LBL_STATUS_HOLD_FUND);
                break;
            case 27:
                fieldId = (Labels.LBL_STATUS_NEW_ORDER);
                break;
            case 28:
                fieldId = (Labels.LBL_STATUS_NEW_PT_ORDER);
                break;
            case 29:
                fieldId = (Labels.LBL_STATUS_NEW_PT_REPLY);
                break;
            case 30:
                fieldId = Labels.LBL_STATUS_CANCEL_REQ;
                break;
            case 31:
                fieldId = (Labels.LBL_STATUS_CANCEL_PT_REQ);
                break;
            case 32:
                fieldId = (Labels.LBL_STATUS_CANCEL_PT_ORDER);
                break;
            case 33:
                fieldId = (Labels.LBL_STATUS_CANCEL_PT_REPLY);
                break;
            case 34:
                fieldId = (Labels.LBL_STATUS_AMEND_ORDER);
                break;
            case 35:
                fieldId = (Labels.LBL_STATUS_AMEND_NEW);
                break;
            case 36:
                fieldId = (Labels.LBL_STATUS_AMEND_CANCEL);
                break;
            case 37:
                fieldId = (Labels.LBL_STATUS_AMEND_ACCT_NEW);
                break;
            case 38:
                fieldId = (Labels.LBL_STATUS_AMEND_ACCT_CANCEL);
                break;
            case 39:
                fieldId = (Labels.LBL_STATUS_AMEND_PT_REQ);
                break;
            case 40:
                fieldId = (Labels.LBL_STATUS_AMEND_PT_ORDER);
                break;
            case 41:
                fieldId = (Labels.LBL_STATUS_AMEND_PT_REPY);
                break;
            case 42:
                fieldId = Labels.LBL_STATUS_PENDING;
                break;
            case 43:
                fieldId = (Labels.LBL_STATUS_NEWORAMEND);
                break;
            case 44:
                fieldId = (Labels.LBL_STATUS_CANCEL);
                break;
            case 45:
                fieldId = Labels.LBL_ALL;
                break;
            case 46:
                fieldId = Labels.LBL_STATUS_PENDING_INACTIVE;
                break;
            case 47:
                fieldId = Labels.LBL_STATUS_INACTIVE;
                break;
            case 48:
                fieldId = (Labels.LBL_STATUS_STOP_IN_MKT);
                break;
            case 50:
                fieldId = (Labels.LBL_STATUS_WAITING);
                break;
            case 51:
                fieldId = (Labels.LBL_STATUS_FAIL);
                break;
            case 52:
                fieldId = Labels.LBL_STATUS_CANCEL_FAIL;
                break;
            case 53:
                fieldId = Labels.LBL_STATUS_MODIFY_FAIL;
                break;
            case 54:
                fieldId = Labels.LBL_STATUS_OUTSTANDING;
                break;
            case 55:
                fieldId = Labels.LBL_STATUS_PENDING_NEW;
                break;
            case 57:
                fieldId = Labels.LBL_STATUS_PENDING_CANCEL;
                break;
            default:
                // Ordinals with no case, such as 0, 49 and 56, read as a new order under VN unless
                // dflt is set; otherwise they keep the process label.
                if (isVietnam && !dflt) {
                    fieldId = Labels.LBL_STATUS_NEW_ORDER;
                }
                break;
        }
        return fieldId == Integer.MIN_VALUE ? "" : UiUtils.getString(fieldId);
    }

    public static String getOrderTypeLabel(String code) {
        int labelId;
        // Only "04", "01" and "MTL" have labels. Any other code, and any code that e_2.n accepts,
        // gives "".
        if (!e_2.n(code)) {
            if (code.equals("04")) {
                labelId = Labels.LBL_OT_LO;
            } else if (code.equals("01")) {
                labelId = Labels.LBL_OT_ATO;
            } else if (code.equals("MTL")) {
                labelId = Labels.LBL_OT_MTL;
            } else {
                labelId = Integer.MIN_VALUE;
            }
        } else {
            labelId = Integer.MIN_VALUE;
        }
        return labelId == Integer.MIN_VALUE ? "" : UiUtils.getString(labelId);
    }

    public static String getTradeMarketName(String text, short market) {
        int labelId;
        // Under VN every market code resolves to a label, with unknown codes taking the "all"
        // label, so the text argument is never used.
        if (isVietnam) {
            switch (market) {
                case 1:
                    labelId = Labels.LBL_TR_HOSE;
                    break;
                case 2:
                    labelId = Labels.LBL_TR_HNX;
                    break;
                case 3:
                    labelId = Labels.LBL_TR_UPCOM;
                    break;
                default:
                    labelId = Labels.LBL_TR_ALL;
                    break;
            }
        } else {
            // Outside VN, pairs of codes share labels, for example 201 and 211. Unknown codes fall
            // through to the text fallback below.
            switch (market) {
                case 1:
                    labelId = Labels.LBL_TR_STOCK;
                    break;
                case 2:
                    labelId = Labels.LBL_TR_WARRANT;
                    break;
                case 3:
                    labelId = Labels.LBL_TR_GEM;
                    break;
                case 4:
                case 6:
                    labelId = Labels.LBL_TR_NB;
                    break;
                case 5:
                case 7:
                    labelId = Labels.LBL_TR_SSE_A;
                    break;
                case 8:
                    labelId = Labels.LBL_TR_SB;
                    break;
                case 9:
                case 11:
                    labelId = Labels.LBL_TR_SZ_NB;
                    break;
                case 10:
                case 12:
                    labelId = Labels.LBL_TR_SZSE_A;
                    break;
                case 13:
                    labelId = Labels.LBL_TR_SZ_SB;
                    break;
                case 201:
                case 211:
                    labelId = Labels.LBL_TR_NASDAQ;
                    break;
                case 202:
                case 212:
                    labelId = Labels.LBL_TR_NYSE;
                    break;
                case 203:
                case 213:
                    labelId = Labels.LBL_TR_AMEX;
                    break;
                default:
                    labelId = Integer.MIN_VALUE;
                    break;
            }
        }

        String result = labelId != Integer.MIN_VALUE ? UiUtils.getString(labelId) : null;
        if (result != null) {
            return result;
        }
        // When no label is found, the caller's text is returned, and null text gives "".
        return text == null ? "" : text;
    }

    public static String getSettingLabel(SettingItem item) {
        int labelId;
        // Here 0, not Integer.MIN_VALUE, marks "no label". Ordinals 0, 17, 18 and any above 21
        // give "".
        switch (item.ordinal()) {
            case 1:
                labelId = Labels.LBL_LANGUAGE;
                break;
            case 2:
                labelId = Labels.LBL_THEME;
                break;
            case 3:
                // Simple mode shows the default-order-type label instead of the plain one.
                labelId = isSimpleMode ? Labels.LBL_ORDER_TYPE_DEF : Labels.LBL_ORDER_TYPE;
                break;
            case 4:
                labelId = Labels.LBL_CLEAR_BROKER_CACHE;
                break;
            case 5:
                labelId = Labels.LBL_CLEAR_CACHE;
                break;
            case 6:
            case 7:
                labelId = Labels.LBL_USER_INFO;
                break;
            case 8:
                labelId = Labels.LBL_QUOTE_METER;
                break;
            case 9:
                labelId = Labels.LBL_SYSTEM_INFO;
                break;
            case 10:
                labelId = Labels.LBL_DISCLAIMER;
                break;
            case 11:
                labelId = Labels.LBL_HELP;
                break;
            case 12:
                labelId = Labels.LBL_DEMO_MODE;
                break;
            case 13:
                labelId = Labels.LBL_LOGOUT;
                break;
            case 14:
                labelId = Labels.LBL_TRADE_FUNC_EX;
                break;
            case 15:
                labelId = Labels.LBL_THEME_UPDOWN;
                break;
            case 16:
                labelId = Labels.LBL_ORDER_CONFIRM;
                break;
            case 19:
                labelId = Labels.BTN_REPORT;
                break;
            case 20:
                labelId = Labels.LBL_BIOMETRIC;
                break;
            case 21:
                labelId = Labels.LBL_DIAGNOSTIC;
                break;
            default:
                labelId = 0;
                break;
        }
        return labelId != 0 ? UiUtils.getString(labelId) : "";
    }

    public static String getThemeName(ThemeConfig theme) {
        // Only the AFEDEMO broker type gets the gold and green themes; for any other broker,
        // ordinals 3 and 4 read as the white theme. Unknown ordinals get the unknown label.
        boolean isDemo = session.brokerType == BrokerType.AFEDEMO;
        int labelId;
        switch (theme.ordinal()) {
            case 1:
                labelId = Labels.LBL_THEME_BLACK;
                break;
            case 2:
                labelId = Labels.LBL_THEME_WHITE;
                break;
            case 3:
                labelId = isDemo ? Labels.LBL_THEME_GOLD : Labels.LBL_THEME_WHITE;
                break;
            case 4:
                labelId = isDemo ? Labels.LBL_THEME_GREEN : Labels.LBL_THEME_WHITE;
                break;
            default:
                labelId = Labels.LBL_UNKNOWN;
                break;
        }
        return labelId == 0 ? "" : UiUtils.getString(labelId);
    }

    // Unknown screens give "-" rather than "". subType.ordinal() is called for ordinals 37 and 53,
    // so subType must not be null for those.
    public static String getScreenTitle(ScreenType screen, ScreenSubType subType) {
        int labelId;
        switch (screen.ordinal()) {
            case 1:
                labelId = Labels.TT_QUOTE;
                break;
            case 2:
                labelId = Labels.TT_INDEX;
                break;
            case 4:
                labelId = Labels.TT_CHART;
                break;
            case 5:
                labelId = Labels.TT_TOPRANK;
                break;
            case 6:
                labelId = Labels.TT_TLOG;
                break;
            case 7:
                // When layoutType is 2, the watchlist title splits into derivatives and equity;
                // otherwise one title is used.
                if (settings.layoutType == 2) {
                    labelId = subType == ScreenSubType.Derivatives
                            ? Labels.TT_DERIVATIVES_WL
                            : Labels.TT_EQUITY_WL;
                    break;
                }
                labelId = Labels.TT_WATCHLIST;
                break;
            case 8:
                labelId = Labels.TT_NEWS;
                break;
            case 10:
                labelId = settings.layoutType == 2 ? Labels.TT_INDEX : Labels.TT_INDEX_LIST;
                break;
            case 11:
                labelId = Labels.TT_INDEX_CONSTITUENT;
                break;
            case 13:
                labelId = Labels.TT_FUNDAMENTAL;
                break;
            case 15:
                labelId = Labels.TT_PMETRICS;
                break;
            case 18:
                labelId = Labels.TT_FUTURES;
                break;
            case 19:
                labelId = Labels.TT_GREYMKT;
                break;
            case 21:
                labelId = Labels.TT_CASH_TRADING;
                break;
            case 22:
                labelId = Labels.TT_NEW_ORDER;
                break;
            case 23:
                labelId = Labels.TT_AMEND_ORDER;
                break;
            case 24:
            case 47:
                labelId = Labels.TT_ORDER_BOOK;
                break;
            case 26:
                labelId = Labels.TT_ORDER_DETAILS;
                break;
            case 29:
                labelId = Labels.TT_PRESET_ORDER;
                break;
            case 30:
                labelId = Labels.TT_STOCK_HOLDING;
                break;
            case 31:
                labelId = Labels.TT_CASH_HOLDING;
                break;
            case 32:
                labelId = Labels.TT_CLIENT_INFO;
                break;
            case 33:
                labelId = Labels.TT_STOCK_STATEMENT;
                break;
            case 34:
                labelId = Labels.TT_CASH_STATEMENT;
                break;
            case 35:
                labelId = Labels.TT_AUTO_PORTFOLIO;
                break;
            case 36:
                labelId = Labels.TT_AUTO_PORTFOLIO_DETAILS;
                break;
            case 37:
                // Sub-type ordinal 6 selects the change-PIN title, and every other sub-type
                // selects the change-password title.
                labelId = subType.ordinal() != 6 ? Labels.TT_CHG_PW : Labels.TT_CHG_PIN;
                break;
            case 38:
                labelId = Labels.TT_CASH_TRANSFER;
                break;
            case 39:
                labelId = Labels.TT_PENDING_TRANS;
                break;
            case 40:
                labelId = Labels.TT_FORGOT_PW;
                break;
            case 41:
                labelId = Labels.TT_CANCEL_ORDER;
                break;
            case 42:
                labelId = Labels.TT_HISTORY_ORDER_BOOK;
                break;
            case 43:
            case 45:
                labelId = Labels.TT_RIGHT_SUBSCRIPTION;
                break;
            case 44:
                labelId = Labels.TT_RIGHT_SUBSCRIPTION_DETAILS;
                break;
            case 46:
                labelId = Labels.TT_STOCK_TRANSFER;
                break;
            case 53:
                // Only sub-type ordinals 11 to 13 have equity titles; any other gives "-".
                switch (subType.ordinal()) {
                    case 11:
                        labelId = Labels.TT_EQUITY_HK;
                        break;
                    case 12:
                        labelId = Labels.TT_EQUITY_US;
                        break;
                    case 13:
                        labelId = Labels.TT_EQUITY_AH;
                        break;
                    default:
                        labelId = Integer.MIN_VALUE;
                        break;
                }
                break;
            default:
                labelId = Integer.MIN_VALUE;
                break;
        }
        return labelId != Integer.MIN_VALUE ? UiUtils.getString(labelId) : "-";
    }

    // The title of a screen named by another screen enum (ClientTab and the like) and its variant,
    // matched by constant name. A screen with no ScreenType of that name reads as "-".
    public static String getTooltipText(Enum screen, Enum subType) {
        ScreenType type = ScreenType.None;
        if (screen != null) {
            try {
                type = ScreenType.valueOf(screen.name());
            } catch (IllegalArgumentException e) {
                type = ScreenType.None;
            }
        }
        // A null subType becomes None, so getScreenTitle can call ordinal() on it without failing.
        ScreenSubType sub = ScreenSubType.None;
        if (subType != null) {
            try {
                sub = ScreenSubType.valueOf(subType.name());
            } catch (IllegalArgumentException e) {
                sub = ScreenSubType.None;
            }
        }
        return getScreenTitle(type, sub);
    }

    // The service type the server reports for the session, as sent; none gives "".
    public static String getServiceTypeText(String serviceType) {
        return e_2.n(serviceType) ? "" : serviceType.trim();
    }

    // Values of 10000 and above are shown in hundreds with an "H" suffix, rounded half-up to a
    // whole number. For example, 12345 gives "123H" and 12355 gives "124H". Below 10000 the whole
    // number is shown. Any value of 100000 or more gives the fixed "999H".
    public static String formatShortNumber(double value) {
        String prf = "";

        if (Double.isNaN(value)) {
            return prf;
        }

        if (Math.abs(value) >= 100000.0) {
            return "999H";

        } else if (Math.abs(value) >= 10000.0) {
            prf = "H";
            value /= 100;

        }

        return formatDecimal(value, 0, 0, false, false, RoundingMode.HALF_UP).concat(prf);
    }

    public static String formatCompactDouble(Double value, int digits) {
        // The argument is unboxed, so null is not allowed. Grouping is always on.
        return formatCompact(value.doubleValue(), digits, false, true);
    }

    // Abbreviates a value to about digits significant digits with a scale suffix. NaN gives "".
    // The scale is chosen on the absolute value, and the sign is restored before formatting.
    public static String formatCompact(double value, int digits, boolean isShowPositivePrefix, boolean isSeparatePart) {
        String result = "";
        if (Double.isNaN(value)) {
            return result;
        }

        // The digit budget starts with one digit for the integer part; the steps below take away
        // one more for each extra integer digit and one for a suffix.
        int fractionDigits = digits - 1;

        boolean isNegative = (value < 0.0D);
        value = Math.abs(value);

        String ext;

        // The Q and T scales exist only under VN, so elsewhere 2e12 still reads as "2000B".
        if (isVietnam
                && value >= 1000000000000000.0D) {
            ext = "Q";
            value /= 1000000000000000.0D;

        } else if (isVietnam
                && value >= 1000000000000.0D) {
            ext = "T";
            value /= 1000000000000.0D;

        } else if (value >= 1000000000.0D) {
            ext = "B";
            value /= 1000000000.0D;

        } else if (value >= 1000000.0D) {
            ext = "M";
            value /= 1000000.0D;

        } else if (value >= 10000.0D
                && digits < 6) {
            ext = "K";
            value /= 1000.0D;
        } else {
            ext = "";
        }

        // For example, with digits 5 and a scaled value of 123.456, the budget goes 4, then 2,
        // then 1 after the suffix.
        if (value >= 100.0D) {
            fractionDigits -= 2;
        } else if (value >= 10.0D) {
            fractionDigits -= 1;
        }
        // A budget that reaches zero or below makes formatDecimal add no fraction part at all.
        fractionDigits = (ext.length() > 0) ? fractionDigits - 1 : fractionDigits;
        value = isNegative ? value * -1.0D : value;
        result = formatDecimal(value, 0, fractionDigits, isShowPositivePrefix, isSeparatePart, RoundingMode.HALF_UP);

        return result.concat(ext);
    }

    // Negative values always get "0.00#", because the thresholds compare the signed value; NaN
    // gets it too. For example, 15000 gives "0", 1500 gives "0.0#" and 150 gives "0.00#".
    public static String patternForMagnitude(double value) {
        if (!Double.isNaN(value)) {
            if (value >= 10000.0D) {
                return "0";
            }
            if (value >= 1000.0D) {
                return "0.0#";
            }
        }
        return "0.00#";
    }

    public static String formatNumber(Number value, String pattern, boolean isPositiveSign) {
        // Rounds half-up, so 2.5 with "0" gives "3" and -2.5 gives "-3".
        return formatWithPattern(value, pattern, isPositiveSign, RoundingMode.HALF_UP);
    }

    // Outside VN the result is an ungrouped integer pattern plus exactly decimals fixed zeros, so
    // 3 gives "###0.000". Integer.MIN_VALUE and values of zero or less give "###0". Under VN the
    // fixed "#,##0.##" is used whatever count is passed.
    public static String buildDecimalPattern(int decimals) {
        StringBuilder sb = new StringBuilder();

        if (isVietnam) {
            sb.append("#,##0.##");
            return sb.toString();
        }

        sb.append("###0");

        if (decimals != Integer.MIN_VALUE && decimals > 0) {
            sb.append(".");
            while (decimals > 0) {
                sb.append("0");
                decimals -= 1;
            }
        }

        return sb.toString();
    }

    // Outside VN, a value whose last '.' has exactly two digits after it gets two trailing spaces,
    // so "12.50" becomes "12.50  ". Under VN the value is returned unchanged, and input that e_2.n
    // accepts gives "".
    public static String padDecimal(String value) {
        if (e_2.n(value) == false) {
            if (!isVietnam) {
                int idxDecimal = value.lastIndexOf('.');
                // lastIndexOf gives -1 when there is no dot, and the idxDecimal > 0 test rejects
                // that case as well as a leading dot.
                int len = value.length() - idxDecimal;

                // pad values with two decimals so they line up
                if (idxDecimal > 0 && len == 3) {
                    value = String.format(Locale.US, "%s  ", value);
                }
            }

            return value;
        }

        return "";
    }

    // Builds a pattern of fixed then optional decimals and passes it to formatWithPattern. For
    // example, min 2 and max 4 give "0.00##", min 0 and max 3 with separation give "#,##0.###",
    // and min -1 with max 0 gives "0". Null input, or input ParseUtils.isInvalid flags, gives "".
    public static String formatDecimal(Double value, int minimumFractionDigits, int maximumFractionDigits, boolean isPositiveSign, boolean isSeparatePart, RoundingMode mode) {
        if (value == null
                || ParseUtils.isInvalid(value)) {
            return "";
        }

        StringBuilder pattern = new StringBuilder();
        pattern.append(isSeparatePart ? "#,##0" : "0");

        // Integer.MIN_VALUE and any count of zero or less mean that side adds nothing to the
        // pattern.
        boolean isMin = minimumFractionDigits != Integer.MIN_VALUE && minimumFractionDigits > 0;
        boolean isMax = maximumFractionDigits != Integer.MIN_VALUE && maximumFractionDigits > 0;

        if (isMin) {
            pattern.append(".");
            for (int i = 0; i < minimumFractionDigits; i++) {
                pattern.append("0");
            }
        }

        if (isMax) {
            // Only the digits beyond the minimum become optional "#" places. A maximum at or below
            // the minimum adds none, leaving just the fixed zeros.
            int diff = maximumFractionDigits - (!isMin ? 0 : minimumFractionDigits);
            if (diff > 0) {
                if (!isMin) {
                    pattern.append(".");
                }
                for (int i = 0; i < diff; i++) {
                    pattern.append("#"); // for optional value
                }
            }
        }

        return formatWithPattern(value, pattern.toString(), isPositiveSign, mode);
    }
}
