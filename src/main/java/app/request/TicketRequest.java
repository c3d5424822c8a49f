package app.request;

import app.session.Account;
import app.ticket.EquityTicketRequest;
import app.types.CurrencyKind;

/**
 * The order a quote page opens a ticket with: made under the trade account of the given account,
 * for a stock code and its market, a side, price and quantity.
 */
public final class TicketRequest extends EquityTicketRequest {
    public CurrencyKind marketCode = CurrencyKind.None;

    public TicketRequest(Account tradeContext) {
        super(tradeContext.tradeAccount);
    }
}
