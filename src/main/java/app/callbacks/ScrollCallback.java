package app.callbacks;

import com.taltelin.mobilecore.customctrl.CustHorizontalScrollView;

import app.table2.TableAdapter;
import app.table2.TableRowHolder;
import app.ui.tasks.TableScrollListener2;

/**
 * Scroll listener of a header row's scrolling columns: each move is handed to the row's table,
 * which scrolls the header and every shown row to the same offset.
 */
public final class ScrollCallback implements TableScrollListener2 {
    public final int type;
    public final TableRowHolder holder;

    public ScrollCallback(int type, TableRowHolder holder) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onScrollChanged(CustHorizontalScrollView scrollView, int x) {
        TableAdapter adapter = holder.adapter;
        if (adapter != null) {
            adapter.onScrollChanged(scrollView);
        } else {
            holder.lastScrollX = x;
        }
    }
}
