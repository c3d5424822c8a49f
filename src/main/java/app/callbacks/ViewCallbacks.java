package app.callbacks;

/**
 * What a screen is told by the controls that host its content: that it was shown or hidden, and
 * that the user pulled to read it again.
 */
public interface ViewCallbacks {
    void onVisibleChanged(Boolean visible);

    void onRefreshEvent(Boolean refresh);
}
