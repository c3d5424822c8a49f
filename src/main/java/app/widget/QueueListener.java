package app.widget;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import app.infobar.OrderQueueCallback;

/**
 * Hears a tap on a row of an order queue: the queue's row click comes in as onQueueItemClick.
 */
public interface QueueListener extends OrderQueueCallback {
    void onQueueItemClick(UCOrderQueueView view, int pos);

    @Override
    default void onRowClick(UCOrderQueueView view, int position) {
        onQueueItemClick(view, position);
    }
}
