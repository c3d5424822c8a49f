package app.collection;

/**
 * Hears the changes of an ObservableList. The list calls onCollectionChanged; a listener that does
 * not override it ignores the change.
 */
public interface ListChangeListener {
    default void onCollectionChanged(ObservableList list, CollectionChangedArgs args) {
    }
}
