package app.trade.derivatives;

import app.socket.WireMessage;
import app.trade.equities.EquityAmendRequest;
import app.trade.equities.OrderAction;

/**
 * An amend or cancel of a derivatives order, as DerivOrderFactory builds it: an equity amend
 * that also tells whether the order is in the T+1 session.
 */
public final class DerivAmendRequest extends EquityAmendRequest {
    public final boolean isT1;

    public DerivAmendRequest(OrderAction action, WireMessage message, boolean isT1) {
        super(action, message);
        this.isT1 = isT1;
    }
}
