/*
 * Fills instruction rows from the fields of the shared entry: the quantity comes from execQty, the
 * handler from brokerId and both time columns from execTime. Any other field gives a blank cell.
 */
package app.orderdetails;

import android.app.Activity;
import android.widget.ListView;

import app.format.FormatType;
import app.format.ValueFormatter;
import app.model.OrderField;
import records.ColumnEntry;

/** The instructions table of the order details: one row per instruction of the order, in the given columns. */
public final class InstrTableAdapter extends EntryTableAdapter {

    public InstrTableAdapter(Activity activity, ListView listView) {
        super(activity, listView);
    }

    @Override
    public final String cellText(OrderField field, ColumnEntry entry) {
        switch (field) {
            case Qty:
                return ValueFormatter.formatDefaultValue(FormatType.ExecQty, entry.execQty);
            case Price:
                return priceText(entry.price);
            // Both time columns read the same execTime value, so they always show the same text.
            case InputTime:
            case SubmitTime:
                return ValueFormatter.formatDate(FormatType.DateWithTime, entry.execTime);
            case Handler:
                return entry.brokerId != null ? entry.brokerId : "";
            default:
                return "";
        }
    }
}
