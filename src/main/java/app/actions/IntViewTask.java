package app.actions;

import app.settings.PinPeriodSettingView;

/** UI task of the PIN period settings: the period labels are written again. */
public final class IntViewTask implements Runnable {
    public final int kind;
    public final PinPeriodSettingView target;

    public IntViewTask(int kind, PinPeriodSettingView target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.applyLabels(target.appConfig.language);
    }
}
