package app.collection;

/**
 * Hears the changes of an ObservableList. The list calls onCollectionChanged; listeners handle
 * the change under other names too, so each default hands the call on to the next name until one
 * is overridden. A listener that overrides none of them ignores the change.
 */
public interface ListChangeListener {
    default void onCollectionChanged(ObservableList list, CollectionChangedArgs args) {
        onSourceChanged(list, args);
    }

    default void onSourceChanged(ObservableList list, CollectionChangedArgs args) {
        postViews(list, args);
    }

    default void postViews(ObservableList list, CollectionChangedArgs args) {
    }
}
