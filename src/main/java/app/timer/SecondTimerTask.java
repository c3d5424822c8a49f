package app.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import app.auth.OtpFragment;

/** One-second tick of the one-time password screen: the request button countdown is redrawn on the main thread. */
public final class SecondTimerTask extends TimerTask {
    public final OtpFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SecondTimerTask(OtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        handler.post(fragment::updateRequestButton);
    }
}
