package app.text;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import app.util.StringBytes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parsing and text helpers. Numbers parse from trimmed text; with allowCommas the thousands
 * separators are dropped first ("1,234" gives 1234). Text that does not parse gives the default.
 * Time zones are whole-hour offsets from GMT.
 */
public final class ParseUtils {

    private static final HashMap<String, Transliterator> transliterators = new HashMap<>();

    public static int parseInt(int defaultValue, String text, boolean allowCommas) {
        String s = clean(text, allowCommas);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInteger(int defaultValue, String text, boolean allowCommas) {
        return parseInt(defaultValue, text, allowCommas);
    }

    public static int toInt(int defaultValue, String text, boolean allowCommas) {
        return parseInt(defaultValue, text, allowCommas);
    }

    public static long parseLong(long defaultValue, String text, boolean allowCommas) {
        String s = clean(text, allowCommas);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static short parseShort(String text, short defaultValue) {
        String s = clean(text, false);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Short.parseShort(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(double defaultValue, String text, boolean allowCommas) {
        String s = clean(text, allowCommas);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A number typed on a pad, commas allowed; NaN when it does not parse. */
    public static double parseValue(String text) {
        return parseDouble(Double.NaN, text, true);
    }

    /** True only for "true" (any case) and "1". */
    public static boolean parseBoolean(String text) {
        String s = clean(text, false);
        return s != null && (s.equalsIgnoreCase("true") || s.equals("1"));
    }

    /** NaN and the infinities are no value. */
    public static boolean isInvalid(double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    /** NaN marks a value the server did not send. */
    public static boolean isMissing(double value) {
        return Double.isNaN(value);
    }

    /** Fails fast on a null value and returns it otherwise. */
    public static String checkValue(String value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return value;
    }

    /** The constant of that name, or the default for a missing or unknown name. */
    public static <T extends Enum<T>> T parseEnum(Class<T> type, String name, T defaultValue) {
        if (e_2.n(name)) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static <T extends Enum<T>> T getEnum(Class<T> type, String name, T defaultValue) {
        return parseEnum(type, name, defaultValue);
    }

    /** A colour such as "#FFA0A0A0", or the default when it does not parse. */
    public static int parseColor(String text, int defaultValue) {
        if (e_2.n(text)) {
            return defaultValue;
        }
        try {
            return Color.parseColor(text.trim());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    /**
     * Parses text in the zone GMT+offsetHours with the pattern; an unparsable text gives an
     * unset date.
     */
    public static Date parseDate(int offsetHours, String text, String pattern) {
        if (e_2.n(text) || e_2.n(pattern)) {
            return f_2.a();
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone(offsetHours));
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return f_2.a();
        }
    }

    /** Formats the date in the zone GMT+offsetHours; null for no date. */
    public static String formatDate(int offsetHours, String pattern, Date date) {
        return formatDate(zone(offsetHours), pattern, date);
    }

    /** Formats the date in the zone with that id, such as "GMT+8"; null for no date. */
    public static String formatDate(String zoneId, String pattern, Date date) {
        return formatDate(TimeZone.getTimeZone(zoneId), pattern, date);
    }

    private static String formatDate(TimeZone zone, String pattern, Date date) {
        if (date == null || e_2.n(pattern)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(date);
    }

    /** The text with every occurrence of token taken out: " ab 12" and " " give "ab12". */
    public static String removeAll(String text, String token) {
        if (text == null || e_2.n(token)) {
            return text;
        }
        return text.replace(token, "");
    }

    public static String remove(String text, String token) {
        return removeAll(text, token);
    }

    /** The text without leading and trailing runs of token. */
    public static String trim(String text, String token) {
        return trimEnd(stripLeading(text, token), token);
    }

    public static String trimChars(String text, String token) {
        return trim(text, token);
    }

    /** The text without leading runs of token: "00700" and "0" give "700". */
    public static String stripLeading(String text, String token) {
        if (text == null || e_2.n(token)) {
            return text;
        }
        int start = 0;
        while (text.startsWith(token, start)) {
            start += token.length();
        }
        return text.substring(start);
    }

    private static String trimEnd(String text, String token) {
        if (text == null || e_2.n(token)) {
            return text;
        }
        int end = text.length();
        while (end >= token.length() && text.startsWith(token, end - token.length())) {
            end -= token.length();
        }
        return text.substring(0, end);
    }

    /** The items as text with the separator between them: "304(2),22(1)". */
    public static String join(String separator, List items) {
        StringBuilder b = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (b.length() > 0) {
                    b.append(separator);
                }
                b.append(item);
            }
        }
        return b.toString();
    }

    /** The account followed by its suffix, e.g. "1234(F)"; an empty account stays as it is. */
    public static String join(String account, String suffix) {
        if (e_2.n(account) || e_2.n(suffix)) {
            return account;
        }
        return account + suffix;
    }

    public static String appendSuffix(String account, String suffix) {
        return join(account, suffix);
    }

    /** UTF-8 form of a query value; null gives "". */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) {
        return urlEncode(text);
    }

    /** UTF-8 bytes; null for null. */
    public static byte[] toBytes(String text) {
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /** UTF-8 text of the bytes from offset on, length 0 meaning all of them; null for none. */
    public static String bytesToString(byte[] data, int offset, int length) {
        if (data == null || data.length == 0) {
            return null;
        }
        int count = length > 0 ? length : data.length - offset;
        return new String(data, offset, count, StandardCharsets.UTF_8);
    }

    /**
     * Converts Chinese text between scripts given by ICU ids (e_2.c and
     * StringBytes.conversionTable).
     */
    public static String convert(String fromScript, String toScript, String text) {
        if (e_2.n(text)) {
            return text;
        }
        String id = fromScript + "-" + toScript;
        Transliterator transliterator;
        synchronized (transliterators) {
            transliterator = transliterators.get(id);
            if (transliterator == null) {
                transliterator = Transliterator.getInstance(id);
                transliterators.put(id, transliterator);
            }
        }
        return transliterator.transliterate(text);
    }

    /** Traditional Chinese text in simplified characters. */
    public static String toSimplifiedChinese(String text) {
        return convert(StringBytes.conversionTable, e_2.c, text);
    }

    public static String toSimplified(String text) {
        return toSimplifiedChinese(text);
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] readFile(String path) {
        if (e_2.n(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole raw resource, or null when it cannot be read. */
    public static byte[] readRawResource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return readAll(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Writes the text to the file in UTF-8, replacing it and creating missing folders. */
    public static boolean copyFile(String path, String content) {
        if (e_2.n(path) || content == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String clean(String text, boolean allowCommas) {
        if (e_2.n(text)) {
            return null;
        }
        String s = text.trim();
        if (allowCommas) {
            s = s.replace(",", "");
        }
        return s.length() == 0 ? null : s;
    }

    private static TimeZone zone(int offsetHours) {
        return TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%d", offsetHours >= 0 ? "+" : "-", Math.abs(offsetHours)));
    }
}
