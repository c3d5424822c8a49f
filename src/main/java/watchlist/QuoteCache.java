package watchlist;

import app.core.PrefHelper;
import app.quote.Quote;

/** The shared quotes of the streaming feed, by code. */
public final class QuoteCache {
    public static Quote get(String code, boolean create) {
        return PrefHelper.getInstance().getQuote(code, create);
    }
}
