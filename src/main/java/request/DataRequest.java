package request;

import app.request.RequestType;

/** A data request to the servers, known by its type; replies carry the type back. */
public final class DataRequest {
    public final RequestType type;

    public DataRequest(RequestType type) {
        this.type = type;
    }
}
