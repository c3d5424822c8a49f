/*
 * Compares history rows by their placed time, with the SortOrder flipping the direction.
 */
package app.tradehistory;

import java.util.Comparator;
import java.util.Date;

import app.types.SortOrder;
import records.OrderRecord;

/** Orders the history list by the time each order was placed, newest first when descending. */
public final class AppCoreHost implements Comparator<Object> {
    public final SortOrder order;

    public AppCoreHost(SortOrder order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        long first = placedAt(a);
        long second = placedAt(b);
        int result = Long.compare(first, second);
        return order == SortOrder.Descending ? -result : result;
    }

    /**
     * Rows that are not orders, or have no time, map to Long.MIN_VALUE, so they sort first when
     * ascending and last when descending.
     */
    private static long placedAt(Object item) {
        if (!(item instanceof OrderRecord)) {
            return Long.MIN_VALUE;
        }
        OrderRecord record = (OrderRecord) item;
        // Prefers inputTime and falls back to orderDate.
        Date placed = record.inputTime != null ? record.inputTime : record.orderDate;
        return placed != null ? placed.getTime() : Long.MIN_VALUE;
    }
}
