package app.trade.message;

import app.socket.WireMessage;
import app.trade.equities.EquityAmendRequest;
import app.trade.equities.OrderAction;

/**
 * A message for the trade link that MessageBuilder made from an order, with the action its reply
 * is reported under.
 */
public final class TradeMessage extends EquityAmendRequest {
    public TradeMessage(OrderAction action, WireMessage message) {
        super(action, message);
    }
}
