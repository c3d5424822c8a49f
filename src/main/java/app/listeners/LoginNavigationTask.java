/*
 * Switches the delegate's root activity to a login tab chosen by kind: kind 0 opens LoginEquity,
 * and every other kind opens LoginDerivatives.
 */
package app.listeners;

import com.taltelin.mobilecore.AppCoreDelegate;
import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import types.ChartPage;

public final class LoginNavigationTask implements Runnable {
    public final int kind;
    public final AppCoreDelegate delegate;

    public LoginNavigationTask(AppCoreDelegate appCoreDelegate, int kind) {
        this.kind = kind;
        this.delegate = appCoreDelegate;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AppCoreDelegate appCoreDelegate = this.delegate;
        switch (kind) {
            case 0:
                int defaultState = AppCoreDelegate.DEFAULT_STATE;
                RootBaseActivity rootBaseActivity = appCoreDelegate.rootActivity;
                // Nothing happens when the delegate has no root activity attached.
                if (rootBaseActivity != null) {
                    rootBaseActivity.switchTab(ChartPage.LoginEquity);
                    return;
                }
                return;
            // Every kind other than 0, negative values included, opens the derivatives login tab.
            default:
                int fallbackState = AppCoreDelegate.DEFAULT_STATE;
                RootBaseActivity rootBaseActivity2 = appCoreDelegate.rootActivity;
                if (rootBaseActivity2 != null) {
                    rootBaseActivity2.switchTab(ChartPage.LoginDerivatives);
                    return;
                }
                return;
        }
    }
}
