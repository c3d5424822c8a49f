package modes;

import com.taltelin.mobilecore.tcworkspace.info.quote.OrderQueueView;
import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import infobar.QuoteType;

/** Switches both queues of an order queue view to the columns of a quote type and rebuilds their rows. */
public final class SetQuoteTypeTask implements Runnable {
    public final int quoteType;
    public final OrderQueueView view;
    public final QuoteType type;

    public SetQuoteTypeTask(int quoteType, OrderQueueView view, QuoteType type) {
        this.quoteType = quoteType;
        this.view = view;
        this.type = type;
    }

    @Override
    public final void run() {
        apply(view.bidQueueView);
        apply(view.askQueueView);
    }

    private void apply(UCOrderQueueView queue) {
        if (queue != null && queue.viewMode != type.queueMode) {
            queue.viewMode = type.queueMode;
            queue.rebuildRows();
        }
    }
}
