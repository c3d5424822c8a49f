package navigation;

import android.view.View;

/** Told of the app's status: the status strip was tapped, busy, visibility and session changes. */
public interface StatusListener {
    void statusView(View view);

    void onBusyChanged(boolean busy);

    void onUserVisibilityChanged(boolean visible);

    void onLogoutRequested();

    void onReconnect();

    void onSessionEnded();
}
