package app.nav;

/** What the watchlist's stock search asks for: the request type (12), the keyword and the result page. */
public final class DetailParams {
    public int type;
    public String code;
    public int page;
}
