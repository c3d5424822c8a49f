package orderbook;

import app.portfolio.Position;

/** A derivatives screen showing holdings: the holding the user picks is handed to onSymbolSelected. */
public interface HoldingsListener extends StockGroup {
    @Override
    default void showEquityTicket(Position position) {
        onSymbolSelected(position);
    }

    void onSymbolSelected(Position position);
}
