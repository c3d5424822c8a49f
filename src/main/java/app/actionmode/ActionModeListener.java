package app.actionmode;

/**
 * Told when the action mode of an ActionModeView has been torn down.
 */
public interface ActionModeListener {
    void onActionModeDestroyed();
}
