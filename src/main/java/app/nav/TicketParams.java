package app.nav;

import app.types.CurrencyKind;

/** What a ticket opened from a list starts with: the client, the stock, its market and lot. */
public final class TicketParams {
    public final String clientId;
    public String code;
    public CurrencyKind market = CurrencyKind.None;
    public boolean fromWatchlist;
    public long lotInfo = Long.MIN_VALUE;

    public TicketParams(String clientId) {
        this.clientId = clientId;
    }
}
