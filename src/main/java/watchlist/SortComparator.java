/*
 * Comparator that sorts watchlist Quotes by one OrderField in a given SortOrder. The five numeric
 * columns compare as doubles, with NaN kept at the end in both orders. Every other field compares
 * the codes as strings, treating a null code as empty.
 */
package watchlist;

import java.util.Comparator;

import app.model.OrderField;
import app.quote.Quote;
import app.types.SortOrder;

/**
 * Orders the quotes of a watchlist by one column; unknown (NaN) values sort last whatever the
 * order. Columns without a value of their own sort by code.
 */
public final class SortComparator implements Comparator<Quote> {
    public final WatchlistFragment fragment;
    public final OrderField field;
    public final SortOrder order;
    public final int kind;

    public SortComparator(WatchlistFragment fragment, OrderField field, SortOrder order, int kind) {
        this.fragment = fragment;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(Quote quote1, Quote quote2) {
        double value1;
        double value2;
        switch (field) {
            case Nominal:
                value1 = quote1.nominal;
                value2 = quote2.nominal;
                break;
            case NetChg:
                value1 = quote1.netChange;
                value2 = quote2.netChange;
                break;
            case PctChg:
                value1 = quote1.pctChange;
                value2 = quote2.pctChange;
                break;
            case Volume:
                value1 = quote1.volume;
                value2 = quote2.volume;
                break;
            case Value:
                value1 = quote1.turnover;
                value2 = quote2.turnover;
                break;
            default: {
                // A null code sorts like "", so it comes first in ascending order and last in
                // descending order.
                String code1 = quote1.code != null ? quote1.code : "";
                String code2 = quote2.code != null ? quote2.code : "";
                int result = code1.compareTo(code2);
                return order == SortOrder.Descending ? -result : result;
            }
        }
        // NaN is handled before the order is applied, so the direction never moves it: NaN against
        // 1.5 gives 1 in both Ascending and Descending, and two NaNs compare equal.
        if (Double.isNaN(value1) || Double.isNaN(value2)) {
            return Double.isNaN(value1) == Double.isNaN(value2) ? 0 : (Double.isNaN(value1) ? 1 : -1);
        }
        // Descending negates the result: 3.0 against 5.0 gives -1 ascending and 1 descending.
        // Double.compare also puts -0.0 before 0.0.
        int result = Double.compare(value1, value2);
        return order == SortOrder.Descending ? -result : result;
    }
}
