/*
 * Compares two history records by one field. Sentinel numbers (NaN prices, Long.MIN_VALUE
 * quantities) and null enums are turned into nulls, so compareValues can put them after present
 * values. The direction is applied by negating the field result, which also moves missing values
 * first in descending order. The default order by input time ignores the direction.
 */
package orderhistory;

import java.util.Comparator;
import java.util.Date;

import app.model.OrderField;
import app.types.SortOrder;
import records.OrderRecord;

/**
 * Orders the order history by the sorted column: side, stock, origin, price, quantities, average
 * price, last instruction time or status. Without a sort column the latest input comes first;
 * missing values sort last.
 */
public final class IndexPicker implements Comparator<OrderRecord> {
    public final OrderField field;
    public final SortOrder order;

    public IndexPicker(OrderField field, SortOrder order) {
        // Null arguments become None, which selects the newest-first order in compare.
        this.field = field == null ? OrderField.None : field;
        this.order = order == null ? SortOrder.None : order;
    }

    @Override
    public int compare(OrderRecord a, OrderRecord b) {
        // If either value is None, there is no column sort. Times are compared b against a, so a
        // later input time comes first, and a missing time still sorts last.
        if (order == SortOrder.None || field == OrderField.None) {
            if (a.inputTime == null || b.inputTime == null) {
                return compareValues(a.inputTime, b.inputTime);
            }
            return b.inputTime.compareTo(a.inputTime);
        }
        int result;
        switch (field) {
            case SMF:
                // Sides and statuses compare by enum declaration order, not by their labels.
                result = compareValues(a.side != null ? a.side.ordinal() : null, b.side != null ? b.side.ordinal() : null);
                break;
            case StockCode:
                result = compareValues(a.stockCode, b.stockCode);
                break;
            case Origin:
                result = compareValues(a.origin, b.origin);
                break;
            case Price:
                result = compareValues(number(a.price), number(b.price));
                break;
            case Qty:
                result = compareValues(number(a.qty), number(b.qty));
                break;
            case ExecQty:
                result = compareValues(number(a.execQty), number(b.execQty));
                break;
            case AvgPrice:
                result = compareValues(number(a.avgPrice), number(b.avgPrice));
                break;
            case LastInstrTime:
                result = compareValues(a.lastInstrTime, b.lastInstrTime);
                break;
            case StatusDetail:
                result = compareValues(a.statusDetail != null ? a.statusDetail.ordinal() : null,
                        b.statusDetail != null ? b.statusDetail.ordinal() : null);
                break;
            default:
                // Any other field falls back to the order number.
                result = compareValues(a.orderNo, b.orderNo);
                break;
        }
        // Negation also flips the missing-value rule. Example: a NaN price against 10.0 gives 1,
        // so it sorts last; in descending order it becomes -1 and sorts first.
        return order == SortOrder.Descending ? -result : result;
    }

    private static Double number(double value) {
        // NaN marks an unknown price and is mapped to null, so it sorts with the missing values.
        return Double.isNaN(value) ? null : value;
    }

    private static Long number(long value) {
        // Long.MIN_VALUE marks an unknown quantity; for example, an unset execQty sorts after any
        // real count, even 0.
        return value == Long.MIN_VALUE ? null : value;
    }

    /** Missing values sort after present ones. */
    private static <T extends Comparable<T>> int compareValues(T a, T b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return a.compareTo(b);
    }

    private static int compareValues(Date a, Date b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return a.compareTo(b);
    }
}
