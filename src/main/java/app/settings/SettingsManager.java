package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppConfig;

/**
 * Ticket preferences kept on the device. A tap on an order queue row fills the ticket's price
 * unless the user turned that off.
 */
public final class SettingsManager {
    public static final String PREFS = "settings";
    public static final String KEY_QUEUE_CLICKABLE = "queueClickable";

    private SettingsManager() {
    }

    public static boolean isQueueClickable() {
        Context context = AppConfig.appContext;
        if (context == null) {
            return true;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_QUEUE_CLICKABLE, true);
    }

    public static void setQueueClickable(boolean clickable) {
        Context context = AppConfig.appContext;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_QUEUE_CLICKABLE, clickable).apply();
        }
    }
}
