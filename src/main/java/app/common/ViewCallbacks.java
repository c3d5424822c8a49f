package app.common;

/**
 * What a detail screen is told by the control that hosts it: that it became active or busy, and
 * the data it is first opened with.
 */
public interface ViewCallbacks {
    void onActiveChanged(Boolean active);

    void onBusyChanged(Boolean busy);

    void setInitData(Object data);
}
