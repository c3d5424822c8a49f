package app.core;

import java.util.function.Predicate;

import app.tradehistory.TradeHistoryFragment;
import records.OrderRecord;

/**
 * The filter of the trade history list: an order passes when it is of the given symbol (if one is
 * set) and of the given account (if one is set).
 */
public final class LeftFragment implements Predicate<Object> {
    public final TradeHistoryFragment owner;
    public final String symbol;
    public final String account;

    public LeftFragment(TradeHistoryFragment owner, String symbol, String account) {
        this.owner = owner;
        this.symbol = symbol;
        this.account = account;
    }

    @Override
    public boolean test(Object item) {
        if (!(item instanceof OrderRecord)) {
            return false;
        }
        OrderRecord order = (OrderRecord) item;
        if (symbol != null && symbol.length() > 0 && !symbol.equals(order.stockCode) && !symbol.equals(order.symbol)) {
            return false;
        }
        return account == null || account.length() == 0 || account.equals(order.accountNo);
    }
}
