package app.ticket;

import java.util.Date;

import app.types.CurrencyKind;

/**
 * The order a ticket screen opens with (it travels as the page's LimitInfo), or the order a sent
 * request was for: account, instrument, side, price and quantity. Prices left as NaN and quantities left as
 * Long.MIN_VALUE mean "not given".
 */
public class EquityTicketRequest extends TicketRequest {
    public String accountId;
    public String symbolCode;
    public String storyId;
    public short marketId;
    public CurrencyKind marketKind;
    public short sortOrder;
    public String side;
    public String orderType;
    public String remark;
    public boolean isBuy;
    public boolean isSell;
    public boolean lockPrice;
    public boolean fromQuote;
    public boolean prefilled;
    public boolean flag;
    public double price = Double.NaN;
    public double priceOpen = Double.NaN;
    public double triggerPrice = Double.NaN;
    public double condPrice = Double.NaN;
    public double condUpperPrice = Double.NaN;
    public double trailUpperPrice = Double.NaN;
    public double trailLowerPrice = Double.NaN;
    public long quantity = Long.MIN_VALUE;
    public long lotSize = Long.MIN_VALUE;
    public Date validity;
    public Date expiryDate;

    public EquityTicketRequest() {
    }

    public EquityTicketRequest(String accountId) {
        this.accountId = accountId;
    }

    public final String getSymbol() {
        return symbol;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setItemCode(String code) {
        this.code = code;
    }
}
