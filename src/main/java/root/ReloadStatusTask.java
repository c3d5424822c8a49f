/*
 * Snapshots the activity's subscriber list under its lock, then calls each subscriber outside it
 * with one state value.
 */
package root;

import com.taltelin.mobilecore.tcuicore.RootBaseActivity;

import java.util.ArrayList;

import app.types.ConnectionState;
import data.StatusSubscriber;

/** Tells the root activity's status subscribers the current state of the info connection. */
public final class ReloadStatusTask implements Runnable {
    public final int kind;
    public final RootBaseActivity activity;

    public ReloadStatusTask(int kind, RootBaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList subscribers;
        // Copying under the lock keeps it free during callbacks, and lets a subscriber add or
        // remove itself without breaking the loop.
        synchronized (activity.statusListeners) {
            subscribers = new ArrayList(activity.statusListeners);
        }
        // Read once, so every subscriber of this run gets the same state.
        ConnectionState infoState = activity.appState.infoState;
        for (Object subscriber : subscribers) {
            ((StatusSubscriber) subscriber).onConnectionStatusChanged(infoState);
        }
    }
}
