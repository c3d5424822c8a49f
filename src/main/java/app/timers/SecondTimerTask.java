package app.timers;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import app.settings.SystemInfoFragment;

/** One-second tick of the system information screen: the sync order book countdown is redrawn on the main thread. */
public final class SecondTimerTask extends TimerTask {
    public final SystemInfoFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SecondTimerTask(SystemInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        handler.post(fragment::refreshSyncButton);
    }
}
