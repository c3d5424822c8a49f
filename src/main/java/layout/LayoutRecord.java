package layout;

/**
 * Where a child sits along the layout axis: gravity, size, offset and its start and end.
 */
public final class LayoutRecord {
    public int gravity;
    public int size;
    public int offset;
    public int start;
    public int end;
}
