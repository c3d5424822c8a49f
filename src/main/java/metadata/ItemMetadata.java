package metadata;

/**
 * Small stand-in for the chart library the app was built with: the app object (bar or tick) kept
 * beside a data point.
 */
public final class ItemMetadata {
    public final Object item;

    public ItemMetadata(Object item) {
        this.item = item;
    }
}
