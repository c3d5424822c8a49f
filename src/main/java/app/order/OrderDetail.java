package app.order;

import java.util.ArrayList;
import java.util.Date;

import app.event.OrderEvent;
import app.trade.equities.OrderAction;

/**
 * An order ready for confirmation: the order as it will be sent, with the server's estimates
 * (consideration, charges) and the charge lines shown on the confirm screen. Prices arrive
 * scaled by the contract multiplier; setPrice stores them unscaled.
 */
public class OrderDetail extends OrderEvent {
    public String symbolCode;
    public String symbolName;
    public short marketId;
    public short marketCode;
    public String currency;
    public String conditionType;
    public String orderType;
    public String orderTypeCode;
    public short typeCode;
    public String statusText;
    public boolean isBuy;
    public boolean nextDay;
    public long quantity = Long.MIN_VALUE;
    public double multiplier = 1.0;
    public double price = Double.NaN;
    public double avgPrice = Double.NaN;
    public double limitPrice = Double.NaN;
    public double stopPrice = Double.NaN;
    public double triggerPrice = Double.NaN;
    public double stopLoss = Double.NaN;
    public double lowerLimit = Double.NaN;
    public double initialLowerLimit = Double.NaN;
    public double amount = Double.NaN;
    public double fee = Double.NaN;
    public double totalCharges = Double.NaN;
    public double estCharges = Double.NaN;
    public double estConsideration = Double.NaN;
    public Date validity;
    public final ArrayList charges = new ArrayList();

    public OrderDetail() {
    }

    public OrderDetail(int type, OrderAction action, boolean success) {
        super(type, action, success);
    }

    public final void setMultiplier(double multiplier) {
        this.multiplier = (Double.isNaN(multiplier) || multiplier == 0.0) ? 1.0 : multiplier;
    }

    public final void setPrice(double scaledPrice) {
        this.price = scaledPrice / multiplier;
    }
}
