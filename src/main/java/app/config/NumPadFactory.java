package app.config;

import android.content.Context;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

/**
 * Makes the number pads the ticket screens show, in the current activity (the application
 * context before one has started).
 */
public final class NumPadFactory {
    public final TCUCNumPadView create() {
        Context context = AppConfig.currentActivity != null ? AppConfig.currentActivity : AppConfig.appContext;
        return new TCUCNumPadView(context, null);
    }

    public final TCUCNumPadView obtain() {
        return create();
    }
}
