package androidx.fragment.app;

/**
 * Helpers for enum constants kept as ints: constant n is stored as n, counted from 1, and 0 is
 * no constant at all.
 */
public final class c2_2 {

    /** True when the constant equals other; a missing constant throws NullPointerException. */
    public static boolean a(int value, int other) {
        if (value == 0) {
            throw null;
        }
        return value == other;
    }

    /** The ordinal of the constant; a missing constant throws NullPointerException. */
    public static int b(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /** All constants of an enum with count members: 1 to count. */
    public static int[] c(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
