package app.util;

import android.util.Base64;

/**
 * Base64 text and bytes, and the ICU id of the traditional Chinese script that
 * {@code ParseUtils.convert} converts to.
 */
public final class StringBytes {
    public static final String conversionTable = "Hant";

    /** The bytes the Base64 text stands for; null for no text or text that is not Base64. */
    public static byte[] toBytes(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The bytes as Base64 text on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
