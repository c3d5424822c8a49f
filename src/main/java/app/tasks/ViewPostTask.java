package app.tasks;

import com.taltelin.mobilecore.customctrl.CustTableBaseView;

/** Posted to a table view after it loaded: kind 2 puts its load indicator back to the load-more button. */
public final class ViewPostTask implements Runnable {
    public final int kind;
    public final CustTableBaseView table;

    public ViewPostTask(int kind, CustTableBaseView table) {
        this.kind = kind;
        this.table = table;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            table.updateLoadIndicator(1);
        }
    }
}
