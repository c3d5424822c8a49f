/*
 * A Runnable that fits the equity ticket's order queue to the current quote. It hides the queue
 * for margin accounts or when the height is not positive. Otherwise it resizes both queue sides to
 * depthRows, switches the queue's quote mode, and gives the queue panelHeight inside the composite
 * control.
 */
package app.order.ticket;

import android.view.View;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

/**
 * UI task of the equity ticket: sizes the order queue for the quote's market. The queue shows
 * depthRows rows a side at the given height; margin accounts get no queue.
 */
public final class ProductPickPanel implements Runnable {
    public final TicketEquityFragment target;
    public final boolean marginFlag;
    public final int depthRows;
    public final boolean warrant;
    public final int panelHeight;

    public ProductPickPanel(TicketEquityFragment target, boolean marginFlag, int depthRows, boolean warrant, int panelHeight) {
        this.target = target;
        this.marginFlag = marginFlag;
        this.depthRows = depthRows;
        this.warrant = warrant;
        this.panelHeight = panelHeight;
    }

    @Override
    public final void run() {
        OrderQueueView queue = target.viewHolder.orderQueueView;
        // Nothing is done while the view holder has no queue.
        if (queue == null) {
            return;
        }
        // A zero or negative height counts as not shown; for example, marginFlag false with
        // panelHeight 0 hides the queue just as a margin account does.
        boolean shown = !marginFlag && panelHeight > 0;
        queue.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            return;
        }
        setRows(queue.bidQueueView);
        setRows(queue.askQueueView);
        // The rows of both sides are resized before this call, and the third argument is the
        // inverse of warrant.
        queue.updateQuoteMode(depthRows, true, !warrant);
        if (target.viewHolder.compCtrl != null) {
            target.viewHolder.compCtrl.setItemHeight(queue, panelHeight);
        }
    }

    private void setRows(UCOrderQueueView side) {
        // Rows are rebuilt only when the count changes, so a rerun with the same depthRows, such
        // as 5 after 5, leaves the side alone. A null side is skipped.
        if (side != null && side.rowCount != depthRows) {
            side.rowCount = depthRows;
            side.rebuildRows();
        }
    }
}
