/*
 * Adds the cells of a freshly built queue row to that row, then adds the row and its separator to
 * the queue view. Every addView is guarded by getParent() == null, because Android throws
 * IllegalStateException when a view that already has a parent is added. With that guard, running
 * the task twice adds nothing twice.
 */
package app.infobar;

import android.view.View;
import android.widget.TextView;

import com.taltelin.mobilecore.customctrl.CustLinearLayout;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/** Puts a freshly built queue row together and adds it, with its separator, to the queue view. */
public final class OrderRowUpdater implements Runnable {
    public final UCOrderQueueView queue;
    public final CustLinearLayout row;
    public final TextView boxText;
    public final TextView priceText;
    public final TextView volumeText;
    public final TextView changeText;
    public final TextView tradeCountText;
    public final TextView pctText;
    public final View separator;

    public OrderRowUpdater(UCOrderQueueView queue, CustLinearLayout row, TextView boxText, TextView priceText,
                           TextView volumeText, TextView changeText, TextView tradeCountText, TextView pctText,
                           View separator) {
        this.queue = queue;
        this.row = row;
        this.boxText = boxText;
        this.priceText = priceText;
        this.volumeText = volumeText;
        this.changeText = changeText;
        this.tradeCountText = tradeCountText;
        this.pctText = pctText;
        this.separator = separator;
    }

    @Override
    public final void run() {
        // With no row there is nothing to hold the cells, so nothing is attached, not even the
        // separator.
        if (row == null) {
            return;
        }
        // Cells go into the row in column order; a column the mode leaves out is null.
        TextView[] cells = {boxText, priceText, volumeText, changeText, tradeCountText, pctText};
        for (TextView cell : cells) {
            // A cell that is already attached is skipped, so cells attached earlier keep their
            // place.
            if (cell != null && cell.getParent() == null) {
                row.addView(cell);
            }
        }
        // The row goes in only after its cells, so it enters the queue complete.
        if (row.getParent() == null) {
            queue.addView(row);
        }
        // addView appends, so the separator lands after the row it follows.
        if (separator != null && separator.getParent() == null) {
            queue.addView(separator);
        }
    }
}
