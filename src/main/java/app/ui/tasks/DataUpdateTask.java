package app.ui.tasks;

import com.taltelin.mobilecore.tccustomctrl.CompositeCtrl;

import app.equity2.EquityUsFragment;

/**
 * UI task that turns a screen's content on or off; kind 2 sets the US equity screen's composite
 * control active while trading is enabled.
 */
public final class DataUpdateTask implements Runnable {
    public final Object target;
    public final boolean enabled;
    public final int kind;

    public DataUpdateTask(Object target, boolean enabled, int kind) {
        this.target = target;
        this.enabled = enabled;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            CompositeCtrl ctrl = ((EquityUsFragment) target).views.compositeCtrl;
            if (ctrl != null) {
                ctrl.setActive(enabled);
            }
        }
    }
}
