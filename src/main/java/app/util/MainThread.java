/*
 * Runs work on the main thread, inline when already on it and posted otherwise.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread().equals(mainHandler.getLooper().getThread())) {
            runnable.run();
        } else {
            // Posting is asynchronous, so the runnable may not have run when this method returns.
            mainHandler.post(runnable);
        }
    }
}
