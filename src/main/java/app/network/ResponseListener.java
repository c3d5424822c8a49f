package app.network;

import app.request.RawResponse;

/**
 * The caller of a request: hears its reply or error, once.
 */
public interface ResponseListener {
    void onResponse(RawResponse response);
}
