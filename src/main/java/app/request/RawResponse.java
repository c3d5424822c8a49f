package app.request;

import java.nio.charset.StandardCharsets;

import app.requests.StoryRequest;
import app.requests.SymbolRequest;
import app.socket.WireMessage;
import model.LimitInfo;
import params.NewsRequestParams;

/**
 * The outcome of one request, for the handler key of the caller that asked: the reply's bytes
 * when it succeeded, otherwise an error code and message (-1 SEND_FAIL when it could not be sent,
 * -2 when the connection closed first, -3 when no reply came in time, or the server's own code).
 */
public final class RawResponse {
    public final int handlerKey;
    public final boolean success;
    public int errorCode;
    public String errorMessage;
    public byte[] bytes;
    /** What the caller sent the request with, handed back with the reply. */
    public Object params;

    public RawResponse(int handlerKey, boolean success) {
        this.handlerKey = handlerKey;
        this.success = success;
    }

    /** The kind of request the params were sent as (their requestType), 0 when they name none. */
    public final int kind() {
        if (this.params instanceof LimitInfo) {
            return ((LimitInfo) this.params).requestType;
        } else if (this.params instanceof NewsRequestParams) {
            return ((NewsRequestParams) this.params).requestType;
        } else if (this.params instanceof OrderRequest) {
            return ((OrderRequest) this.params).requestType;
        } else if (this.params instanceof SymbolRequest) {
            return ((SymbolRequest) this.params).requestType;
        } else if (this.params instanceof StoryRequest) {
            return ((StoryRequest) this.params).requestType;
        } else if (this.params instanceof request.HistoryRequest) {
            return ((request.HistoryRequest) this.params).type;
        } else if (this.params instanceof app.nav.DetailParams) {
            return ((app.nav.DetailParams) this.params).type;
        } else if (this.params instanceof request.MessageInfo) {
            return ((request.MessageInfo) this.params).eventType;
        }
        return 0;
    }

    /** The reply the bytes hold, or null when there are none. */
    public final WireMessage message() {
        return this.bytes == null ? null : WireMessage.decode(new String(this.bytes, StandardCharsets.UTF_8));
    }
}
