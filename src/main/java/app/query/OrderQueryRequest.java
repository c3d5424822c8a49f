package app.query;

import app.types.CurrencyKind;

/**
 * What an order query was sent for: the account and the stock whose orders it asks for.
 */
public final class OrderQueryRequest {
    public final String accountNo;
    public String stockCode;
    public CurrencyKind market = CurrencyKind.None;

    public OrderQueryRequest(String accountNo) {
        this.accountNo = accountNo;
    }
}
