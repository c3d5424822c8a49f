package app.landalix;

import q1.QuoteEvent;

/** Told when a price of an order queue is clicked. */
public interface OrderQueueListener {
    void onPriceClick(QuoteEvent event);
}
