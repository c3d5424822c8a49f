package orderbook;

import app.portfolio.Position;

/**
 * A screen that shows a holdings table: the holding the user picks is handed to onQuoteSelected,
 * and the table asks it to refresh or reset its list.
 */
public interface TableListener extends StockGroup {
    @Override
    default void showEquityTicket(Position position) {
        onQuoteSelected(position);
    }

    void onQuoteSelected(Position record);

    void onListRefresh();

    void onListReset();
}
