/*
 * Sends instrument requests through a FeedClient and routes each answer back to the caller's
 * handler key. sendRequest stores the key returned by client.request against the handler key in
 * the shared pendingRequests map. The client's callbacks look that entry up, wrap the bytes or
 * error in a RawResponse for listener, then drop the entry. For example, key 42 for handler 7
 * stores 42→7, and onResponseBytes(42, b) later delivers RawResponse(7, true) carrying b.
 */
package app.request;

import android.support.v4.media.e_2;

import app.feed.FeedClient;
import app.feed.RequestCallback;
import app.network.InfoStreamHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class RequestTracker implements RequestCallback {

    public InfoStreamHandler listener;
    public final ConcurrentHashMap<Long, Integer> pendingRequests;
    public FeedClient client;

    public RequestTracker() {
        new LinkedBlockingQueue<>();
        this.pendingRequests = new ConcurrentHashMap<>();

        this.client = new FeedClient(30, false, 0);
        // Registers this tracker so the client's onResponseBytes and onResponseError calls arrive
        // here.
        this.client.callback = this;
    }

    public boolean sendRequest(String instrument, int handlerKey, int flags) {
        boolean successful = false;
        // A handler key of Integer.MIN_VALUE, or an instrument for which e_2.n returns true, skips
        // the request and takes the failure path.
        if (handlerKey != Integer.MIN_VALUE && !e_2.n(instrument)) {
            long reqKey = this.client.request(0, flags, instrument, null);
            if (reqKey != Long.MIN_VALUE) {
                this.pendingRequests.put(reqKey, handlerKey);
                successful = true;
            }
        }
        if (!successful) {
            // The failure reaches listener synchronously, before sendRequest returns false, with
            // errorCode -1 and SEND_FAIL.
            RawResponse res = new RawResponse(handlerKey, false);
            res.errorCode = -1;
            res.errorMessage = "SEND_FAIL";
            if (this.listener != null)
                this.listener.handleResponse(res);
        }
        return successful;
    }

    @Override
    public void onAck(long reqKey) {

    }

    @Override
    public void onResponseBytes(long reqKey, byte[] responseBytes) {
        // Long.MIN_VALUE is the key sendRequest treats as a failed send, so it is never stored in
        // the map.
        if (reqKey == Long.MIN_VALUE) {
            return;
        }

        Integer handlerKey = this.pendingRequests.get(reqKey);
        if (handlerKey != null) {
            RawResponse res = new RawResponse(handlerKey, true);
            res.bytes = responseBytes;

            if (this.listener != null)
                this.listener.handleResponse(res);
        }
        // The entry is removed whether or not it existed, so only the first response or error for
        // a key is delivered.
        this.pendingRequests.remove(reqKey);
    }

    @Override
    public void onResponseError(long reqKey, int errCode, String errMsg) {
        if (reqKey == Long.MIN_VALUE) {
            return;
        }

        Integer handlerKey = this.pendingRequests.get(reqKey);
        if (handlerKey != null) {
            RawResponse res = new RawResponse(handlerKey, false);
            res.errorCode = errCode;
            res.errorMessage = errMsg;
            if (this.listener != null)
                this.listener.handleResponse(res);
        }
        this.pendingRequests.remove(reqKey);
    }

}
