package binding;

/**
 * A page bound to one data item that it requests from the server: it takes the item's key
 * (setDataInternal), requests the item (requestNews), hears when it is shown (onVisibilityChanged) or
 * has nothing to show (onEmpty), and frees its content control (releaseCtrl).
 */
public interface DataBindable {
    void setDataInternal(Object data, boolean isFocused);

    void requestNews();

    void onVisibilityChanged(boolean isVisible);

    void onEmpty(Boolean empty);

    void releaseCtrl();
}
