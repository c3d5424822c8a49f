package prices;

import java.util.HashMap;

/**
 * The option quotes of a price ladder: for each price, the bid-side and the ask-side quote.
 */
public final class PriceData {
    public final HashMap<Double, PriceQuote> bidQuotes = new HashMap<Double, PriceQuote>();
    public final HashMap<Double, PriceQuote> askQuotes = new HashMap<Double, PriceQuote>();
}
