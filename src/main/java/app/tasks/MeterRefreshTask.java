package app.tasks;

import com.taltelin.mobilecore.uicomponent.wsview.UCQuoteMeterView;

/** Redraws a quote meter (kind 21: after the language changed), on the UI thread. */
public final class MeterRefreshTask implements Runnable {
    public final int kind;
    public final UCQuoteMeterView meter;

    public MeterRefreshTask(int kind, UCQuoteMeterView meter) {
        this.kind = kind;
        this.meter = meter;
    }

    @Override
    public final void run() {
        meter.refreshAll();
    }
}
