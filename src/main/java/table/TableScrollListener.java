/*
 * Writes its results straight into the table it was built for, so that table's lastRow and header
 * binding are current after every scroll callback.
 */
package table;

import android.widget.AbsListView;

import com.taltelin.mobilecore.tcworkspace.base.TCTableBaseView;

import app.ui.fragment.TableBaseAdapter;

/** Keeps the table's pinned header on the section of the first visible row, and its last visible row. */
public final class TableScrollListener implements AbsListView.OnScrollListener {
    public final TCTableBaseView table;

    public TableScrollListener(TCTableBaseView table) {
        this.table = table;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Top row 10 with 5 rows visible gives lastRow 14; with nothing visible it becomes
        // firstVisibleItem - 1.
        table.lastRow = firstVisibleItem + visibleItemCount - 1;
        TableBaseAdapter adapter = table.adapter;
        // Without an adapter or sections there is no header to bind, but lastRow is still updated.
        if (adapter == null || adapter.getSectionCount() == 0) {
            return;
        }
        // A negative section leaves the current header unchanged.
        int section = adapter.sectionForPosition(firstVisibleItem);
        if (section >= 0) {
            TCTableBaseView.bindSection(table, adapter, section);
        }
    }
}
