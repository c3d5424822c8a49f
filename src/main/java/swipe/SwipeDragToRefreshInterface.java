package swipe;

/** Told of a drag-to-refresh gesture: while it drags, and when its drag state changes. */
public interface SwipeDragToRefreshInterface {
    void onRefreshEvent(Boolean isDragging);

    void onDragStateChanged(Boolean isDragging);
}
