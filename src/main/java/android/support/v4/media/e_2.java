package android.support.v4.media;

/**
 * String checks, and the ICU id of the simplified Chinese script that
 * {@code ParseUtils.convert} converts from.
 */
public final class e_2 {
    public static final String c = "Hans";

    /** True for a null or empty string. */
    public static boolean n(String s) {
        return s == null || s.length() == 0;
    }
}
