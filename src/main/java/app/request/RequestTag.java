package app.request;

import request.ClientTag;

/**
 * Params of a stock transfer: the client it is for.
 */
public final class RequestTag extends ClientTag {
    public RequestTag(String clientId) {
        super(clientId);
    }
}
