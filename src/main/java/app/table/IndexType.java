package app.table;

/**
 * Column layout of a table: per cell its type, caption string id, width in dp, gravity and bold
 * flag. The first columnCount cells are locked, pinnedCount more count toward the locked width.
 */
public final class IndexType {
    public int[] types = new int[0];
    public int[] ids = new int[0];
    public int[] widths = new int[0];
    public int[] gravities = new int[0];
    public Boolean[] bolds = new Boolean[0];
    public int columnCount;
    public int cellCount;
    public int pinnedCount;
}
