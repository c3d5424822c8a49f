package app.message;

import app.request.Request;
import app.request.RequestType;

/**
 * A rights subscription request to the trading server (such as the key query before an
 * exercise): the client it is for, whether a reply is awaited, and the subscription and
 * exercise values. NaN and Long.MIN_VALUE mean not given.
 */
public final class RequestMessage extends Request {
    public final String clientId;
    public final boolean awaitReply;
    public String stockCode;
    public String entitlementId;
    public String referenceNo;
    public double rateFrom = Double.NaN;
    public double rateTo = Double.NaN;
    public double subscriptionPrice = Double.NaN;
    public long exercisableQty = Long.MIN_VALUE;
    public long exerciseQty = Long.MIN_VALUE;
    public double exerciseAmount = Double.NaN;

    public RequestMessage(String clientId, RequestType type, boolean awaitReply) {
        super(type);
        this.clientId = clientId;
        this.awaitReply = awaitReply;
    }
}
