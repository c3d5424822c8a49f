/*
 * Each run calls refresh on the table handed to the constructor; the task keeps no other state, so
 * it can be posted again.
 */
package app.table2;

import com.taltelin.mobilecore.workspace.core.table.TableBaseView;

/** UI task that redraws a table. */
public final class RefreshTask implements Runnable {
    public final TableBaseView table;
    public final int kind;

    public RefreshTask(TableBaseView table, int kind) {
        this.table = table;
        this.kind = kind;
    }

    @Override
    public final void run() {
        table.refresh();
    }
}
