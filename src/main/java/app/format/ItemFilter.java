package app.format;

/** Decides whether an item is kept in a list. */
public interface ItemFilter {
    boolean accept(Object item);
}
