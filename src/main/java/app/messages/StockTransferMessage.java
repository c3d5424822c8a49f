package app.messages;

import app.event.OrderEvent;

/**
 * A stock transfer as the trading server reports it: the client and stock, the quantity moved,
 * the payee and the settlement location.
 */
public class StockTransferMessage extends OrderEvent {
    public long quantity = Long.MIN_VALUE;
    public String payee;
    public String locationId;
}
