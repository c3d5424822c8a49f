package app.data;

/** One raw info stream response as the test page stores it: its response code, symbol and text. */
public final class InfoResponse {
    public final String rCode;
    public final String symbol;
    public final String raw;

    public InfoResponse(String rCode, String symbol, String raw) {
        this.rCode = rCode;
        this.symbol = symbol;
        this.raw = raw;
    }
}
