package orderbook;

import java.util.Comparator;

import app.model.OrderField;
import app.torlazo.TorlaZoOrderFragment;
import app.types.SortOrder;
import records.OrderRecord;

/**
 * Orders the orders of the order cancel screen by one column (order number, account, symbol,
 * side, price, quantity, outstanding quantity or status) in the given sort order; unknown values
 * sort last. Other columns leave the order as it is.
 */
public final class OrderComparator implements Comparator<OrderRecord> {
    public final TorlaZoOrderFragment owner;
    public final OrderField field;
    public final SortOrder order;
    public final int kind;

    public OrderComparator(TorlaZoOrderFragment owner, OrderField field, SortOrder order, int kind) {
        this.owner = owner;
        this.field = field;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final int compare(OrderRecord o1, OrderRecord o2) {
        Comparable v1 = valueOf(o1);
        Comparable v2 = valueOf(o2);
        if (v1 == null || v2 == null) {
            return v1 == v2 ? 0 : (v1 == null ? 1 : -1);
        }
        int result = v1.compareTo(v2);
        return order == SortOrder.Descending ? -result : result;
    }

    private Comparable valueOf(OrderRecord o) {
        if (o == null || field == null) {
            return null;
        }
        switch (field) {
            case ORN:
                return o.orderNo;
            case ClientID:
                return o.accountNo;
            case StockCode:
                return o.stockCode;
            case SMF:
                return o.side;
            case Price:
                return Double.isNaN(o.price) ? null : o.price;
            case Qty:
                return o.qty == Long.MIN_VALUE ? null : o.qty;
            case Outstanding:
                return o.outstandingQty == Long.MIN_VALUE ? null : o.outstandingQty;
            case StatusDetail:
                return o.statusDetail;
            default:
                return null;
        }
    }
}
