package events;

import app.trade.message.MessageType;

/**
 * What the derivatives confirm screen shows of an order before it is sent: the contract, client,
 * side, quantity and price, and the amount the order is worth.
 */
public final class OrderSummary {
    public MessageType messageType;
    public short productCode = Short.MIN_VALUE;
    public String clientId;
    public String symbol;
    public String orderType;
    public String condition;
    public String currency;
    public boolean orderOption;
    public long quantity = Long.MIN_VALUE;
    public double unitPrice = Double.NaN;
    public double amount = Double.NaN;

    public final void setUnitPrice(double price) {
        this.unitPrice = price;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }
}
