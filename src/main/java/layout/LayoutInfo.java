package layout;

/**
 * The size a child asks for along the layout axis.
 */
public final class LayoutInfo {
    public int size;
}
