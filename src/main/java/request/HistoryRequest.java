package request;

/**
 * What the chart's stock search asks for: the request type (12), the keyword and the result page.
 */
public final class HistoryRequest {
    public int type;
    public String symbol;
    public int days;
}
