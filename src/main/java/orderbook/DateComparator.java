/*
 * Predicate for filtering order keys: the constructor truncates the server date to midnight once,
 * and test looks each key up in the view's data source using the view's futures and stock option
 * modes.
 */
package orderbook;

import java.util.Calendar;
import java.util.Date;
import java.util.function.Predicate;

import records.OrderRecord;

/** Keeps the order keys whose orders exist and were placed on or after the server's trading day. */
public final class DateComparator implements Predicate<Object> {
    public final OrderBookView view;
    public final Date dayStart;

    public DateComparator(OrderBookView view, Date serverDate) {
        this.view = view;
        // With no server date, dayStart stays null and every order that is found passes.
        if (serverDate == null) {
            this.dayStart = null;
        } else {
            // Calendar.getInstance uses the device's default time zone, so a server time of 14:30
            // becomes 00:00:00.000 of the same local day.
            Calendar cal = Calendar.getInstance();
            cal.setTime(serverDate);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            this.dayStart = cal.getTime();
        }
    }

    @Override
    public final boolean test(Object key) {
        OrderRecord order = view.dataSource.getOrder((String) key, false, view.futuresMode, view.stockOptionMode);
        if (order == null) {
            return false;
        }
        // The input time is used if there is one, and the order date otherwise; an order with
        // neither passes.
        Date placed = order.inputTime != null ? order.inputTime : order.orderDate;
        // Using not-before keeps an order placed exactly at midnight.
        return dayStart == null || placed == null || !placed.before(dayStart);
    }
}
