package app.torlazo;

import app.config.AppConfig;

/** The device mode the order cancel screen lays out for (3 is landscape), from the app's settings. */
public final class SearchScope {
    public static int deviceMode = AppConfig.getInstance().deviceMode;

    private SearchScope() {
    }
}
