package app.dock;

/**
 * The host of a settings screen, told of the screen's requests.
 */
public interface ScreenLifecycle {
    void onScreenEvent(ScreenEvent event);
}
