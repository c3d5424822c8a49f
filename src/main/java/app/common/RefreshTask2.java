package app.common;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

import app.settings.QuoteMeterFragment;

/**
 * UI task of the quote meter: kind 21 redraws the meter view after a language change; any other
 * kind redraws the screen's limit message after a theme change.
 */
public final class RefreshTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public RefreshTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 21) {
            ((UCQuoteMeterView) target).refreshAll();
        } else {
            ((QuoteMeterFragment) target).refreshExceedLimit();
        }
    }
}
