package app.requests;

/** Tag of a request for one story's content (type 9), kept with the request to match its reply. */
public final class StoryRequest {
    public int requestType;

    public StoryRequest() {
    }
}
