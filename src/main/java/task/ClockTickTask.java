package task;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import app.settings.ui.UserProfileFragment;

/** One-second tick of the user profile (kind 3): the version label is redrawn on the main thread. */
public final class ClockTickTask extends TimerTask {
    public final UserProfileFragment fragment;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ClockTickTask(UserProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        handler.post(fragment::showVersion);
    }
}
