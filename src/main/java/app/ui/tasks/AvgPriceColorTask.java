/*
 * Posted so that the colour change of a holding row's average price runs later on the thread the
 * task is posted to.
 */
package app.ui.tasks;

import android.widget.TextView;

import app.format.UiUtils;
import app.listeners.ColorIds;
import orderbook.RowHolder;

/** Colours the average price of a holding row: grey while the price is empty. */
public final class AvgPriceColorTask implements Runnable {
    public final RowHolder row;
    public final boolean empty;
    public final int kind;

    public AvgPriceColorTask(RowHolder row, boolean empty, int kind) {
        this.row = row;
        this.empty = empty;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The cast expects the row's price view to be a TextView. When that view is null, the task
        // changes nothing.
        TextView price = (TextView) row.views.price;
        if (price != null) {
            // An empty price takes the default grey, and any other price takes the secondary value
            // colour.
            price.setTextColor(UiUtils.getColor(empty ? ColorIds.FGCOLOR_TEXT_DEF_GRAY : ColorIds.FGCOLOR_TEXT_VAL_SUB));
        }
    }
}
