package app.landalix;

/** Screen showing one quote: it can drop the quote, is told when it is first shown and when a queue price of it is picked. */
public interface QuoteListener extends OrderQueueListener {
    void clearQuote();

    void onFirstShow();
}
