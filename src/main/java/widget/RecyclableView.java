package widget;

/**
 * A view kept in a cache so it can be used again instead of being created anew.
 */
public interface RecyclableView {
}
