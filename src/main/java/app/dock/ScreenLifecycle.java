package app.dock;

/**
 * The host of a settings screen, told of the screen's requests. A screen calls showScreen, dispatch,
 * handleAction, onScreenEvent or navigate; each default hands the event on to the next name, so a
 * host overrides the one it handles.
 */
public interface ScreenLifecycle {
    default void showScreen(ScreenEvent event) {
        dispatch(event);
    }

    default void dispatch(ScreenEvent event) {
        handleAction(event);
    }

    default void handleAction(ScreenEvent event) {
        onScreenEvent(event);
    }

    default void onScreenEvent(ScreenEvent event) {
        navigate(event);
    }

    default void navigate(ScreenEvent event) {
    }
}
