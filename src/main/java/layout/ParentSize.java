package layout;

/**
 * Width and height of the area a child is placed in.
 */
public final class ParentSize {
    public int width;
    public int height;
}
