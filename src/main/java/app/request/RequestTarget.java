package app.request;

import app.socket.WireMessage;

/**
 * A look-up on the trade link that SessionState found for a screen: the message to send.
 */
public final class RequestTarget {
    public final WireMessage message;

    public RequestTarget(WireMessage message) {
        this.message = message;
    }
}
