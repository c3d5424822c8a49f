package orderbook;

import java.util.Comparator;
import java.util.Date;

import app.types.SortOrder;
import records.OrderRecord;

/**
 * Orders the order keys of an order book by the input time of their orders, in the view's sort
 * order; orders that are not found or have no time sort last.
 */
public final class SortComparator implements Comparator<Object> {
    public final OrderBookView view;

    public SortComparator(OrderBookView view) {
        this.view = view;
    }

    @Override
    public final int compare(Object key1, Object key2) {
        OrderRecord order1 = view.dataSource.getOrder((String) key1, false, view.futuresMode, view.stockOptionMode);
        OrderRecord order2 = view.dataSource.getOrder((String) key2, false, view.futuresMode, view.stockOptionMode);
        Date time1 = order1 != null ? order1.inputTime : null;
        Date time2 = order2 != null ? order2.inputTime : null;
        if (time1 == null || time2 == null) {
            return time1 == time2 ? 0 : (time1 == null ? 1 : -1);
        }
        int result = time1.compareTo(time2);
        return view.sortOrder == SortOrder.Descending ? -result : result;
    }
}
