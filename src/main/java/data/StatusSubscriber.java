package data;

import app.types.ConnectionState;

/** Told by the root activity when the state of the info connection changes. */
public interface StatusSubscriber {
    void onConnectionStatusChanged(ConnectionState infoState);
}
