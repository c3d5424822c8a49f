package table;

import android.widget.ListView;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

/** Brings a row of the table's list into view; with showSelection the row also becomes the selected one. */
public final class ScrollToRowTask implements Runnable {
    public final TCTableBaseView table;
    public final int row;
    public final boolean showSelection;

    public ScrollToRowTask(TCTableBaseView table, int row, boolean showSelection) {
        this.table = table;
        this.row = row;
        this.showSelection = showSelection;
    }

    @Override
    public final void run() {
        ListView listView = (ListView) table.holder.listView;
        if (listView == null || row < 0) {
            return;
        }
        if (showSelection) {
            table.selectedRow = row;
            table.hasSelection = true;
        }
        listView.setSelection(row);
    }
}
