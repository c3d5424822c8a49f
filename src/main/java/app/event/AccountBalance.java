package app.event;

import app.status.OrderEventType;
import app.trade.equities.OrderAction;
import app.trade.message.MessageType;

/**
 * An account's balances as the trading server reports them with an order check or an account
 * reply: buying power, cash and limits, and the largest quantity the checked order may have.
 * Amounts left as NaN and the quantity left as Long.MIN_VALUE were not reported.
 */
public class AccountBalance extends OrderEvent {
    public MessageType balanceType = MessageType.None;
    public String currency;
    public double buyingPower = Double.NaN;
    public double availableCash = Double.NaN;
    public double availCash = Double.NaN;
    public double buyingPowerCny = Double.NaN;
    public double excessEquity = Double.NaN;
    /** Debt and margin ratios as the server formats them for display. */
    public String debtRatio = "";
    public String marginRatio = "";
    /** Cash balance and credit limit as the server formats them for display. */
    public String cashBalance = "";
    public String creditLimit = "";
    public double maxWithdrawBalance = Double.NaN;
    public long quantity = Long.MIN_VALUE;

    public AccountBalance(int type) {
        super(type, OrderAction.None, false);
    }

    public AccountBalance(String clientId, MessageType kind, boolean success) {
        super(0, OrderAction.None, success);
        this.clientId = clientId;
        this.balanceType = kind;
        if (kind == MessageType.BuyingPower) {
            this.eventType = OrderEventType.BuyingPower;
            this.command = OrderEventType.BuyingPower;
        }
    }
}
