package binder;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

/** Holds the running root activity; the activity sets instance when created and clears it when destroyed. */
public final class ViewBinder {
    public static ViewBinder instance;
    public final RootBaseActivity activity;

    public ViewBinder(RootBaseActivity activity) {
        this.activity = activity;
    }
}
