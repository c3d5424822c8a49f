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

    /** The values of the order a page asked the ticket for; a quantity not given stays 0. */
    public static TicketResult of(app.ticket.EquityTicketRequest request) {
        TicketResult result = new TicketResult();
        result.symbol = request.symbolCode != null ? request.symbolCode : request.getSymbol();
        if (request.marketKind != null) {
            result.marketKind = request.marketKind;
        }
        result.price = request.price;
        result.quantity = request.quantity == Long.MIN_VALUE ? 0 : request.quantity;
        result.isBuy = request.isBuy || !request.isSell;
        result.orderType = request.orderType;
        return result;
    }
}
