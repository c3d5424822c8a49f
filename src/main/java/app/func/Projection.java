package app.func;

/**
 * Maps an item to the item that stands for it in another list.
 */
public interface Projection {
    Object apply(Object item);
}
