package app.data;

import java.util.Date;

import app.quote.Quote;
import app.ui.tasks.DataSource;

/**
 * One rights subscription entitlement of a client: the stock and its right, the subscription
 * period, ratio and price, and the quantities that may be and have been exercised. Prices and
 * rates left as NaN and quantities left as Long.MIN_VALUE were not given.
 */
public final class RightSubscriptionData extends DataSource {
    public final String clientId;
    public final String entitlementId;
    public String stockCode;
    public Quote stock;
    public short exchange = Short.MIN_VALUE;
    public String description;
    public String referenceNo;
    public Date dateFrom;
    public Date dateTo;
    public boolean hasRatio;
    public double ratioFrom = Double.NaN;
    public double ratioTo = Double.NaN;
    public double rateFrom = Double.NaN;
    public double rateTo = Double.NaN;
    public double price = Double.NaN;
    public double subscriptionPrice = Double.NaN;
    public long exercisableQty = Long.MIN_VALUE;
    public long exercisedQty = Long.MIN_VALUE;

    public RightSubscriptionData(String clientId, String entitlementId) {
        this.clientId = clientId;
        this.entitlementId = entitlementId;
        this.stock = new Quote(null);
    }
}
