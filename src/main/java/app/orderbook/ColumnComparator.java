/*
 * Sorts table rows by one OrderField in the chosen direction. compare acts only for kind 1 with
 * two Quote objects; any other pair compares equal. Symbol and LongName go through text, which
 * treats null as empty and ignores case. Every other field is read by value and compared by
 * number, where NaN sorts after real numbers whichever way the sort runs. That NaN includes fields
 * that value does not map.
 */
package app.orderbook;

import java.util.Comparator;

import app.dock.BaseFragment;
import app.model.OrderField;
import app.quote.Quote;
import app.types.SortOrder;

/**
 * Orders the rows of a table by one column. kind 1 compares quotes. Text columns compare without
 * case; number columns put missing values last in either direction.
 */
public final class ColumnComparator implements Comparator<Object> {
    public final BaseFragment owner;
    public final OrderField field;
    public final SortOrder order;
    public final int kind;

    public ColumnComparator(BaseFragment owner, OrderField field, SortOrder order, int kind) {
        this.owner = owner;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Returning 0 leaves such pairs in their current order under a stable sort such as
        // List.sort.
        if (kind != 1 || !(a instanceof Quote) || !(b instanceof Quote)) {
            return 0;
        }
        final Quote qa = (Quote) a;
        final Quote qb = (Quote) b;
        final boolean descending = order == SortOrder.Descending;
        switch (field) {
            case Symbol:
                return text(qa.code, qb.code, descending);
            case LongName:
                // Long names are taken in the owner's configured language, so a change of language
                // can reorder this column.
                return text(qa.getLongName(owner.appConfig.language), qb.getLongName(owner.appConfig.language), descending);
            default:
                return number(value(qa), value(qb), descending);
        }
    }

    public final double value(Quote q) {
        switch (field) {
            case Nominal:
                return q.nominal;
            case NetChg:
                return q.netChange;
            case PctChg:
                return q.pctChange;
            case Volume:
                return q.volume;
            case Value:
                return q.turnover;
            case AFEFundFlow:
                return q.afeFundFlow;
            // Fields without a case here give NaN for every row, so all rows compare equal and a
            // stable sort keeps their order.
            default:
                return Double.NaN;
        }
    }

    public static int text(String a, String b, boolean descending) {
        final String x = a == null ? "" : a;
        final String y = b == null ? "" : b;
        // For example, "abc" against "ABD" gives a negative result, so ascending puts abc first
        // and descending flips it.
        final int result = x.compareToIgnoreCase(y);
        return descending ? -result : result;
    }

    public static int number(double a, double b, boolean descending) {
        final boolean missingA = Double.isNaN(a);
        final boolean missingB = Double.isNaN(b);
        if (missingA || missingB) {
            // The missing-value check comes before the direction flip. For example, a=NaN and b=3
            // returns 1 both ascending and descending, which keeps gaps at the bottom.
            return missingA == missingB ? 0 : (missingA ? 1 : -1);
        }
        // Double.compare orders -0.0 below 0.0 and gives a total order for the remaining values.
        final int result = Double.compare(a, b);
        return descending ? -result : result;
    }
}
