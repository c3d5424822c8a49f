package app.listeners;

import android.content.Context;

import app.config.ConfigUtils;

/**
 * What the layout loader works with: the workspace activity it loads into and the configuration
 * switches; appContext is the application context bundled layouts are read from.
 */
public final class AppCoreHost {
    public static Context appContext;

    public final BaseActivityHost activity;
    public final ConfigUtils configUtils = ConfigUtils.getInstance();

    public AppCoreHost(BaseActivityHost activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }
}
