package app.trade.order;

/**
 * The fields of an order as the amend ticket checks it: account, session, symbol and exchange,
 * price (already scaled by the quote's multiplier), quantity, order type and side.
 */
public final class OrderData {
    public final String accountNo;
    public String userId;
    public String sessionId;
    public String symbol;
    public String exchangeRaw;
    public short exchange;
    public double price = Double.NaN;
    public long qty = Long.MIN_VALUE;
    public String orderType;
    public boolean isBuy;

    public OrderData(String accountNo) {
        this.accountNo = accountNo;
    }
}
