/*
 * Comparator over Holding objects: each holding is mapped to a string key through its portfolio
 * position, the keys compare as strings, for example "0005" before "0700", and Descending negates
 * the result.
 */
package orderbook;

import java.util.Comparator;

import app.model.Holding;
import app.model.OrderField;
import app.portfolio.Position;
import app.types.SortOrder;

/** Orders the holdings of a holdings view by a code column of their positions, in the given direction. */
public final class HoldingsComparator implements Comparator<Object> {
    public final HoldingsView view;
    public final OrderField field;
    public final SortOrder order;
    public final int kind;

    public HoldingsComparator(HoldingsView view, OrderField field, SortOrder order, int kind) {
        this.view = view;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        String key1 = keyOf((Holding) a);
        String key2 = keyOf((Holding) b);
        int result;
        // The null check comes before the negation, so holdings with a null key sort last when
        // ascending but first when descending.
        if (key1 == null || key2 == null) {
            result = key1 == key2 ? 0 : (key1 == null ? 1 : -1);
        } else {
            result = key1.compareTo(key2);
        }
        return order == SortOrder.Descending ? -result : result;
    }

    private String keyOf(Holding holding) {
        // A holding without a position uses its own symbol, whatever the field is.
        Position position = view.portfolio.getPosition(holding, false);
        if (position == null) {
            return holding.symbol;
        }
        switch (field) {
            case SymbolCode:
                return position.symbolCode;
            case StockCode:
                return position.stockCode;
            // Any field other than SymbolCode or StockCode falls back to the position's symbol.
            default:
                return position.symbol;
        }
    }
}
