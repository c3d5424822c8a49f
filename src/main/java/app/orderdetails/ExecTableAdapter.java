/*
 * Maps each column field to the text of one execution entry; any field not listed gives an empty
 * cell.
 */
package app.orderdetails;

import android.app.Activity;
import android.widget.ListView;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.model.OrderField;
import records.ColumnEntry;

/** The executions table of the order details: one row per execution (or match), in the given columns. */
public final class ExecTableAdapter extends EntryTableAdapter {

    public ExecTableAdapter(Activity activity, ListView listView) {
        super(activity, listView);
    }

    @Override
    public final String cellText(OrderField field, ColumnEntry entry) {
        switch (field) {
            case Price:
                return priceText(entry.price);
            case ExecQty:
                return ValueFormatter.formatDefaultValue(FormatType.ExecQty, entry.execQty);
            case ExecAmt:
                // The amount is price times quantity. It is blank when either value is unknown (a
                // NaN price or a Long.MIN_VALUE quantity). For example, 10.5 × 2000 gives 21000,
                // formatted in the cash-amount style.
                return Double.isNaN(entry.price) || entry.execQty == Long.MIN_VALUE ? ""
                        : ValueFormatter.formatDefaultValue(FormatType.FormatCashAmtKMBT, entry.price * entry.execQty);
            case ExecTime:
                return ValueFormatter.formatDate(FormatType.DateWithTime, entry.execTime);
            case MatchNum:
                return entry.matchNumber != null ? entry.matchNumber : "";
            case BrokerID:
                return entry.brokerId != null ? entry.brokerId : "";
            default:
                return "";
        }
    }
}
