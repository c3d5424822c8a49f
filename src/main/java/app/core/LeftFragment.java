package app.core;

import android.support.v4.media.f_2;

import java.util.Date;
import java.util.function.Predicate;

import app.model.BsType;
import app.model.OrderStatus;
import app.tradehistory.TradeHistoryFragment;
import app.types.StatusFilter;
import records.OrderRecord;

/**
 * The filter of the trade history list: an order passes when it is of the given symbol (if one is
 * set) and of the given account (if one is set), of the side and status the owner's filter picks
 * (All lets every one through; the screen offers Completed besides, a filled order) and was placed
 * within the owner's dates, the last day included.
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
        if (owner.selectedSide != BsType.All && order.side != owner.selectedSide) {
            return false;
        }
        if (owner.selectedStatus == StatusFilter.Completed && order.status != OrderStatus.FF
                && order.status != OrderStatus.CompletedBuy && order.status != OrderStatus.CompletedSell) {
            return false;
        }
        Date end = f_2.a();
        f_2.W(end, owner.endDate, true);
        if (!f_2.G(order.inputTime != null ? order.inputTime : order.orderDate, owner.startDate, end)) {
            return false;
        }
        return account == null || account.length() == 0 || account.equals(order.accountNo);
    }
}
