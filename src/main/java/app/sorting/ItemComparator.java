package app.sorting;

import java.util.Comparator;
import java.util.Date;

import app.data.NewsHeadline;
import app.types.ColumnKey;
import app.types.SortOrder;

/**
 * Orders the stories of a list by a column: NewsDate by date, others by title. A story or date
 * that is missing sorts last. kind is the caller's sort kind and does not change the order.
 */
public final class ItemComparator implements Comparator<Object> {
    public final Object owner;
    public final ColumnKey column;
    public final SortOrder order;
    public final int kind;

    public ItemComparator(Object owner, ColumnKey column, SortOrder order, int kind) {
        this.owner = owner;
        this.column = column;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(Object item1, Object item2) {
        if (!(item1 instanceof NewsHeadline) || !(item2 instanceof NewsHeadline)) {
            boolean missing1 = !(item1 instanceof NewsHeadline);
            boolean missing2 = !(item2 instanceof NewsHeadline);
            return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
        }
        NewsHeadline story1 = (NewsHeadline) item1;
        NewsHeadline story2 = (NewsHeadline) item2;
        int result;
        if (column == ColumnKey.NewsDate) {
            Date date1 = story1.date;
            Date date2 = story2.date;
            if (date1 == null || date2 == null) {
                return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
            }
            result = date1.compareTo(date2);
        } else {
            String title1 = story1.title != null ? story1.title : "";
            String title2 = story2.title != null ? story2.title : "";
            result = title1.compareTo(title2);
        }
        return order == SortOrder.Descending ? -result : result;
    }
}
