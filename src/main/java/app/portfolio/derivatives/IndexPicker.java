package app.portfolio.derivatives;

import java.util.Comparator;

import app.types.SortOrder;
import trades.TradeItem;

/**
 * Kind 0 orders the trades of the trade book by trade id, numerically where both ids are numbers,
 * in the view's sort order; trades without an id sort last.
 */
public final class IndexPicker implements Comparator<TradeItem> {
    public final int kind;
    public final TradeBookView view;

    public IndexPicker(int kind, TradeBookView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public int compare(TradeItem a, TradeItem b) {
        String id1 = a.tradeId;
        String id2 = b.tradeId;
        if (id1 == null || id2 == null) {
            return id1 == id2 ? 0 : (id1 == null ? 1 : -1);
        }
        int result;
        try {
            result = Long.compare(Long.parseLong(id1.trim()), Long.parseLong(id2.trim()));
        } catch (NumberFormatException e) {
            result = id1.compareTo(id2);
        }
        return view.sortOrder == SortOrder.Descending ? -result : result;
    }
}
