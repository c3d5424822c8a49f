package app.listeners;

/**
 * App-wide holder of the core delegate for the table and content screens. CoreApplication sets it
 * to the same delegate as AppConfig.appDelegate.
 */
public final class AppGlobals {
    public static Object delegate;

    private AppGlobals() {
    }
}
