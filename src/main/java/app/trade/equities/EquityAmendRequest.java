package app.trade.equities;

import app.socket.WireMessage;

/**
 * An amend or cancel of an equity order, as SessionState builds it for the trade link.
 */
public class EquityAmendRequest {
    public final OrderAction action;
    public final WireMessage message;

    public EquityAmendRequest(OrderAction action, WireMessage message) {
        this.action = action;
        this.message = message;
    }
}
