package app.callback;

import request.ClientTag;

/** The params of an order history query: the client it is for comes back on the reply's event. */
public final class OrderQueryCallback extends ClientTag {
    public OrderQueryCallback(String clientId) {
        super(clientId);
    }
}
