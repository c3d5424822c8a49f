/*
 * Static helpers and two layout callbacks: a parser that turns a font-family XML resource into a
 * provider-backed or file-backed font family, optional-value readers and guarded writers for
 * org.json objects, a biometric error message lookup, binary searches over sorted arrays, a
 * size-checked view cache lookup, and Gravity-based placement for LayoutHelper and GravityHelper.
 * Every typed JSON reader goes through optString, which goes through hasValue, so an absent key or
 * a JSON null yields the caller's fallback instead of an exception. parseFontFamily uses
 * skipElement to consume unwanted children and loadBase64Arrays to decode the provider's certs
 * resource.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.support.v4.media.session.h_2;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;

import androidx.biometric.R;

import render.ChartView;
import render.ViewCache;

import app.util.StringBytes;

import app.text.ParseUtils;

import widget.RecyclableView;

import layout.LayoutHelper;
import layout.GravityHelper;
import layout.LayoutInfo;
import layout.LayoutRecord;
import layout.ChildSize;
import layout.ParentSize;

import styles.StyleableAttrs;

import app.fonts.FontFamily;
import app.fonts.FontFile;
import app.fonts.FontFileFamily;
import app.fonts.FontProviderFamily;

import fontprovider.FontProviderRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class d_2 implements LayoutHelper, GravityHelper {

    /**
     * Shared zero-length arrays; an empty array has no contents to change, so one instance can be
     * handed out everywhere.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * Returns a FontProviderFamily when the root tag names a provider, a FontFileFamily built from
     * its font children otherwise, or null when a file-based family has no font children.
     */
    public static FontFamily parseFontFamily(XmlResourceParser libraryView, Resources ticketData) throws IOException, XmlPullParserException {
        int type;
        // Skips events before the root; END_DOCUMENT also ends the loop, so a document with no
        // elements reaches the exception below.
        do {
            type = libraryView.next();
        } while (type != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT);

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        FontFamily fontFamily = null;
        // Throws unless the current element is a start tag named font-family.
        libraryView.require(XmlPullParser.START_TAG, null, "font-family");

        if (libraryView.getName().equals("font-family")) {
            TypedArray fontFamilyResourceTypedArray = ticketData.obtainAttributes(Xml.asAttributeSet(libraryView), StyleableAttrs.FontFamily);
            String providerAuthority = fontFamilyResourceTypedArray.getString(StyleableAttrs.FontFamily_fontProviderAuthority);
            String providerPackage = fontFamilyResourceTypedArray.getString(StyleableAttrs.FontFamily_fontProviderPackage);
            String query = fontFamilyResourceTypedArray.getString(StyleableAttrs.FontFamily_fontProviderQuery);
            int certsResId = fontFamilyResourceTypedArray.getResourceId(StyleableAttrs.FontFamily_fontProviderCerts, 0);
            // A missing fetch strategy falls back to 1 and a missing timeout to 500.
            int fetchStrategy = fontFamilyResourceTypedArray.getInteger(StyleableAttrs.FontFamily_fontProviderFetchStrategy, 1);
            int timeoutMs = fontFamilyResourceTypedArray.getInteger(StyleableAttrs.FontFamily_fontProviderFetchTimeout, 500);
            String systemFontFamilyName = fontFamilyResourceTypedArray.getString(StyleableAttrs.FontFamily_fontProviderSystemFontFamily);
            fontFamilyResourceTypedArray.recycle();
            // All three of authority, package and query must be present for the provider form; if
            // any one is null the children are read as font files.
            if (providerAuthority == null || providerPackage == null || query == null) {
                ArrayList<FontFile> files = new ArrayList<>();
                while (libraryView.next() != XmlPullParser.END_TAG) {
                    if (libraryView.getEventType() == XmlPullParser.START_TAG) {
                        if (libraryView.getName().equals("font")) {
                            TypedArray fontResourceTypedArray = ticketData.obtainAttributes(Xml.asAttributeSet(libraryView), StyleableAttrs.FontFamilyFont);
                            // Each font attribute prefers the app-namespace value and falls back
                            // to the android-namespace one; the same pattern repeats for style,
                            // ttcIndex, variation settings and the font reference.
                            int fontWeightAttr = StyleableAttrs.FontFamilyFont_fontWeight;
                            if (!fontResourceTypedArray.hasValue(fontWeightAttr)) {
                                fontWeightAttr = StyleableAttrs.FontFamilyFont_android_fontWeight;
                            }
                            // An unspecified weight falls back to 400.
                            int weight = fontResourceTypedArray.getInt(fontWeightAttr, 400);
                            int italicAttr = StyleableAttrs.FontFamilyFont_fontStyle;
                            if (!fontResourceTypedArray.hasValue(italicAttr)) {
                                italicAttr = StyleableAttrs.FontFamilyFont_android_fontStyle;
                            }
                            // Italic only when the style value is exactly 1; an absent style reads
                            // as 0, so the font is upright.
                            boolean italic = 1 == fontResourceTypedArray.getInt(italicAttr, 0);
                            int ttcIndexAttr = StyleableAttrs.FontFamilyFont_ttcIndex;
                            if (!fontResourceTypedArray.hasValue(ttcIndexAttr)) {
                                ttcIndexAttr = StyleableAttrs.FontFamilyFont_android_ttcIndex;
                            }
                            int variationSettingsAttr = StyleableAttrs.FontFamilyFont_fontVariationSettings;
                            if (!fontResourceTypedArray.hasValue(variationSettingsAttr)) {
                                variationSettingsAttr = StyleableAttrs.FontFamilyFont_android_fontVariationSettings;
                            }
                            String variationSettings = fontResourceTypedArray.getString(variationSettingsAttr);
                            int ttcIndex = fontResourceTypedArray.getInt(ttcIndexAttr, 0);
                            int resourceAttr = StyleableAttrs.FontFamilyFont_font;
                            if (!fontResourceTypedArray.hasValue(resourceAttr)) {
                                resourceAttr = StyleableAttrs.FontFamilyFont_android_font;
                            }
                            int resourceId = fontResourceTypedArray.getResourceId(resourceAttr, 0);
                            // The same attribute is read twice, as a resource id and as its string
                            // form, and both go into the FontFile.
                            String filePath = fontResourceTypedArray.getString(resourceAttr);
                            fontResourceTypedArray.recycle();
                            // Consumes the rest of this font element up to its end tag, so the
                            // outer loop resumes at the next sibling.
                            while (libraryView.next() != XmlPullParser.END_TAG) {
                                skipElement(libraryView);
                            }
                            files.add(new FontFile(filePath, weight, italic, variationSettings, ttcIndex, resourceId));
                        } else {
                            skipElement(libraryView);
                        }
                    }
                }
                // A family with no font children is not built, leaving fontFamily null.
                if (!files.isEmpty()) {
                    fontFamily = new FontFileFamily((FontFile[]) files.toArray(new FontFile[files.size()]));
                }
            } else {
                // The provider form ignores any child elements.
                while (libraryView.next() != XmlPullParser.END_TAG) {
                    skipElement(libraryView);
                }
                // A certs id of 0 (attribute absent) gives an empty list rather than a failed
                // resource lookup.
                List<List<byte[]>> certs = loadBase64Arrays(ticketData, certsResId);
                fontFamily = new FontProviderFamily(new FontProviderRequest(providerAuthority, providerPackage, query, certs), fetchStrategy, timeoutMs, systemFontFamilyName);
            }
        } else {
            skipElement(libraryView);
        }
        return fontFamily;
    }

    @Override
    public void initLayoutRecord(int gravity, LayoutInfo layoutInfo, LayoutRecord layoutRecord) {
        // Copies gravity and size from the layout info and resets offset, start and end to 0, so a
        // reused record carries no earlier positions.
        layoutRecord.gravity = gravity;
        layoutRecord.size = layoutInfo.size;
        layoutRecord.offset = 0;
        layoutRecord.end = 0;
        layoutRecord.start = 0;
    }

    @Override
    public void applyGravity(ChildSize childSize, ParentSize parentSize, Rect rect, Rect rect2, Rect rect3) {
        // Places the parent size inside rect3, writing the result to rect2, then the child size
        // inside rect3, writing to rect.
        Gravity.apply(115, parentSize.width, parentSize.height, rect3, rect2);
        Gravity.apply(117, childSize.width, childSize.height, rect3, rect);
    }

    @Override
    public void applyGravityToBounds(int w, int h, int gravity, int absoluteGravity, Rect outRect, Rect container, Rect out) {
        // Places a w by h box inside container and writes the result to outRect.
        Gravity.apply(117, w, h, container, outRect);
        Gravity.apply(115, gravity, absoluteGravity, container, out);
    }

    public static void skipElement(XmlResourceParser libraryView) throws IOException, XmlPullParserException {
        // Must be called with the parser on a start tag; it counts nested start and end tags until
        // the matching end. For example, from <a> in <a><b/></a>: b start makes depth 2, b end
        // makes 1, a end makes 0.
        int depth = 1;
        while (depth > 0) {
            int type = libraryView.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    /**
     * Returns null when the key is absent or JSON null, or when the value is not a JSONArray.
     */
    public static JSONArray optJsonArray(JSONObject jsonObject, String name) {
        JSONArray jsonArray = null;
        if (hasValue(jsonObject, name)) {
            try {
                Object object = jsonObject.get(name);
                if (object instanceof JSONArray) {
                    jsonArray = (JSONArray) object;
                }
            } catch (JSONException e) {
                // Lookup errors are printed and the method returns null.
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    public static boolean isNullOrEmpty(String ec) {
        return ec == null || ec.isEmpty();
    }

    /**
     * Names for which e_2.n is true are skipped; a put error is printed, not thrown.
     */
    public static void putInt(JSONObject json, String name, int value) {
        if (!e_2.n(name)) {
            try {
                json.put(name, value);
            } catch (JSONException err) {
                err.printStackTrace();
            }
        }
    }

    public static void putJsonArray(JSONObject jsonObject, String name, JSONArray jsonArray) {
        // A null array is not written, so the key stays absent rather than mapping to null.
        if (!e_2.n(name) && jsonArray != null) {
            try {
                jsonObject.put(name, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putString(JSONObject json, String name, String value) {
        if (json != null && !e_2.n(name)) {
            try {
                // Values for which e_2.n is true are stored as the empty string, so the key is
                // still present.
                String safeValue = e_2.n(value) ? "" : value;
                json.put(name, safeValue);
            } catch (JSONException err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * False for null and for an object with no keys.
     */
    public static boolean isNotEmpty(JSONObject obj) {
        return obj != null && obj.length() > 0;
    }

    public static void putRoundedDouble(JSONObject json, String name, double value) {
        if (!e_2.n(name)) {
            // NaN is stored as 0.0; Locale.US keeps the decimal separator a dot so Double.valueOf
            // can parse the formatted text.
            double safeValue = Double.isNaN(value) ? 0.0 : value;
            String formatted = String.format(Locale.US, "%.3f", safeValue);
            try {
                // Rounds to three places through text, for example 1.23456 becomes "1.235" and
                // then 1.235; an infinite value survives the round trip but JSONObject.put rejects
                // it, and that exception is caught and printed.
                json.put(name, Double.valueOf(formatted).doubleValue());
            } catch (JSONException | NumberFormatException err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Reads the value as a string and parses it, so both numeric and quoted-number JSON values are
     * accepted; an absent key returns defaultValue.
     */
    public static int optInt(JSONObject jsonObject, String name, int defaultValue) {
        int value = defaultValue;
        String str = optString(jsonObject, name);
        if (!e_2.n(str)) {
            value = ParseUtils.parseInt(defaultValue, str, false);
        }
        return value;
    }

    /**
     * Integer.MIN_VALUE marks "absent" for callers that have no natural default.
     */
    public static int optIntOrMinValue(JSONObject jsonObject, String name) {
        return optInt(jsonObject, name, Integer.MIN_VALUE);
    }

    /**
     * Long.MIN_VALUE is returned when the key is absent and is also passed to the parser as its
     * fallback.
     */
    public static long optLong(JSONObject jsonObject, String name) {
        long value = Long.MIN_VALUE;
        String str = optString(jsonObject, name);
        if (!e_2.n(str)) {
            value = ParseUtils.parseLong(value, str, false);
        }
        return value;
    }

    public static short optShort(JSONObject jsonObject, String name) {
        short value = Short.MIN_VALUE;
        String str = optString(jsonObject, name);
        if (!e_2.n(str)) {
            // ParseUtils.parseShort takes the string first and the fallback second, unlike the
            // other parse calls.
            value = ParseUtils.parseShort(str, value);
        }
        return value;
    }

    public static double optDouble(JSONObject jsonObject, String name, double defaultValue) {
        double value = defaultValue;
        String str = optString(jsonObject, name);
        if (!e_2.n(str)) {
            value = ParseUtils.parseDouble(defaultValue, str, false);
        }
        return value;
    }

    public static double optDoubleOrNaN(JSONObject jsonObject, String name) {
        return optDouble(jsonObject, name, Double.NaN);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean optBoolean(JSONObject jsonObject, String name) {
        boolean value = false;
        String str = optString(jsonObject, name);
        if (!e_2.n(str)) {
            value = ParseUtils.parseBoolean(str);
        }
        return value;
    }

    public static Date optDate(JSONObject jsonObject, String name, int seconds) {
        // Dates are expected in the eight-character yyyyMMdd pattern.
        return optDateWithFormat(jsonObject, name, seconds, "yyyyMMdd");
    }

    public static long optTimeSeconds(JSONObject jsonObject, String name) {
        long value = Long.MIN_VALUE;
        String str = optString(jsonObject, name);
        if (!e_2.n(str)) {
            Date time = ParseUtils.parseDate(0, str, "HHmmss");
            // Builds the zone id "GMT+0", so the calendar fields are read without any offset.
            TimeZone tz = TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%d", "+", Integer.valueOf(Math.abs(0))));
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(tz);
            cal.setTime(time);
            // Converts the fields to seconds since midnight; hour 1, minute 30, second 5 give 3600
            // + 1800 + 5 = 5405. An absent key returns Long.MIN_VALUE.
            value = cal.get(Calendar.HOUR_OF_DAY) * 60 * 60;
            value += cal.get(Calendar.MINUTE) * 60;
            value += cal.get(Calendar.SECOND);
        }
        return value;
    }

    public static Date optDateWithFormat(JSONObject jsonObject, String name, int seconds, String str) {
        Date currentDate = f_2.a();
        String str2 = optString(jsonObject, name);
        // The value must have exactly as many characters as the pattern; for "yyyyMMdd" a
        // six-character value falls back to the Date from f_2.a(), as does an absent value or
        // pattern.
        return (e_2.n(str2) || e_2.n(str) || str2.length() != str.length()) ? currentDate : ParseUtils.parseDate(seconds, str2, str);
    }

    /**
     * Maps an error code to a localized string; a null context gives the empty string without a
     * lookup.
     */
    public static String getBiometricErrorString(Context context, int errMsgId) {
        if (context == null) {
            return "";
        }
        int messageId;
        switch (errMsgId) {
            case 1:
                messageId = R.string.fingerprint_error_hw_not_available;
                break;
            // Codes 7 and 9 both map to the lockout message.
            case 7:
                messageId = R.string.fingerprint_error_lockout;
                break;
            case 9:
                messageId = R.string.fingerprint_error_lockout;
                break;
            case 10:
                messageId = R.string.fingerprint_error_user_canceled;
                break;
            case 11:
                messageId = R.string.fingerprint_error_no_fingerprints;
                break;
            case 12:
                messageId = R.string.fingerprint_error_hw_not_present;
                break;
            // Any other code is logged and shown with the generic message.
            default:
                Log.e("BiometricUtils", "Unknown error code: " + errMsgId);
                messageId = R.string.default_error_msg;
                break;
        }
        return context.getString(messageId);
    }

    // Reads a typed array of Base64 strings, or of references to such string arrays
    public static List<List<byte[]>> loadBase64Arrays(Resources resources, int i) {
        // Resource id 0 means no array was given and returns an empty list.
        if (i == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(i);
        ArrayList<List<byte[]>> decodedArraysList;
        try {
            // The finally block still recycles the typed array on this early return.
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            decodedArraysList = new ArrayList<>();
            // Type 1 is TypedValue.TYPE_REFERENCE: the first entry decides that every entry is a
            // reference to its own string array, each decoded into one inner list.
            if (typedArray.getType(0) == 1) {
                for (int index = 0; index < typedArray.length(); index++) {
                    int resourceId = typedArray.getResourceId(index, 0);
                    // Entries that do not resolve to a resource are skipped, so the outer list can
                    // be shorter than the typed array.
                    if (resourceId != 0) {
                        String[] arrayValues = resources.getStringArray(resourceId);
                        List<byte[]> decodedArray = new ArrayList<>();
                        for (String arrayValue : arrayValues) {
                            // Flag 0 is Base64.DEFAULT.
                            decodedArray.add(Base64.decode(arrayValue, 0));
                        }
                        decodedArraysList.add(decodedArray);
                    }
                }
            } else {
                // Otherwise the resource itself is one string array and yields a single inner
                // list.
                String[] arrayValues = resources.getStringArray(i);
                List<byte[]> decodedArray = new ArrayList<>();
                for (String arrayValue : arrayValues) {
                    decodedArray.add(Base64.decode(arrayValue, 0));
                }
                decodedArraysList.add(decodedArray);
            }
        } finally {
            typedArray.recycle();
        }
        return decodedArraysList;
    }

    /**
     * Reuses a cached ChartView only when its width and height equal i and i2.
     */
    public static ChartView getCachedView(ViewCache viewCache, StringBytes stringBytes, int i, int i2, Class cls) {
        ChartView view = (ChartView) (RecyclableView) h_2.b(cls, viewCache.get(stringBytes));
        if (view != null && view.getWidth() == i && view.getHeight() == i2) {
            return view;
        }
        // A missing or wrong-sized entry is evicted, so the caller must build a new view and cache
        // it again.
        viewCache.remove(stringBytes);
        return null;
    }

    public static boolean hasValue(JSONObject jsonObject, String name) {
        // False for a null object, a name for which e_2.n is true, or a key that is absent or
        // holds JSON null.
        return jsonObject != null && !e_2.n(name) && !jsonObject.isNull(name);
    }

    // Returns the index of the key, or the bitwise complement of its insertion point
    public static int binarySearchInt(int[] jArray, int i, int j) {
        // Only the first i elements are searched and they must be sorted ascending; with duplicate
        // keys any matching index may be returned.
        int i3 = 0;
        int i4 = i - 1;
        while (i3 <= i4) {
            // The unsigned shift halves the sum correctly even when i3 + i4 overflows int.
            int k = (i3 + i4) >>> 1;
            if (jArray[k] < j) {
                i3 = k + 1;
            } else if (jArray[k] > j) {
                i4 = k - 1;
            } else {
                return k;
            }
        }
        // Example: searching 7 in {2, 5, 9} ends with i3 = 2 and returns ~2 = -3, so the caller
        // recovers the insertion point as ~result.
        return i3 ^ -1;
    }

    // Returns the index of the key, or the bitwise complement of its insertion point
    public static int binarySearchLong(long[] jArray, int i, long key) {
        // Same contract as binarySearchInt for long arrays: the first i elements, sorted
        // ascending.
        int i1 = 0;
        int i2 = i - 1;
        while (i1 <= i2) {
            int i3 = (i1 + i2) >>> 1;
            if (jArray[i3] < key) {
                i1 = i3 + 1;
            } else if (jArray[i3] > key) {
                i2 = i3 - 1;
            } else {
                return i3;
            }
        }
        return i1 ^ -1;
    }

    /**
     * Returns null for an absent value or one that StringBytes.toBytes turns into null or zero
     * bytes; otherwise the bytes are converted back to a String.
     */
    public static String optBase64String(JSONObject jsonChart, String name) {
        String string = optString(jsonChart, name);
        if (e_2.n(string)) {
            return null;
        }
        byte[] bArr = StringBytes.toBytes(string);
        if (bArr != null && bArr.length > 0) {
            return ParseUtils.bytesToString(bArr, 0, 0);
        }
        return null;
    }

    /**
     * Numbers and booleans are returned in their string form by getString; absent keys and lookup
     * errors give null.
     */
    public static String optString(JSONObject jsonObject, String name) {
        if (!hasValue(jsonObject, name)) {
            return null;
        }
        try {
            return jsonObject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * This and the short-named methods below only forward to the named helpers above.
     */
    public static void c(JSONObject json, String name, double value) {
        putRoundedDouble(json, name, value);
    }

    public static void d(JSONObject json, String name, int value) {
        putInt(json, name, value);
    }

    public static void e(JSONObject json, String name, String value) {
        putString(json, name, value);
    }

    public static boolean j(JSONObject jsonObject, String name) {
        return optBoolean(jsonObject, name);
    }

    public static String u(JSONObject jsonObject, String name) {
        return optString(jsonObject, name);
    }
}
