package app.config;

import android.content.Context;
import android.view.View;

import com.taltelin.mobilecore.tcuicomponent.TCUCNumPadView;

import app.listeners.ViewIds;

/**
 * Gives the ticket screens their number pad: the current activity's own pad when its layout has
 * one, else a new pad in the current activity (the application context before one has started).
 */
public final class NumPadFactory {
    public final TCUCNumPadView create() {
        View pad = AppConfig.currentActivity != null ? AppConfig.currentActivity.findViewById(ViewIds.numPadView) : null;
        if (pad instanceof TCUCNumPadView) {
            return (TCUCNumPadView) pad;
        }
        Context context = AppConfig.currentActivity != null ? AppConfig.currentActivity : AppConfig.appContext;
        return new TCUCNumPadView(context, null);
    }

    public final TCUCNumPadView obtain() {
        return create();
    }
}
