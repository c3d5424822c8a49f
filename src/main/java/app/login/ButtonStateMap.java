/*
 * Holds two lookup tables that turn an enum ordinal into a small case number for switch
 * statements, where 0 means that ordinal has no case.
 */
package app.login;

import androidx.fragment.app.c2_2;

import app.model.OrderField;

/** Lookup tables used by switch statements over enum ordinals. */
public final class ButtonStateMap {
    public static final int[] indexes = new int[c2_2.c(2).length];
    public static final int[] orderFieldIndexes;

    static {
        try {
            indexes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Sized by OrderField.values(), so ordinals 4, 5 and 64 map to cases 1, 2 and 3; with
        // fewer than 65 constants the index throws and the static initializer fails.
        orderFieldIndexes = new int[OrderField.values().length];
        try {
            orderFieldIndexes[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OrderField field = OrderField.None;
            orderFieldIndexes[5] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            OrderField field = OrderField.None;
            orderFieldIndexes[64] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
