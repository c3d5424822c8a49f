package app.request;

import app.types.CurrencyKind;

/** The order values a ticket opens with: symbol and its market kind, side, price, quantity and type. */
public final class TicketResult {
    public String symbol;
    public CurrencyKind marketKind = CurrencyKind.None;
    public double price = Double.NaN;
    public long quantity;
    public boolean isBuy = true;
    public String orderType;
}
