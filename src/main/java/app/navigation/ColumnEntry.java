package app.navigation;

import app.types.CurrencyKind;

/**
 * What an order ticket opens with when started from a quote, queue or list: account, symbol,
 * side, price and order type. A NaN price or a Long.MIN_VALUE quantity is not given.
 */
public final class ColumnEntry {
    public final String accountId;
    public String symbol;
    public CurrencyKind market = CurrencyKind.None;
    public boolean isSell;
    public double price = Double.NaN;
    public long quantity = Long.MIN_VALUE;
    public String typeCode;
    public String priceType;
    public boolean fromList;

    public ColumnEntry(String accountId) {
        this.accountId = accountId;
    }
}
