package app.callback;

import request.ClientTag;

/**
 * The params a client query is sent with: the reply's event carries the client id back, so the
 * screen can drop answers for a client it no longer shows.
 */
public final class ResponseCallback extends ClientTag {
    public ResponseCallback(String clientId) {
        super(clientId);
    }
}
