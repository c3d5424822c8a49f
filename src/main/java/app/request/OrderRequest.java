package app.request;

import java.util.ArrayList;
import java.util.Date;

import app.format.SessionState;
import app.socket.WireMessage;
import app.types.CurrencyKind;

/**
 * The order or order-related query a request was sent for, kept with it so the reply can be
 * matched and shown. Prices left as NaN and quantities left as Long.MIN_VALUE mean "not given".
 */
public class OrderRequest {
    public String accountId;
    public String clientId;
    public String symbol;
    public String symbolCode;
    public String stockCode;
    public String currency;
    public CurrencyKind market;
    public CurrencyKind marketKind;
    public short marketId;
    public String orderType;
    public String orderChannel;
    public String condition;
    public String priceParams;
    public String tag;
    public OrderStep step;
    public int requestType;
    public int count;
    public boolean isBuy;
    public boolean hasExpiry;
    public Date expiryDate;
    public double price = Double.NaN;
    public double triggerPrice = Double.NaN;
    public double stopGain = Double.NaN;
    public double stopLoss = Double.NaN;
    public double lowerLimit = Double.NaN;
    public double initialLowerLimit = Double.NaN;
    public long quantity = Long.MIN_VALUE;
    public final ArrayList items = new ArrayList();
    /** The message SessionState built for the trade link, sent in place of this request. */
    public WireMessage message;

    public OrderRequest() {
    }

    public OrderRequest(String accountId) {
        this.accountId = accountId;
    }

    public final void setItems(ArrayList items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** The message to send: an order at step ConfirmOrder goes out as its preview. */
    public final WireMessage wire() {
        return this.step == OrderStep.ConfirmOrder ? SessionState.preview(this.message) : this.message;
    }

    public final void setQuoteCode(String code) {
        this.symbolCode = code;
    }
}
