package app.feed;

/**
 * Hears what becomes of the requests a FeedClient sent, by the request key request returned:
 * sent, answered with these bytes, or failed with this code and message. Each request gets
 * exactly one answer or error.
 */
public interface RequestCallback {
    void onAck(long reqKey);

    void onResponseBytes(long reqKey, byte[] responseBytes);

    void onResponseError(long reqKey, int errCode, String errMsg);
}
