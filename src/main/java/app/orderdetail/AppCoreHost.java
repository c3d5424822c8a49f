/*
 * Sorts exec table entries in the view's sort order. compare takes a primary result from the
 * chosen field, then falls back to the execution time and then the match number on ties. It
 * negates the whole result when the view sorts descending, so the tie-breakers reverse as well.
 * Fields other than quantity, price, broker and match number go straight to the time.
 */
package app.orderdetail;

import java.util.Comparator;
import java.util.Date;

import app.model.OrderField;
import app.types.SortOrder;
import records.ColumnEntry;

/**
 * Orders the executions of an exec table by one field (time, quantity, price, broker, match
 * number) in the table's sort order; ties and other fields fall back to the execution time.
 */
public final class AppCoreHost implements Comparator<ColumnEntry> {
    public final OrderExecTableView view;
    public final OrderField field;

    public AppCoreHost(OrderExecTableView view, OrderField field) {
        this.view = view;
        this.field = field;
    }

    @Override
    public int compare(ColumnEntry a, ColumnEntry b) {
        int result;
        switch (field) {
            case ExecQty:
                result = Long.compare(a.execQty, b.execQty);
                break;
            case Price:
                result = Double.compare(a.price, b.price);
                break;
            case BrokerID:
                result = compareText(a.brokerId, b.brokerId);
                break;
            case MatchNum:
                result = compareText(a.matchNumber, b.matchNumber);
                break;
            default:
                result = 0;
                break;
        }
        if (result == 0) {
            result = compareTime(a.execTime, b.execTime);
        }
        if (result == 0) {
            result = compareText(a.matchNumber, b.matchNumber);
        }
        // sortOrder is read from the view on each call, so changing it between sorts changes the
        // result without a new comparator.
        return view.sortOrder == SortOrder.Descending ? -result : result;
    }

    private static int compareTime(Date a, Date b) {
        if (a == null || b == null) {
            // A null sorts before any non-null value and two nulls tie. For example, a null
            // execTime against a set one gives -1, which a descending sort turns into 1.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }

    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            // Nulls follow the same rule as for times. Non-null strings compare case-sensitively
            // by String.compareTo, unlike ColumnComparator.text.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
