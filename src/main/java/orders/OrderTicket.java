package orders;

/**
 * An order of the derivatives tickets: the contract, side, price, quantity and order type, and
 * the client and T+1 option the hosting ticket fills in before it is sent.
 */
public final class OrderTicket {
    public String symbol;
    public String clientId;
    public String orderType;
    public String condition;
    public String reference;
    public boolean isBuy;
    public boolean orderOption;
    public double price = Double.NaN;
    public long quantity = Long.MIN_VALUE;
    public short leverage = Short.MIN_VALUE;
}
