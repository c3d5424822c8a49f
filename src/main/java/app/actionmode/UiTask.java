package app.actionmode;

import android.widget.TextView;

import app.format.TextStyle;
import app.format.ValueFormatter;
import app.model.BsType;
import app.model.OrderStatus;
import app.newsstory.NewsView;
import app.trade.amend2.AmendOrderFragment2;
import app.tradehistory.OrderSummaryPanel;
import records.OrderRecord;

/**
 * UI task carrying a target and two values; kind picks the update. Kind 3 writes a value into a
 * label, or the status of an order summary; kind 4 sets the text of a table cell; kind 6 the
 * symbol and market of the news screen; any other kind enables the amend screen's confirm button
 * for the order's status.
 */
public final class UiTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public UiTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                if (target instanceof OrderSummaryPanel) {
                    // first is the order status and second the side it is coloured by.
                    OrderSummaryPanel panel = (OrderSummaryPanel) target;
                    String text = ValueFormatter.getOrderStatusLabel((OrderStatus) first, false);
                    panel.setTextWithValue(panel.views.statusLabel, text, TextStyle.BuySellCap, (BsType) second);
                } else if (first != null) {
                    ((TextView) first).setText((String) second);
                }
                return;
            }
            case 4:
                // A table cell of a TableRowBase gets its text on the UI thread.
                ((TextView) first).setText((String) second);
                return;
            case 6: {
                NewsView view = (NewsView) target;
                if (view.viewHolder.symbolEdit != null) {
                    ((TextView) view.viewHolder.symbolEdit).setText((String) first);
                }
                if (view.viewHolder.marketLabel != null) {
                    ((TextView) view.viewHolder.marketLabel).setText((String) second);
                }
                return;
            }
            default: {
                AmendOrderFragment2 fragment = (AmendOrderFragment2) target;
                OrderRecord order = (OrderRecord) second;
                if (fragment.views.btnConfirm != null) {
                    fragment.views.btnConfirm.setEnabled(order != null && order.allowAmendCancel);
                }
                return;
            }
        }
    }
}
