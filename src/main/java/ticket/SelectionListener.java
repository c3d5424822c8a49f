package ticket;

import app.portfolio.Position;
import quote.PriceLevel;

/** Ticket told of a position picked in the positions list or a price picked in the order queue. */
public interface SelectionListener {
    void onSymbolSelected(Position position);

    void onPriceSelected(PriceLevel level);
}
