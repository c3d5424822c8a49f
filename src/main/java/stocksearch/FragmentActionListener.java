package stocksearch;

import app.infobar.OrderQueueCallback;

/** A screen that opens an order ticket from a tapped row of its order queues. */
public interface FragmentActionListener extends OrderQueueCallback {
}
