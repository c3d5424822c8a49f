package androidx.biometric;

import app.table2.ColumnConfig;

/**
 * Names of enum constants kept as ints (counted from 1, 0 is none) and the column layout setup.
 */
public final class d0_2 {

    /** The name of a list change action: 1 add, 2 remove, 3 replace, 4 reset. */
    public static String d(int action) {
        switch (action) {
            case 1:
                return "Add";
            case 2:
                return "Remove";
            case 3:
                return "Replace";
            case 4:
                return "Reset";
            default:
                return "null";
        }
    }

    /** The name of an instrument kind: its number, as the kinds carry no names. */
    public static String b(int kind) {
        return kind == 0 ? "null" : String.valueOf(kind);
    }

    /** Resets the layout to columnCount columns, the first frozenCount frozen, visibleCount shown. */
    public static void a(ColumnConfig layout, int columnCount, int frozenCount, int visibleCount) {
        layout.reset();
        layout.count = columnCount;
        layout.columnCount = columnCount;
        layout.frozenCount = frozenCount;
        layout.visibleCount = visibleCount;
    }
}
