package app.quotes;

import app.quote.Quote;

/**
 * The prices of a cached quote at the moment it was read.
 */
public final class QuoteSnapshot {
    public final String code;
    public final double lastPrice;
    public final double prevClose;

    public QuoteSnapshot(Quote quote) {
        this.code = quote.code;
        this.lastPrice = Double.isNaN(quote.lastPrice) ? quote.nominal : quote.lastPrice;
        this.prevClose = quote.prevClose;
    }
}
