package orderbook;

import app.portfolio.Position;

/**
 * Receives the holding picked in a holdings list; the portfolio screen opens a ticket for it.
 */
public interface StockGroup {
    void onSymbolSelected(Position position);
}
