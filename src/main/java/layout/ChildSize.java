package layout;

/**
 * Measured width and height of a child.
 */
public final class ChildSize {
    public int width;
    public int height;
}
