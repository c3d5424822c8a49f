/*
 * Runnable that marks the row at position as checked in the table's list and brings it into view.
 */
package app.ui.tasks;

import com.taltelin.mobilecore.customctrl.CustListView;
import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/** Checks a row of a table's list again and brings it into view; a negative position does nothing. */
public final class SelectRowTask implements Runnable {
    public final CustTableBaseView table;
    public final int position;
    public final boolean smooth;
    /**
     * Stored but not read by run.
     */
    public final int kind;

    public SelectRowTask(CustTableBaseView table, int position, boolean smooth, int kind) {
        this.table = table;
        this.position = position;
        this.smooth = smooth;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CustListView list = (CustListView) table.views.listView;
        // A table with no list view yet, or a negative position, does nothing.
        if (list == null || position < 0) {
            return;
        }
        list.setItemChecked(position, true);
        // smoothScrollToPosition animates the scroll; setSelection jumps to the row.
        if (smooth) {
            list.smoothScrollToPosition(position);
        } else {
            list.setSelection(position);
        }
    }
}
