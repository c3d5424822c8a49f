package request;

/** What the tick log's stock search asks for: the request type (12), the keyword and the result page. */
public final class MessageInfo {
    public int eventType;
    public String symbol;
    public int page;
}
