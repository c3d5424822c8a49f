package app.portfolio;

/** A settle location a stock transfer may go to. */
public final class SettleLocation {
    public String locationId;
    public String name;

    public SettleLocation(String locationId, String name) {
        this.locationId = locationId;
        this.name = name;
    }
}
