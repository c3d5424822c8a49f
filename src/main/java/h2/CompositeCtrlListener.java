package h2;

/** Host of a composite control: told when its data is cleared, its state or the display settings change, or a refresh is pulled. */
public interface CompositeCtrlListener {
    void onDataCleared();

    void onStateChanged(Boolean newValue);

    void onRefreshEvent(Boolean refresh);

    void onDisplaySettingsChanged();
}
