package app.actionmode;

import java.util.function.Predicate;

import app.portfolio.derivatives.TradeBookView;
import trades.TradeItem;

/** Filter of the trade book rows (kind 11): only trades whose record is known are listed. */
public final class ItemFilter implements Predicate<Object> {
    public final int kind;
    public final TradeBookView view;

    public ItemFilter(int kind, TradeBookView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final boolean test(Object item) {
        if (!(item instanceof TradeItem)) {
            return false;
        }
        TradeItem trade = (TradeItem) item;
        return view.tradeData.getTrade(trade.accountId, trade.orderId, trade.tradeId, false) != null;
    }
}
