package app.trade.request;

/**
 * The request sent for an order being amended.
 */
public final class AmendOrderRequest extends TradeRequest {
    public AmendOrderRequest(String accountNo) {
        super(accountNo);
    }
}
