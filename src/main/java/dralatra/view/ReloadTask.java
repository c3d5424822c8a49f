package dralatra.view;

import com.taltelin.mobilecore.uicomponent.wsview.UCTLogTableView;

import ui.cells.DataTableView;

/**
 * Reloads parts of the quote screen: kind 0 redraws both stock data tables after a new quote set
 * their flag layout, any other kind resizes and rebinds the trade log table after a size change.
 */
public final class ReloadTask implements Runnable {
    public final DralaTraFragment fragment;
    public final int kind;

    public ReloadTask(DralaTraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            DataTableView table = fragment.views.stockDataView;
            if (table != null) {
                table.refresh();
            }
            table = fragment.views.stockDataViewRight;
            if (table != null) {
                table.refresh();
            }
            return;
        }
        UCTLogTableView log = fragment.views.tLogTable;
        if (log != null) {
            log.updateAdapterSize();
            log.refreshAdapter();
        }
    }
}
