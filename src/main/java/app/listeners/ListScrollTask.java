/*
 * Runnable that scrolls a table's list view to a stored row, animated or by jumping, and does
 * nothing while the table has no list view.
 */
package app.listeners;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/** Scrolls a table's list to a row, smoothly or at once. */
public final class ListScrollTask implements Runnable {
    public final CustTableBaseView table;
    public final boolean smooth;
    public final int position;

    public ListScrollTask(CustTableBaseView table, boolean smooth, int position) {
        this.table = table;
        this.smooth = smooth;
        this.position = position;
    }

    @Override
    public final void run() {
        CustListView list = (CustListView) table.views.listView;
        if (list == null) {
            return;
        }
        // smoothScrollToPosition animates until the row is in view; setSelection moves there at
        // once.
        if (smooth) {
            list.smoothScrollToPosition(position);
        } else {
            list.setSelection(position);
        }
    }
}
