package app.landalix;

import q1.QuoteEvent;

/** Screen showing one quote: it can drop the quote, is told when it is first shown and when a queue price of it is picked. */
public interface QuoteListener extends OrderQueueListener {
    void clearQuote();

    void onFirstShow();

    void onQuoteChanged(QuoteEvent quoteEvent);

    /** A picked order queue price is the quote event this screen acts on. */
    @Override
    default void onPriceClick(QuoteEvent event) {
        onQuoteChanged(event);
    }
}
