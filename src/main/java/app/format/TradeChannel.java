package app.format;

/** The channel the trade requests of this app go out under. */
public enum TradeChannel {
    MOBILE("MOBILE");

    private final String id;

    TradeChannel(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
