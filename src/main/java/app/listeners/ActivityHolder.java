package app.listeners;

import android.app.Activity;

/**
 * The activity in front, which the app's dialogs are shown on; null while none is. The app
 * controller keeps it as activities start, resume, stop and go.
 */
public final class ActivityHolder {
    public static Activity currentActivity;

    private ActivityHolder() {
    }
}
