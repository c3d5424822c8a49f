package uicomponent;

import java.util.TimerTask;

import com.taltelin.mobilecore.tcuicomponent.UCStatusView;

/** One-second tick of the status strip (kind 0): the info charge mode label is brought up to date. */
public final class ClockTickTask extends TimerTask {
    public final UCStatusView view;
    public final int kind;

    public ClockTickTask(UCStatusView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.updateMode();
    }
}
