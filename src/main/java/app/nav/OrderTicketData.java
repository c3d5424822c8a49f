package app.nav;

import app.types.CurrencyKind;

/** The values an order ticket opens with, for an account: code and market, side, price, quantity and order type. */
public final class OrderTicketData {
    public final String accountNo;
    public String stockCode;
    public CurrencyKind market = CurrencyKind.None;
    public boolean isBuy = true;
    public double price = Double.NaN;
    public long quantity;
    public String orderType;

    public OrderTicketData(String accountNo) {
        this.accountNo = accountNo;
    }
}
