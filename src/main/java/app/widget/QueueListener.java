package app.widget;

import app.infobar.OrderQueueCallback;

/**
 * Hears a tap on a row of an order queue: the queue's row click comes in as onQueueItemClick.
 */
public interface QueueListener extends OrderQueueCallback {
}
