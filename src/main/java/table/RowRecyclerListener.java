package table;

import android.view.View;
import android.widget.AbsListView;

import app.ui.fragment.TableRowController;

/** A row going to the scrap heap loses its index, so its controller reports nothing until rebound. */
public final class RowRecyclerListener implements AbsListView.RecyclerListener {

    @Override
    public final void onMovedToScrapHeap(View view) {
        Object tag = view.getTag();
        if (tag instanceof TableRowController) {
            TableRowController row = (TableRowController) tag;
            row.rowIndex = Integer.MIN_VALUE;
            row.selectedIndex = Integer.MIN_VALUE;
        }
    }
}
