package app.event;

import app.request.RequestType;
import app.status.OrderEventType;
import app.trade.derivatives.RangeType;
import app.trade.equities.OrderAction;

/**
 * A trading-server reply about an order, account or client request. success tells whether the
 * request went through; otherwise errorCode and errorMessage hold the server's reason.
 */
public class OrderEvent extends BaseEvent {
    public OrderEventType eventType;
    public OrderEventType type;
    public OrderEventType status;
    public OrderEventType command;
    public OrderEventType messageType;
    public OrderAction action;
    public int actionType;
    public RangeType rangeType;
    public RangeType derivAction;
    public RequestType requestType;
    public String clientId;
    public String accountId;
    public String accountNo;
    public String stockCode;
    public String orderSymbol;
    public String tag;
    public String title;
    public String firstLine;
    public String secondLine;
    public String errorCode;
    public String errorMessage;
    public boolean isSet;
    /** When the server answered: its time field, else the time the reply came in. */
    public java.util.Date time;

    public OrderEvent() {
    }

    public OrderEvent(int type, OrderAction action, boolean success) {
        super(type, success);
        this.action = action;
    }

    public final String getSymbol() {
        return symbol;
    }
}
