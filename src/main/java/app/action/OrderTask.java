package app.action;

import app.format.SessionState;
import app.socket.WireMessage;
import app.trade.equities.OrderAction;

/**
 * A trade request built by SessionState: the message for the trade link and what its reply is
 * about.
 */
public final class OrderTask {
    public OrderAction action;
    public final WireMessage message;

    public OrderTask(OrderAction action, WireMessage message) {
        this.action = action;
        this.message = message;
    }

    /** The message to send: an order marked ConfirmOrder goes out as its preview. */
    public final WireMessage wire() {
        return this.action == OrderAction.ConfirmOrder ? SessionState.preview(this.message) : this.message;
    }
}
