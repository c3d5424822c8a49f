package stocksearch;

import com.taltelin.mobilecore.uicomponent.wsview.UCOrderQueueView;

import app.infobar.OrderQueueCallback;

/** A screen that opens an order ticket from a tapped row of its order queues. */
public interface FragmentActionListener extends OrderQueueCallback {
    void onQueueItemClick(UCOrderQueueView queueView, int row);

    @Override
    default void onRowClick(UCOrderQueueView view, int position) {
        onQueueItemClick(view, position);
    }
}
