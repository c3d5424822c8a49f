package app.request;

/** A parameter block of an exercise request. */
public final class RequestBody extends RequestBuilder {
    public RequestBody(BodyType type) {
        super(type);
    }
}
