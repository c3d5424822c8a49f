package app.ui.tasks;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;

import java.util.ArrayList;

import app.portfolio.derivatives.TradeBookAdapter;

/**
 * UI task of the tables: kind 5 gives a trade book adapter its rows; any other kind, posted by a
 * scroll listener, shows the section header of a group once the table has been laid out.
 */
public final class AdapterUpdateTask implements Runnable {
    public final Object target;
    public final Object adapter;
    public final Object value;
    public final int kind;

    public AdapterUpdateTask(TableScrollListener listener, WrappedListAdapter adapter, int group) {
        this.target = listener;
        this.adapter = adapter;
        this.value = group;
        this.kind = 0;
    }

    public AdapterUpdateTask(TradeBookAdapter adapter, ArrayList rows, int kind) {
        this.target = null;
        this.adapter = adapter;
        this.value = rows;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            TradeBookAdapter tradeBook = (TradeBookAdapter) adapter;
            synchronized (tradeBook.rowTypes) {
                tradeBook.rowTypes.clear();
                if (value != null) {
                    tradeBook.rowTypes.addAll((ArrayList) value);
                }
            }
            tradeBook.notifyDataSetChanged();
            return;
        }
        CustTableBaseView table = ((TableScrollListener) target).tableView;
        CustTableBaseView.updateSectionHeader(table, (WrappedListAdapter) adapter, (Integer) value);
    }
}
