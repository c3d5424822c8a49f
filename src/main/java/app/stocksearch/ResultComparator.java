/*
 * A Comparator for sorting StockItem lists. compare reads only field and order, so with those two
 * fixed every call applies the same ordering, whatever the fragment or kind.
 */
package app.stocksearch;

import java.util.Comparator;

import app.model.OrderField;
import app.stock.StockItem;
import app.types.SortOrder;

/**
 * Orders stock search results: by the page they came on for OrderField.Pos, otherwise by code.
 * Descending reverses the order.
 */
public final class ResultComparator implements Comparator<StockItem> {
    public final StockSearchFragment fragment;
    public final OrderField field;
    public final SortOrder order;
    public final int kind;

    public ResultComparator(StockSearchFragment fragment, OrderField field, SortOrder order, int kind) {
        this.fragment = fragment;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(StockItem item1, StockItem item2) {
        int result;
        if (field == OrderField.Pos) {
            result = Integer.compare(item1.page, item2.page);
        } else {
            // A null code counts as the empty string. In ascending order an item without a code
            // sorts before any coded item, and two null codes compare equal.
            String code1 = item1.code != null ? item1.code : "";
            String code2 = item2.code != null ? item2.code : "";
            result = code1.compareTo(code2);
        }
        // Negating flips the sign: pages 3 and 5 give -1 ascending and 1 descending. Any order
        // other than Descending keeps the ascending result.
        return order == SortOrder.Descending ? -result : result;
    }
}
