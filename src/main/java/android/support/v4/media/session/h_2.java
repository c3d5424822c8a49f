package android.support.v4.media.session;

/**
 * Argument and cast checks.
 */
public final class h_2 {

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void n(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** The value cast to type; null stays null, a value of another type throws with the message. */
    public static Object j(Object value, Class type, String message) {
        if (value != null && !type.isInstance(value)) {
            throw new ClassCastException(String.format(message, type.getName()));
        }
        return value;
    }

    /** The value when it is an instance of type, otherwise null. */
    public static Object b(Class type, Object value) {
        return type.isInstance(value) ? value : null;
    }
}
