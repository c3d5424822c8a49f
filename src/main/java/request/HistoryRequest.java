package request;

/**
 * What a chart history request asks for: the reply type, the symbol and the number of days.
 */
public final class HistoryRequest {
    public int type;
    public String symbol;
    public int days;
}
